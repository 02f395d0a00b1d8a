/*
 * Animation listener that clears the video popup's dismissing flag when its animation ends;
 * PopupShowRunnable attaches it to the show animation.
 */
package app.browser.web.menu;

import android.view.animation.Animation;

import app.anim.AnimationAdapter;

public final class PopupAnimStateListener extends AnimationAdapter {
  public PopupAnimStateListener(VideoPopupWindow popup) {
    super();
    this.popup = popup;
  }

  public final VideoPopupWindow popup;

  @Override public void onAnimationEnd(Animation animation) {
    this.popup.dismissing = false;
  }
}
