/*
 * A loading spinner panel. It inflates its layout and, while attached to a window, keeps one child
 * spinning. The rotation starts on attach and is cleared on detach, so it runs only while the view
 * is in a window.
 */
package com.quamevel.peldenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.quamevel.video.browser.R;

import java.util.HashMap;

public final class KTViewLoading extends FrameLayout {

    public HashMap viewCache;

    public KTViewLoading(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(R.layout.c8, this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One full turn every 1000 ms at constant speed, repeated indefinitely, with pivot values
        // of 0.5 on both axes.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        findCachedView(R.id.mt).startAnimation(rotateAnimation);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the infinite animation would keep running on the child after detach.
        findCachedView(R.id.mt).clearAnimation();
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
