package app.browser.web.menu;

import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public final class PopupArrowAnimRunnable implements Runnable {
  public PopupArrowAnimRunnable(ViewGroup anchor, ArrowPopup popup) {
    this.anchor = anchor;
    this.popup = popup;
  }

  public final ArrowPopup popup;
  public final ViewGroup anchor;

  public final void run() {
    this.popup.showAtLocation(this.anchor, 0, 0, 0);
    // Both arrows move back and forth endlessly, in opposite directions
    ImageView arrow = this.popup.leftArrow;
    // X type 1 is relative to self: the arrow moves two of its own widths right; Y stays fixed.
    TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 2.0F, 0, 0.0F, 0, 0.0F);
    animation.setRepeatCount(-1);
    // Repeat count -1 is INFINITE; mode 1 is RESTART, so each cycle starts again from 0.
    animation.setRepeatMode(1);
    animation.setDuration(2000L);
    arrow.startAnimation(animation);
    arrow = this.popup.rightArrow;
    // Mirrors the left arrow, moving two widths left.
    animation = new TranslateAnimation(1, 0.0F, 1, -2.0F, 0, 0.0F, 0, 0.0F);
    animation.setRepeatCount(-1);
    animation.setRepeatMode(1);
    animation.setDuration(2000L);
    arrow.startAnimation(animation);
    // A tap anywhere on the content view dismisses the popup.
    this.popup.getContentView().setOnClickListener(new PopupDismissClickListener(this));
  }
}
