/*
 * Animation listener that, once its animation ends, hands the given video popup to
 * VideoPopupWindow.access$onShowEnd.
 */
package app.browser.web.menu;

import android.view.animation.Animation;

import app.anim.AnimationAdapter;

public final class PopupShowEndListener extends AnimationAdapter {
  public PopupShowEndListener(VideoPopupWindow popup) {
    super();
    this.popup = popup;
  }

  public final VideoPopupWindow popup;

  @Override public void onAnimationEnd(Animation animation) {
    VideoPopupWindow.access$onShowEnd(this.popup);
  }
}
