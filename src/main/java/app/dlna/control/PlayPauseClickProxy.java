package app.dlna.control;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

/**
 * Forwards a tap on the landscape play/pause button to the portrait c_ frame.
 */
public final class PlayPauseClickProxy implements View.OnClickListener {
  public final DlnaControlFragment player;

  public PlayPauseClickProxy(DlnaControlFragment fragment) {
    this.player = fragment;
  }

  @Override
  public final void onClick(View view) {
    ((FrameLayout) this.player.findView(R.id.c_)).performClick();
  }
}
