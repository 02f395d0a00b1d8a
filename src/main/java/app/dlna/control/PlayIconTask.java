/*
 * Runnable that PauseTask posts on the em view after a successful pause. It sets the play drawable
 * on both the em and en image views, so both buttons show that the next tap resumes playback.
 */
package app.dlna.control;

import android.widget.ImageView;

import app.core.res.AppResources;

import com.quamevel.video.browser.R;

public final class PlayIconTask implements Runnable {
  public final PauseTask task;

  public PlayIconTask(PauseTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    ImageView imageView = (ImageView) this.task.player.findView(R.id.em);
    AppResources res = AppResources.INSTANCE;
    imageView.setImageDrawable(AppResources.getDrawable(res, R.drawable.drawable_dlna_play, 0, 2, null));
    ((ImageView) this.task.player.findView(R.id.en)).setImageDrawable(
        AppResources.getDrawable(res, R.drawable.drawable_dlna_play, 0, 2, null));
  }
}
