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
    // Resumes from the position that PauseTask saved in status.
    if (this.player.controller.resume(this.player.selectedDevice, this.player.status)) {
      Logger.INSTANCE.log(this.player.getLogTag(), "resume success");
      DlnaControlFragment fragment = this.player;
      // State changes only on success. On failure, status keeps the position, so a retry can
      // resume again.
      fragment.stopped = true;
      fragment.status = "";
      DlnaControlFragment.scheduleUpdate(fragment);
      ImageView imageView = (ImageView) this.player.findView(R.id.em);
      if (imageView != null) {
        imageView.post(new PauseIconTaskB(this));
      }
    } else {
      Logger.INSTANCE.log(this.player.getLogTag(), "resume failed");
    }
  }
}
