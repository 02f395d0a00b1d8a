package app.dlna.control;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

/**
 * Forwards this click to the c9 frame, reusing that frame's listener.
 */
public final class ClickProxyC9 implements View.OnClickListener {
  public final DlnaControlFragment player;

  public ClickProxyC9(DlnaControlFragment c) {
    this.player = c;
  }

  @Override
  public final void onClick(View view) {
    ((FrameLayout) this.player.findView(R.id.c9)).performClick();
  }
}
