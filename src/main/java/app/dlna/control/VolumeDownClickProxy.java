package app.dlna.control;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

/**
 * Forwards a tap on the landscape volume-down button to the portrait c9 frame.
 */
public final class VolumeDownClickProxy implements View.OnClickListener {
  public final DlnaControlFragment player;

  public VolumeDownClickProxy(DlnaControlFragment fragment) {
    this.player = fragment;
  }

  @Override
  public final void onClick(View view) {
    ((FrameLayout) this.player.findView(R.id.c9)).performClick();
  }
}
