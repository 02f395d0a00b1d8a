package com.quamevel.peldenia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.res.AppResources;

import com.quamevel.video.browser.R;

import java.util.HashMap;

/**
 * Empty-state view; its label, image and button text come from optional resource attributes.
 */
public final class KTViewEmpty extends FrameLayout {

    public HashMap viewCache;

    public KTViewEmpty(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(R.layout.c4, this, true);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.KTViewEmpty);
        int length = obtainStyledAttributes.length();
        // Only attributes set in XML are visited. getResourceId gives 0 for a value that is not a
        // resource reference, so such values are skipped.
        for (int i = 0; i < length; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            int resourceId = obtainStyledAttributes.getResourceId(index, 0);
            if (resourceId > 0) {
                if (index == 2) {
                    TextView textView = (TextView) findCachedView(R.id.km);
                    textView.setText(AppResources.INSTANCE.getString(resourceId));
                } else if (index == 1) {
                    ((ImageView) findCachedView(R.id.er)).setImageDrawable(AppResources.getDrawable$default(AppResources.INSTANCE, resourceId, 0, 2, (Object) null));
                } else if (index == R.styleable.KTViewEmpty_buttonText) {
                    TextView textView2 = (TextView) findCachedView(R.id.kl);
                    textView2.setText(AppResources.INSTANCE.getString(resourceId));
                }
            }
        }
        // These checks run after the attributes are applied. A label still without text is set to
        // GONE (8), so no button shows when no button text is given.
        obtainStyledAttributes.recycle();
        TextView textView3 = (TextView) findCachedView(R.id.kl);
        CharSequence text = textView3.getText();
        boolean z = true;
        if (text.length() == 0) {
            TextView textView4 = (TextView) findCachedView(R.id.kl);
            textView4.setVisibility(8);
        }
        TextView textView5 = (TextView) findCachedView(R.id.km);
        CharSequence text2 = textView5.getText();
        if (text2.length() != 0) {
            z = false;
        }
        if (z) {
            TextView textView6 = (TextView) findCachedView(R.id.km);
            textView6.setVisibility(8);
        }
    }

    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
