package app.dlna.control;

import android.view.View;

public final class PlayPauseListener implements View.OnClickListener {
  public final DlnaControlFragment player;

  public PlayPauseListener(DlnaControlFragment fragment) {
    this.player = fragment;
  }

  @Override
  public final void onClick(View view) {
    DlnaControlFragment fragment = this.player;
    // stopped becomes true after play, resume or seek succeed, and false after a pause or reset.
    if (!fragment.stopped) {
      // status is cleared on play and resume and holds the saved position after a pause.
      if (fragment.status.length() == 0) {
        DlnaControlFragment.refreshStatus(this.player);
      } else {
        DlnaControlFragment.reloadVolumeInfo(this.player);
      }
    } else {
      DlnaControlFragment.reloadPlaybackInfo(fragment);
    }
  }
}
