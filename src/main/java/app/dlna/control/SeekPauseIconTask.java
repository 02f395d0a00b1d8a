/*
 * Runnable that SeekTask posts on the em view after every seek attempt, whether or not it
 * succeeded. It sets the pause drawable on both the em and en image views, matching the playing
 * state SeekTask sets.
 */
package app.dlna.control;

import android.widget.ImageView;

import app.core.res.AppResources;

import com.quamevel.video.browser.R;

public final class SeekPauseIconTask implements Runnable {
  public final SeekTask holder;

  public SeekPauseIconTask(SeekTask seekTask) {
    this.holder = seekTask;
  }

  @Override
  public final void run() {
    ((ImageView) this.holder.player.findView(R.id.em)).setImageDrawable(
        AppResources.getDrawable(AppResources.INSTANCE, R.drawable.drawable_dlna_pause, 0, 2, null));
    ((ImageView) this.holder.player.findView(R.id.en)).setImageDrawable(
        AppResources.getDrawable(AppResources.INSTANCE, R.drawable.drawable_dlna_pause, 0, 2, null));
  }
}
