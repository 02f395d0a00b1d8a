/*
 * Positions a KTWebSlideFloatPopup's container for a touch event. When the status is RIGHT_HANDLE,
 * it first lines the container's right edge up with the screen width minus the right slot. For
 * every status, it centers the container vertically on the touch Y, clamped below the title and
 * above the screen bottom. It runs as a Runnable, so the sizes it reads are those at run time.
 */
package app.web.slide;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.App;
import app.util.CommonHelpers;

import com.quamevel.video.browser.global.view.KTViewWebSlide;

import kotlin.jvm.internal.Intrinsics;

public final class PopupPositionUpdater implements Runnable {

	public final KTViewWebSlide.KTWebSlideFloatPopup popup;
	public final KTViewWebSlide.Status status;
	public final MotionEvent event;

	public PopupPositionUpdater(KTViewWebSlide.KTWebSlideFloatPopup floatPopup, KTViewWebSlide.Status slideStatus, MotionEvent motionEvent) {
		this.popup = floatPopup;
		this.status = slideStatus;
		this.event = motionEvent;
	}

	@Override
	public final void run() {
		if (status == KTViewWebSlide.Status.RIGHT_HANDLE) {
			ViewGroup cl_web_slide_container = popup.container;
			Intrinsics.checkExpressionValueIsNotNull(cl_web_slide_container, "cl_web_slide_container");
			// Example: on a 1080-pixel-wide screen with a 60-pixel right slot and a 300-pixel-wide
			// container, x = 1080 - 60 - 300 = 720.
			float rightEdge = CommonHelpers.displayMetricsOf(App.instance).widthPixels - KTViewWebSlide.KTWebSlideFloatPopup.getRightSlotWidth(popup);
			ViewGroup cl_web_slide_container2 = popup.container;
			Intrinsics.checkExpressionValueIsNotNull(cl_web_slide_container2, "cl_web_slide_container");
			cl_web_slide_container.setX(rightEdge - cl_web_slide_container2.getWidth());
		}
		ViewGroup cl_web_slide_container3 = popup.container;
		Intrinsics.checkExpressionValueIsNotNull(cl_web_slide_container3, "cl_web_slide_container");
		float y = event.getY();
		ViewGroup viewGroup = popup.container;
		Intrinsics.checkExpressionValueIsNotNull(viewGroup, "cl_web_slide_container");
		// center on the touch, kept below the title and above the screen bottom
		float bHeight = y - viewGroup.getHeight() / 2;
		int topLimit = KTViewWebSlide.KTWebSlideFloatPopup.getTopLimit(popup);
		TextView tv_web_title = popup.titleView;
		Intrinsics.checkExpressionValueIsNotNull(tv_web_title, "tv_web_title");
		// Half the height is integer division before it is subtracted from the float Y. Example:
		// with touch Y 100 and container height 400, the result is -100; with a top limit of 50
		// and a title height of 40, it is raised to 90.
		if (bHeight < topLimit + tv_web_title.getHeight()) {
			int topLimit2 = KTViewWebSlide.KTWebSlideFloatPopup.getTopLimit(popup);
			TextView tv_web_title2 = popup.titleView;
			Intrinsics.checkExpressionValueIsNotNull(tv_web_title2, "tv_web_title");
			bHeight = topLimit2 + tv_web_title2.getHeight();
		} else {
			int screenHeight = CommonHelpers.displayMetricsOf(App.instance).heightPixels;
			ViewGroup viewGroup2 = popup.container;
			Intrinsics.checkExpressionValueIsNotNull(viewGroup2, "cl_web_slide_container");
			// The bottom clamp sits in the else branch, so a container taller than the space keeps
			// the top clamp. Example: with a 1920-pixel screen and a 400-pixel container, touch Y
			// 1800 gives 1600, which exceeds 1520, so it becomes 1520.
			if (bHeight > screenHeight - viewGroup2.getHeight()) {
				int heightPixels = CommonHelpers.displayMetricsOf(App.instance).heightPixels;
				ViewGroup viewGroup3 = popup.container;
				Intrinsics.checkExpressionValueIsNotNull(viewGroup3, "cl_web_slide_container");
				bHeight = heightPixels - viewGroup3.getHeight();
			}
		}
		cl_web_slide_container3.setY(bHeight);
	}
}
