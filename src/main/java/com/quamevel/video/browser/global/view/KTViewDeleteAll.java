/*
 * Shows a horizontal row inflated from its own layout that handles clicks through a
 * DeleteAllClickListener wrapping this view, and can animate its width toward targetWidth.
 * animateToTargetWidth cancels any running animator, then starts a 300 ms ValueAnimator from the
 * current width to targetWidth whose frames go to a WidthUpdateListener holding this view. The
 * static accessors take the instance as $this and read or write the same width fields as the
 * instance code.
 */
package com.quamevel.video.browser.global.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.web.slide.DeleteAllClickListener;
import core.kit.browser.app.ui.view.WidthUpdateListener;

import com.quamevel.video.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * <pre>
 *     desc   : 删除全部视图，宽度可动画收起
 * </pre>
 */
public final class KTViewDeleteAll extends LinearLayout {

    /**
     * Static accessors for the width fields, called with the instance passed explicitly.
     */
    public static final ValueAnimator getWidthAnimator(KTViewDeleteAll $this) {
        return $this.widthAnimator;
    }

    public static final int getTargetWidth(KTViewDeleteAll $this) {
        return $this.targetWidth;
    }

    public static final int getMinWidth(KTViewDeleteAll $this) {
        return $this.minWidth;
    }

    public static final void setWidthAnimator(KTViewDeleteAll $this, ValueAnimator animator) {
        $this.widthAnimator = animator;
    }

    public static final void setMinWidth(KTViewDeleteAll $this, int minWidth) {
        $this.minWidth = minWidth;
    }

    public static final void setTargetWidth(KTViewDeleteAll $this, int targetWidth) {
        $this.targetWidth = targetWidth;
    }

    /**
     * Last animator started by animateToTargetWidth, kept so the next call can cancel it if it is
     * still running.
     */
    public ValueAnimator widthAnimator;
    public int minWidth;
    public int targetWidth;
    public Function0<Unit> onDeleteListener;
    public Function0<Unit> onUnFoldListener;


    public KTViewDeleteAll(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        setOrientation(HORIZONTAL);

        LayoutInflater.from(context).inflate(R.layout.c3, this, true);

        setOnClickListener(new DeleteAllClickListener(this));
    }

    public final Function0<Unit> getOnDeleteListener() {
        return this.onDeleteListener;
    }

    public final void setOnDeleteListener(Function0<Unit> listener) {
        this.onDeleteListener = listener;
    }

    public final Function0<Unit> getOnUnFoldListener() {
        return this.onUnFoldListener;
    }

    public final void setOnUnFoldListener(Function0<Unit> listener) {
        this.onUnFoldListener = listener;
    }

    /**
     * True only once minWidth is positive and the laid-out width exceeds targetWidth. For example,
     * with minWidth positive and targetWidth 48, a width of 200 gives true and a width of 48 gives
     * false. Before layout getWidth is 0, so the result is false.
     */
    public final boolean isExpanded() {
        return this.minWidth > 0 && getWidth() > this.targetWidth;
    }

    public final void animateToTargetWidth() {
        if (widthAnimator != null) {
            if (widthAnimator == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // Cancelling first stops two animators from feeding widths in turn; the new animator
            // starts from whatever width the old one reached.
            if (widthAnimator.isRunning()) {
                if (widthAnimator == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                widthAnimator.cancel();
                widthAnimator = null;
            }
        }

        ValueAnimator animator = ValueAnimator.ofInt(new int[]{getWidth(), targetWidth});
        animator.setDuration(300L);
        animator.addUpdateListener(new WidthUpdateListener(this));
        animator.start();
        widthAnimator = animator;
    }

    public HashMap viewCache;

    /**
     * Looks each view up by id once and keeps it in viewCache. A null lookup is stored too, but
     * get then returns null, so findViewById runs again on the next call.
     */
    public View findCachedView(int id){
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if ((view ) == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

}
