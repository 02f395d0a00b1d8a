package app.dlna.control;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

/**
 * Forwards a tap on the landscape volume-up button to the portrait db frame.
 */
public final class VolumeUpClickProxy implements View.OnClickListener {
  public final DlnaControlFragment player;

  public VolumeUpClickProxy(DlnaControlFragment fragment) {
    this.player = fragment;
  }

  @Override
  public final void onClick(View view) {
    ((FrameLayout) this.player.findView(R.id.db)).performClick();
  }
}
