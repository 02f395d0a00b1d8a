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
    // playing becomes true after play, resume or seek succeed, and false after a pause or reset.
    if (!fragment.playing) {
      // savedPosition is cleared on play and resume and holds the position after a pause.
      if (fragment.savedPosition.length() == 0) {
        DlnaControlFragment.requestPlay(this.player);
      } else {
        DlnaControlFragment.requestResume(this.player);
      }
    } else {
      DlnaControlFragment.requestPause(fragment);
    }
  }
}
