package app.dlna.control;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

/**
 * Forwards a tap on the landscape seek-forward button to the portrait d2 frame.
 */
public final class SeekForwardClickProxy implements View.OnClickListener {
  public final DlnaControlFragment player;

  public SeekForwardClickProxy(DlnaControlFragment fragment) {
    this.player = fragment;
  }

  @Override
  public final void onClick(View view) {
    ((FrameLayout) this.player.findView(R.id.d2)).performClick();
  }
}
