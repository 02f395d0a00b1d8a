/*
 * Executor task that sends a seek to the given position string to the selected device. A
 * successful seek posts SeekProgressTask to move the bar. Afterwards the fragment is marked
 * playing, savedPosition is cleared, the pause icon is posted and polling is rescheduled.
 */
package app.dlna.control;

import android.widget.ImageView;

import app.screen.Logger;

import com.quamevel.video.browser.R;

public final class SeekTask implements Runnable {
  public final DlnaControlFragment player;
  /**
   * Every caller shown builds this string with formatSeconds, and it is passed to the controller
   * unchanged.
   */
  public final String position;

  public SeekTask(DlnaControlFragment fragment, String pos) {
    this.player = fragment;
    this.position = pos;
  }

  @Override
  public final void run() {
    if (this.player.controller.seek(this.player.selectedDevice, this.position)) {
      Logger.INSTANCE.log(this.player.getLogTag(), "seek success");
      ImageView imageView = (ImageView) this.player.findView(R.id.em);
      if (imageView != null) {
        imageView.post(new SeekProgressTask(this));
      }
    } else {
      Logger.INSTANCE.log(this.player.getLogTag(), "seek failed");
    }
    // These steps run even after a failed seek: the state becomes playing, savedPosition is cleared and
    // polling restarts.
    DlnaControlFragment fragment = this.player;
    fragment.playing = true;
    fragment.setSavedPosition("");
    ImageView imageView = (ImageView) this.player.findView(R.id.em);
    if (imageView != null) {
      imageView.post(new SeekPauseIconTask(this));
    }
    DlnaControlFragment.scheduleUpdate(this.player);
  }
}
