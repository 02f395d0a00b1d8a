/*
 * A ScrollView with an optional height cap taken from XML or the setter. Zero or below, including
 * the default of -1, turns the cap off. When the offered height exceeds the cap, measuring uses an
 * AT_MOST spec of the cap instead, so the view may be shorter than the cap but not taller.
 */
package com.quamevel.peldenia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.quamevel.video.browser.R;

public final class KTViewScroll extends ScrollView {
    public float maxHeight = -1.0f;

    public KTViewScroll(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.KTViewScroll);
        this.maxHeight = obtainStyledAttributes.getDimension(R.styleable.KTViewScroll_maxHeight, -1.0f);
        obtainStyledAttributes.recycle();
    }

    public final float getMaxHeight() {
        return this.maxHeight;
    }

    /**
     * Takes effect on the next measure pass. The setter does not request layout itself.
     */
    public final void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    // Caps the height at maxHeight when one is set
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.maxHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (((float) View.MeasureSpec.getSize(heightMeasureSpec)) <= this.maxHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The cast drops the fraction, so 200.7 becomes 200.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) this.maxHeight, View.MeasureSpec.AT_MOST));
        }
    }
}
