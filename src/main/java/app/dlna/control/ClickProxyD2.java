package app.dlna.control;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

/**
 * Forwards this click to the d2 frame, reusing that frame's listener.
 */
public final class ClickProxyD2 implements View.OnClickListener {
  public final DlnaControlFragment player;

  public ClickProxyD2(DlnaControlFragment c) {
    this.player = c;
  }

  @Override
  public final void onClick(View view) {
    ((FrameLayout) this.player.findView(R.id.d2)).performClick();
  }
}
