/*
 * Executor task that asks the controller to pause the selected device. On success it marks the
 * fragment paused, saves the device's current position for a later resume, cancels polling and
 * posts PlayIconTask to switch both buttons to the play icon. On failure it only logs.
 */
package app.dlna.control;

import android.widget.ImageView;

import app.screen.Logger;


import com.quamevel.video.browser.R;

public final class PauseTask implements Runnable {
  public final DlnaControlFragment player;

  public PauseTask(DlnaControlFragment fragment) {
    this.player = fragment;
  }

  @Override
  public final void run() {
    if (this.player.controller.pause(this.player.selectedDevice)) {
      Logger.INSTANCE.log(this.player.getLogTag(), "pause success");
      DlnaControlFragment fragment = this.player;
      // Paused state: PlayPauseListener reads playing and savedPosition to choose the next action.
      fragment.playing = false;
      String positionInfo = fragment.controller.getPositionInfo(fragment.selectedDevice);
      // A null position string makes this Kotlin check throw before setSavedPosition runs, so
      // savedPosition is never set to null.
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(positionInfo, "controller.getPositionInfo(device)");
      fragment.setSavedPosition(positionInfo);
      DlnaControlFragment.cancelUpdate(this.player);
      ImageView imageView = (ImageView) this.player.findView(R.id.em);
      if (imageView != null) {
        imageView.post(new PlayIconTask(this));
      }
    } else {
      Logger.INSTANCE.log(this.player.getLogTag(), "pause failed");
    }
  }
}
