/*
 * Executor task run on each PollHandler tick. A non-negative position goes to the UI through
 * ProgressUpdateTask, and if the device also reports the stopped transport state, ResetUiTask is
 * posted. A negative position posts StopFinishTask on the poll handler, which closes the screen.
 */
package app.dlna.control;

import android.widget.ImageView;


import com.quamevel.video.browser.R;

public final class StatusPollTask implements Runnable {
  public final PollHandler handler;

  public StatusPollTask(PollHandler pollHandler) {
    this.handler = pollHandler;
  }

  @Override
  public final void run() {
    int fetchPosition = DlnaControlFragment.fetchPosition(this.handler.player);
    // Zero counts as a valid position; only negative values end the session.
    if (fetchPosition >= 0) {
      ImageView imageView = (ImageView) this.handler.player.findView(R.id.em);
      if (imageView != null) {
        imageView.post(new ProgressUpdateTask(this, fetchPosition));
      }
      DlnaControlFragment fragment = this.handler.player;
      if (kotlin.jvm.internal.Intrinsics.areEqual(fragment.controller.getTransportState(fragment.selectedDevice), DlnaControlFragment.PlaybackState.getStopped())) {
        ImageView imageView2 = (ImageView) this.handler.player.findView(R.id.em);
        if (imageView2 != null) {
          imageView2.post(new ResetUiTask(this));
        }
      }
    } else {
      this.handler.post(new StopFinishTask(this));
    }
  }
}
