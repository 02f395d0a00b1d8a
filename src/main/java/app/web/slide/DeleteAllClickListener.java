/*
 * Click handler for a KTViewDeleteAll that works in two steps. A click on the folded view animates
 * its width out to the icon size plus the label width; a click on the fully unfolded view calls
 * the delete listener. Both sizes are kept on the view through its static accessors: targetWidth
 * comes from the view's width at the first click, and minWidth from the label's measured width.
 * The width animator is stored on the view too, so a new unfold can cancel one still running.
 */
package app.web.slide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.animation.ValueAnimator;

import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.view.KTViewDeleteAll;
import core.kit.browser.app.ui.view.WidthUpdateListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteAllClickListener implements View.OnClickListener {

	public final KTViewDeleteAll deleteView;

	public DeleteAllClickListener(KTViewDeleteAll owner) {
		deleteView = owner;
	}

	@Override
	public final void onClick(View v) {
		// first click: measure the label and size the icon to the current width
		if (KTViewDeleteAll.getMinWidth(deleteView) <= 0) {
			TextView tv_delete_all = (TextView) deleteView.findCachedView(R.id.jq);
			Intrinsics.checkExpressionValueIsNotNull(tv_delete_all, "tv_delete_all");
			tv_delete_all.setVisibility(View.VISIBLE);
			((TextView) deleteView.findCachedView(R.id.jq)).measure(View.MeasureSpec.makeMeasureSpec(0, 0),
				View.MeasureSpec.makeMeasureSpec(0, 0));
			// The current width becomes the side of the square icon frame; for example, a folded
			// view 48 pixels wide gets a 48 by 48 icon.
			KTViewDeleteAll.setTargetWidth(deleteView, deleteView.getWidth());
			FrameLayout fl_delete_all_icon = (FrameLayout) deleteView.findCachedView(R.id.cd);
			Intrinsics.checkExpressionValueIsNotNull(fl_delete_all_icon, "fl_delete_all_icon");
			ViewGroup.LayoutParams params = fl_delete_all_icon.getLayoutParams();
			params.width = KTViewDeleteAll.getTargetWidth(deleteView);
			params.height = KTViewDeleteAll.getTargetWidth(deleteView);
			((FrameLayout) deleteView.findCachedView(R.id.cd)).requestLayout();
			TextView tv_delete_all2 = (TextView) deleteView.findCachedView(R.id.jq);
			Intrinsics.checkExpressionValueIsNotNull(tv_delete_all2, "tv_delete_all");
			KTViewDeleteAll.setMinWidth(deleteView, tv_delete_all2.getMeasuredWidth());
		}
		// Nothing else happens for a view that has not been laid out or a label that measured zero
		// width.
		if (deleteView.getWidth() == 0 || KTViewDeleteAll.getMinWidth(deleteView) <= 0) return;
		// fully unfolded: the click confirms the delete, otherwise unfold first
		if (deleteView.getWidth() == KTViewDeleteAll.getTargetWidth(deleteView) + KTViewDeleteAll.getMinWidth(deleteView)) {
			Function0<Unit> onDeleteListener = deleteView.getOnDeleteListener();
			if (onDeleteListener != null) {
				Unit result = onDeleteListener.invoke();
			}
		} else {
			// A still-running unfold is cancelled before a new one starts, so two animators do not
			// compete for the width. A finished animator is simply replaced below.
			if (KTViewDeleteAll.getWidthAnimator(deleteView) != null) {
				ValueAnimator widthAnimator = KTViewDeleteAll.getWidthAnimator(deleteView);
				if (widthAnimator == null) throw null;
				if (widthAnimator.isRunning()) {
					ValueAnimator widthAnimator1 = KTViewDeleteAll.getWidthAnimator(deleteView);
					if (widthAnimator1 == null) throw null;
					widthAnimator1.cancel();
					KTViewDeleteAll.setWidthAnimator(deleteView, null);
				}
			}
			Function0<Unit> onUnFoldListener = deleteView.getOnUnFoldListener();
			if (onUnFoldListener != null) {
				Unit result = onUnFoldListener.invoke();
			}
			// The width animates from its current value to target plus label over 300 ms; for
			// example, 48 + 120 = 168 pixels. WidthUpdateListener receives this click listener.
			ValueAnimator valueAnimator = ValueAnimator.ofInt(deleteView.getWidth(), KTViewDeleteAll.getTargetWidth(deleteView) + KTViewDeleteAll.getMinWidth(deleteView));
			valueAnimator.setDuration(300L);
			valueAnimator.addUpdateListener(new WidthUpdateListener(DeleteAllClickListener.this));
			valueAnimator.start();
			KTViewDeleteAll.setWidthAnimator(deleteView, valueAnimator);
		}
	}
}
