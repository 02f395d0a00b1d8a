/*
 * Animation listener for a KTWebSlideFloatPopup. When an animation ends while the popup is still
 * showing, finishHide completes the hide; the other animation callbacks keep the AnimationAdapter
 * defaults.
 */
package app.web.slide;

import android.view.animation.Animation;

import app.push.anim.AnimationAdapter;

import com.quamevel.video.browser.global.view.KTViewWebSlide;

public final class PopupAnimationListener extends AnimationAdapter {

	public final KTViewWebSlide.KTWebSlideFloatPopup popup;

	public PopupAnimationListener(KTViewWebSlide.KTWebSlideFloatPopup floatPopup) {
		super();
		this.popup = floatPopup;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (popup.isShowing()) {
			KTViewWebSlide.KTWebSlideFloatPopup.finishHide(popup);
		}
	}
}
