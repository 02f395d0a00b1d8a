/*
 * A FrameLayout that keeps a fixed width-to-height ratio given by two integer weights. Both
 * default to 1, can be read from XML and can be changed by subclasses after construction.
 * onMeasure turns whichever side is measured EXACTLY into an EXACTLY spec for the other side, and
 * falls back to normal measuring when neither side is exact.
 */
package com.quamevel.peldenia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

public class KTViewRateLayout extends FrameLayout {

    public int xWeight;
    public int yWeight;

    /**
     * Delegates to the three-argument constructor with default style 0.
     */
    public KTViewRateLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final int getXWeight() {
        return this.xWeight;
    }

    public final void setXWeight(int value) {
        this.xWeight = value;
    }

    public final int getYWeight() {
        return this.yWeight;
    }

    public final void setYWeight(int value) {
        this.yWeight = value;
    }

    public KTViewRateLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.xWeight = 1;
        this.yWeight = 1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.KTViewRateLayout);
        this.xWeight = obtainStyledAttributes.getInt(R.styleable.KTViewRateLayout_xWeight, 1);
        this.yWeight = obtainStyledAttributes.getInt(1, 1);
        obtainStyledAttributes.recycle();
    }

    // Keeps the xWeight:yWeight ratio by deriving the other side from the exactly measured one
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == View.MeasureSpec.EXACTLY) {
            // Width wins when both sides are exact. The product is computed before the division,
            // so integer math only truncates at the end: width 1080 with weights 16 and 9 gives
            // 1080*9/16 = 607.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(widthSize * this.yWeight / this.xWeight, View.MeasureSpec.EXACTLY));
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            // Height-driven case: height 200 with weights 480 and 100 gives width 200*480/100 =
            // 960.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(heightSize * this.xWeight / this.yWeight, View.MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
