/*
 * Runnable that ResumeTask posts on the em view after a successful resume. It sets the pause
 * drawable on both the em and en image views, so both buttons show that playback is running again.
 */
package app.dlna.control;

import android.widget.ImageView;

import app.core.res.AppResources;

import com.quamevel.video.browser.R;

public final class ResumePauseIconTask implements Runnable {
  public final ResumeTask holder;

  public ResumePauseIconTask(ResumeTask resumeTask) {
    this.holder = resumeTask;
  }

  @Override
  public final void run() {
    ((ImageView) this.holder.player.findView(R.id.em)).setImageDrawable(
        AppResources.getDrawable(AppResources.INSTANCE, R.drawable.drawable_dlna_pause, 0, 2, null));
    ((ImageView) this.holder.player.findView(R.id.en)).setImageDrawable(
        AppResources.getDrawable(AppResources.INSTANCE, R.drawable.drawable_dlna_pause, 0, 2, null));
  }
}
