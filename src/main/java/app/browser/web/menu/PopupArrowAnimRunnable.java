package app.browser.web.menu;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
    this.popup.showAtLocation(this.anchor, Gravity.NO_GRAVITY, 0, 0);
    // Both arrows move back and forth endlessly, in opposite directions
    ImageView arrow = this.popup.leftArrow;
    // X is relative to self: the arrow moves two of its own widths right; Y stays fixed.
    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 2.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
    animation.setRepeatCount(Animation.INFINITE);
    // RESTART starts each cycle again from 0.
    animation.setRepeatMode(Animation.RESTART);
    animation.setDuration(2000L);
    arrow.startAnimation(animation);
    arrow = this.popup.rightArrow;
    // Mirrors the left arrow, moving two widths left.
    animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -2.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
    animation.setRepeatCount(Animation.INFINITE);
    animation.setRepeatMode(Animation.RESTART);
    animation.setDuration(2000L);
    arrow.startAnimation(animation);
    // A tap anywhere on the content view dismisses the popup.
    this.popup.getContentView().setOnClickListener(new PopupDismissClickListener(this));
  }
}
