/*
 * Runnable that shows a VideoPopupWindow over the activity's whole window and animates its inner
 * container into place. The listener on the animation clears the popup's dismissing flag once the
 * entry finishes.
 */
package app.browser.web.menu;

import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.quamevel.video.browser.R;

public final class PopupShowRunnable implements Runnable {
  public PopupShowRunnable(VideoPopupWindow popup) {
    this.popup = popup;
  }

  public final VideoPopupWindow popup;

  public final void run() {
    VideoPopupWindow popup = this.popup;
    Window window = popup.activity.getWindow();
    View decorView = window.getDecorView();
    // Anchored to the root of the decor view at offset 0,0, with gravity 0, so the popup is placed
    // at the window's top-left corner.
    popup.showAtLocation(decorView.getRootView(), 0, 0, 0);
    View contentView = popup.getContentView();
    LinearLayout container = (LinearLayout) contentView.findViewById(R.id.h6);
    // Slide the container up from below its parent while fading it in
    AnimationSet set = new AnimationSet(true);
    // The 300 ms set on the set covers both child animations, so the slide and the fade finish
    // together.
    set.setDuration(300L);
    // Type 2 is relative to the parent: Y runs from two parent heights down to 0. With an 800 px
    // parent, the container starts 1600 px below and ends at its laid-out spot.
    set.addAnimation(new TranslateAnimation(0, 0.0F, 0, 0.0F, 2, 2.0F, 2, 0.0F));
    set.addAnimation(new AlphaAnimation(0.0F, 1.0F));
    set.setAnimationListener(new PopupAnimStateListener(popup));
    container.startAnimation(set);
  }
}
