package app.dlna.control;

import android.widget.ImageView;

import app.screen.Logger;

import com.quamevel.video.browser.R;

public final class PlayTask implements Runnable {
  public final DlnaControlFragment player;

  public PlayTask(DlnaControlFragment fragment) {
    this.player = fragment;
  }

  @Override
  public final void run() {
    // String.valueOf turns a null videoUri into the text "null".
    if (this.player.controller.play(this.player.selectedDevice, String.valueOf(this.player.videoUri))) {
      Logger.INSTANCE.log(this.player.getLogTag(), "play success");
      DlnaControlFragment fragment = this.player;
      // Playing with no saved position, so the next play/pause tap goes to requestPause.
      fragment.playing = true;
      fragment.savedPosition = "";
      // PollHandler's DurationTask fetches the duration while it is 0 and sets the bar's max to it.
      fragment.duration = 0;
      DlnaControlFragment.scheduleUpdate(this.player);
      ImageView imageView = (ImageView) this.player.findView(R.id.em);
      if (imageView != null) {
        imageView.post(new PauseIconTask(this));
      }
    } else {
      Logger.INSTANCE.log(this.player.getLogTag(), "play failed");
    }
  }
}
