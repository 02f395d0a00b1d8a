package app.dlna.control;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

/**
 * Forwards this click to the db frame, reusing whatever listener that frame has.
 */
public final class ClickProxyDb implements View.OnClickListener {
  public final DlnaControlFragment player;

  public ClickProxyDb(DlnaControlFragment c) {
    this.player = c;
  }

  @Override
  public final void onClick(View view) {
    ((FrameLayout) this.player.findView(R.id.db)).performClick();
  }
}
