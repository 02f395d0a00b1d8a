/*
 * Runs on the poll handler when fetching the position fails. It removes pending poll messages to
 * end the polling loop, shows the stopped toast and finishes the fragment's activity if it still
 * has one.
 */
package app.dlna.control;

import android.app.Activity;

import app.screen.ToastUtils;

import com.quamevel.video.browser.R;

public final class StopFinishTask implements Runnable {
  public final StatusPollTask holder;

  public StopFinishTask(StatusPollTask statusPollTask) {
    this.holder = statusPollTask;
  }

  @Override
  public final void run() {
    this.holder.handler.removeMessages(0);
    ToastUtils.showToastRes(R.string.str_dlna_stopped);
    Activity activity = this.holder.handler.player.getActivity();
    if (activity != null) {
      activity.finish();
    }
  }
}
