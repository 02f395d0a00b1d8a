package app.dlna.control;

import android.widget.ImageView;

import app.screen.Logger;

import com.quamevel.video.browser.R;

public final class ResumeTask implements Runnable {
  public final DlnaControlFragment player;

  public ResumeTask(DlnaControlFragment fragment) {
    this.player = fragment;
  }

  @Override
  public final void run() {
    // Resumes from the position that PauseTask saved in savedPosition.
    if (this.player.controller.resume(this.player.selectedDevice, this.player.savedPosition)) {
      Logger.INSTANCE.log(this.player.getLogTag(), "resume success");
      DlnaControlFragment fragment = this.player;
      // State changes only on success. On failure, savedPosition keeps the position, so a retry can
      // resume again.
      fragment.playing = true;
      fragment.savedPosition = "";
      DlnaControlFragment.scheduleUpdate(fragment);
      ImageView imageView = (ImageView) this.player.findView(R.id.em);
      if (imageView != null) {
        imageView.post(new ResumePauseIconTask(this));
      }
    } else {
      Logger.INSTANCE.log(this.player.getLogTag(), "resume failed");
    }
  }
}
