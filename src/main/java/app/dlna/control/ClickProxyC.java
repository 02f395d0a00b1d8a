package app.dlna.control;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

/**
 * Forwards this click to the c_ frame so both views act the same.
 */
public final class ClickProxyC implements View.OnClickListener {
  public final DlnaControlFragment player;

  public ClickProxyC(DlnaControlFragment c) {
    this.player = c;
  }

  @Override
  public final void onClick(View view) {
    ((FrameLayout) this.player.findView(R.id.c_)).performClick();
  }
}
