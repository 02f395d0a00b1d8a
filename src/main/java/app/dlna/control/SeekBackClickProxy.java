package app.dlna.control;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

/**
 * Forwards a tap on the landscape seek-back button to the portrait cw frame.
 */
public final class SeekBackClickProxy implements View.OnClickListener {
  public final DlnaControlFragment player;

  public SeekBackClickProxy(DlnaControlFragment fragment) {
    this.player = fragment;
  }

  @Override
  public final void onClick(View view) {
    ((FrameLayout) this.player.findView(R.id.cw)).performClick();
  }
}
