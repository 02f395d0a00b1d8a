/*
 * A top navigation bar with left, center and right slots inflated from a layout. XML attributes
 * set the title, the left and right icons, whether a one-pixel divider is drawn along the bottom,
 * and whether icons are tinted with the navigation text color. Each slot can take a click
 * callback, which is wrapped into a listener on its container, or have its content replaced by a
 * custom view. A left icon from XML also installs the shared navigation click handler, while a
 * right icon gets none.
 */
package com.quamevel.peldenia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.res.AppResources;
import app.common.kit.view.ClickListenerAdapter;
import app.common.kit.view.NavigationClickListener;

import com.quamevel.video.browser.R;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.HashMap;

public final class KTViewNavigation extends ConstraintLayout {

    public String centerText;
    /**
     * Custom center content. While it is null, getCenterView returns the center container itself.
     */
    public View centerView;
    public final Paint dividerPaint = new Paint();
    /**
     * Read by the constructor before the icons load and checked again by the drawable setters.
     * Changing it later does not restyle icons that are already set.
     */
    public boolean drawableColorFilter = true;
    public Function1<? super View, Unit> centerClickListener;
    public boolean hasDivider = true;
    public Function1<? super View, Unit> leftClickListener;
    public View leftView;
    public Drawable leftDrawable;
    public Function1<? super View, Unit> rightClickListener;
    public View rightView;
    public Drawable rightDrawable;
    public HashMap viewCache;

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Order matters. The layout is inflated before findCachedView is used, and the icon ids are
     * only collected in the loop, so that the drawableColorFilter flag, which may come later in
     * the attribute list, is known before the icons are built.
     */
    public KTViewNavigation(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.dividerPaint.setColor(AppResources.INSTANCE.getColor(R.color.color_divider_color));
        LayoutInflater.from(context).inflate(R.layout.c9, this, true);
        ((TextView) findCachedView(R.id.jl)).setTextColor(AppResources.INSTANCE.getColor(R.color.color_navigation_text_color));
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.KTViewNavigation);
        int length = obtainStyledAttributes.length();
        int leftResId = 0;
        int rightResId = 0;
        for (int i = 0; i < length; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.KTViewNavigation_leftIcon) {
                leftResId = obtainStyledAttributes.getResourceId(index, 0);
            } else if (index == R.styleable.KTViewNavigation_rightIcon) {
                rightResId = obtainStyledAttributes.getResourceId(index, 0);
            } else if (index == R.styleable.KTViewNavigation_title) {
                // The title accepts only a string resource. Literal text gives id 0 and is
                // skipped.
                int resourceId = obtainStyledAttributes.getResourceId(index, 0);
                if (resourceId > 0) {
                    setCenterText(AppResources.INSTANCE.getString(resourceId));
                }
            } else if (index == R.styleable.KTViewNavigation_hasDivider) {
                // The false default is never used, because the loop visits only attributes present
                // in XML. hasDivider stays true unless XML sets it.
                setHasDivider(obtainStyledAttributes.getBoolean(index, false));
            } else if (index == R.styleable.KTViewNavigation_drawableColorFilter) {
                this.drawableColorFilter = obtainStyledAttributes.getBoolean(index, false);
            }
        }
        obtainStyledAttributes.recycle();
        if (leftResId > 0) {
            Drawable leftIcon;
            // The tinted variant asks AppResources for the icon with a color id. setLeftDrawable
            // may add a further SRC_ATOP filter if the result is a BitmapDrawable.
            if (this.drawableColorFilter) {
                leftIcon = AppResources.INSTANCE.getDrawable(leftResId, R.color.color_navigation_text_color);
            } else {
                leftIcon = AppResources.getDrawable$default(AppResources.INSTANCE, leftResId, 0, 2, null);
            }
            setLeftDrawable(leftIcon);
            // Only the left icon gets a click handler here. The right slot stays without a
            // listener until setRightClickListener is called.
            setLeftClickListener(NavigationClickListener.INSTANCE);
        }
        if (rightResId > 0) {
            Drawable rightIcon;
            if (this.drawableColorFilter) {
                rightIcon = AppResources.INSTANCE.getDrawable(rightResId, R.color.color_navigation_text_color);
            } else {
                rightIcon = AppResources.getDrawable$default(AppResources.INSTANCE, rightResId, 0, 2, null);
            }
            setRightDrawable(rightIcon);
        }
        // ViewGroups skip onDraw by default. This turns drawing back on so the divider gets
        // painted.
        setWillNotDraw(false);
    }

    public final Paint getDividerPaint() {
        return this.dividerPaint;
    }

    public final boolean getHasDivider() {
        return this.hasDivider;
    }

    /**
     * Redraws only when the value changes. postInvalidate also works when called off the UI
     * thread.
     */
    public final void setHasDivider(boolean hasDivider) {
        if (this.hasDivider != hasDivider) {
            this.hasDivider = hasDivider;
            postInvalidate();
        }
    }

    public final Function1<View, Unit> getLeftClickListener() {
        return (Function1<View, Unit>) this.leftClickListener;
    }

    /**
     * Stores the callback and rebuilds the left container's click listener. Passing null clears
     * that listener.
     */
    public final void setLeftClickListener(Function1<? super View, Unit> listener) {
        this.leftClickListener = listener;
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.cx);
        Function1<? super View, Unit> current = this.leftClickListener;
        frameLayout.setOnClickListener(current != null ? new ClickListenerAdapter(current) : null);
    }

    public final Function1<View, Unit> getCenterClickListener() {
        return (Function1<View, Unit>) this.centerClickListener;
    }

    public final void setCenterClickListener(Function1<? super View, Unit> listener) {
        this.centerClickListener = listener;
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.ca);
        Function1<? super View, Unit> current = this.centerClickListener;
        frameLayout.setOnClickListener(current != null ? new ClickListenerAdapter(current) : null);
    }

    public final Function1<View, Unit> getRightClickListener() {
        return (Function1<View, Unit>) this.rightClickListener;
    }

    public final void setRightClickListener(Function1<? super View, Unit> listener) {
        this.rightClickListener = listener;
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.d3);
        Function1<? super View, Unit> current = this.rightClickListener;
        frameLayout.setOnClickListener(current != null ? new ClickListenerAdapter(current) : null);
    }

    /**
     * Returns the custom left view if one was set, otherwise the left container.
     */
    public final View getLeftView() {
        View view = this.leftView;
        return view == null ? (FrameLayout) findCachedView(R.id.cx) : view;
    }

    /**
     * A null view only clears the field, and the container keeps its current children. A non-null
     * view replaces all children and is added at wrap size.
     */
    public final void setLeftView(View view) {
        this.leftView = view;
        if (this.leftView != null) {
            ((FrameLayout) findCachedView(R.id.cx)).removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 8388627;
            ((FrameLayout) findCachedView(R.id.cx)).addView(this.leftView, layoutParams);
        }
    }

    public final View getCenterView() {
        View view = this.centerView;
        return view == null ? (FrameLayout) findCachedView(R.id.ca) : view;
    }

    public final void setCenterView(View view) {
        this.centerView = view;
        if (this.centerView != null) {
            ((FrameLayout) findCachedView(R.id.ca)).removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 17;
            ((FrameLayout) findCachedView(R.id.ca)).addView(this.centerView, layoutParams);
        }
    }

    public final View getRightView() {
        View view = this.rightView;
        return view == null ? (FrameLayout) findCachedView(R.id.d3) : view;
    }

    public final void setRightView(View view) {
        this.rightView = view;
        if (this.rightView != null) {
            ((FrameLayout) findCachedView(R.id.d3)).removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 8388629;
            ((FrameLayout) findCachedView(R.id.d3)).addView(this.rightView, layoutParams);
        }
    }

    public final Drawable getLeftDrawable() {
        return this.leftDrawable;
    }

    /**
     * The null check covers an ImageView missing from the layout. When tinting is on, a
     * BitmapDrawable gets a SRC_ATOP filter in the navigation text color, while other drawable
     * types are shown as given.
     */
    public final void setLeftDrawable(Drawable drawable) {
        this.leftDrawable = drawable;
        ImageView imageView = (ImageView) findCachedView(R.id.f9);
        if (imageView != null) {
            Drawable icon = this.leftDrawable;
            // drawable and leftDrawable are the same object here, so icon is null exactly when
            // null was passed, which clears the image.
            if (drawable == null) {
                icon = null;
            } else if (this.drawableColorFilter && (drawable instanceof BitmapDrawable)) {
                icon.setColorFilter(AppResources.INSTANCE.getColor(R.color.color_navigation_text_color), PorterDuff.Mode.SRC_ATOP);
            }
            imageView.setImageDrawable(icon);
        }
    }

    public final Drawable getRightDrawable() {
        return this.rightDrawable;
    }

    /**
     * Mirrors setLeftDrawable for the right icon view, with the same tint rule.
     */
    public final void setRightDrawable(Drawable drawable) {
        this.rightDrawable = drawable;
        ImageView imageView = (ImageView) findCachedView(R.id.fd);
        if (imageView != null) {
            Drawable icon = this.rightDrawable;
            if (drawable == null) {
                icon = null;
            } else if (this.drawableColorFilter && (drawable instanceof BitmapDrawable)) {
                icon.setColorFilter(AppResources.INSTANCE.getColor(R.color.color_navigation_text_color), PorterDuff.Mode.SRC_ATOP);
            }
            imageView.setImageDrawable(icon);
        }
    }

    public final boolean getDrawableColorFilter() {
        return this.drawableColorFilter;
    }

    public final void setDrawableColorFilter(boolean drawableColorFilter) {
        this.drawableColorFilter = drawableColorFilter;
    }

    public final String getCenterText() {
        return this.centerText;
    }

    /**
     * Updates the title view as well. A null string shows an empty title.
     */
    public final void setCenterText(String centerText) {
        this.centerText = centerText;
        TextView textView = (TextView) findCachedView(R.id.jl);
        if (textView != null) {
            textView.setText(this.centerText);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The divider is a 1 px band along the bottom edge. For a bar 56 px tall it spans y=55 to
        // 56 across the full width.
        if (this.hasDivider && canvas != null) {
            canvas.drawRect(0.0f, (float) (getHeight() - 1), (float) getWidth(), (float) getHeight(), this.dividerPaint);
        }
    }

    /**
     * Runs the right callback as if the right container were clicked, passing that container as
     * the view. Does nothing when no callback is set.
     */
    public final void performRightClick() {
        Function1<? super View, Unit> listener = this.rightClickListener;
        if (listener != null) {
            FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.d3);
            listener.invoke(frameLayout);
        }
    }
}
