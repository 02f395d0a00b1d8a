/*
 * Runnable that PlayTask posts on the em view after a successful play. It sets the pause drawable
 * on both the em and en image views, so both buttons show that playback is running.
 */
package app.dlna.control;

import android.widget.ImageView;

import app.core.res.AppResources;

import com.quamevel.video.browser.R;

public final class PauseIconTask implements Runnable {
  public final PlayTask task;

  public PauseIconTask(PlayTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    ((ImageView) this.task.player.findView(R.id.em)).setImageDrawable(
        AppResources.getDrawable(AppResources.INSTANCE, R.drawable.drawable_dlna_pause, 0, 2, null));
    ((ImageView) this.task.player.findView(R.id.en)).setImageDrawable(
        AppResources.getDrawable(AppResources.INSTANCE, R.drawable.drawable_dlna_pause, 0, 2, null));
  }
}
