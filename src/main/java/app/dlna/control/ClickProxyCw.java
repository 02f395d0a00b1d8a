package app.dlna.control;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

/**
 * Forwards this click to the cw frame, reusing that frame's listener.
 */
public final class ClickProxyCw implements View.OnClickListener {
  public final DlnaControlFragment player;

  public ClickProxyCw(DlnaControlFragment c) {
    this.player = c;
  }

  @Override
  public final void onClick(View view) {
    ((FrameLayout) this.player.findView(R.id.cw)).performClick();
  }
}
