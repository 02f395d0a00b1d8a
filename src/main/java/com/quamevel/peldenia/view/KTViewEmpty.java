/*
 * Builds an empty-state panel from an inflated layout that has an image, a message text and a
 * button text, each filled from a resource id given in XML attributes. Views are found through a
 * lazy id-keyed cache. After the attributes are read, the button and message texts that are still
 * empty are hidden, so a panel declared with only an image shows just the image.
 */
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

public final class KTViewEmpty extends FrameLayout {

    public HashMap viewCache;

    public KTViewEmpty(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(R.layout.c4, this, true);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.KTViewEmpty);
        int length = obtainStyledAttributes.length();
        // Visits only the attributes actually set in XML. A literal value rather than a resource
        // reference yields id 0 and is skipped, so text must come from a string resource.
        for (int i = 0; i < length; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            int resourceId = obtainStyledAttributes.getResourceId(index, 0);
            if (resourceId > 0) {
                if (index == R.styleable.KTViewEmpty_label) {
                    TextView label = (TextView) findCachedView(R.id.km);
                    label.setText(AppResources.INSTANCE.getString(resourceId));
                } else if (index == R.styleable.KTViewEmpty_image) {
                    ((ImageView) findCachedView(R.id.er)).setImageDrawable(AppResources.getDrawable$default(AppResources.INSTANCE, resourceId, 0, 2, null));
                } else if (index == R.styleable.KTViewEmpty_buttonText) {
                    TextView button = (TextView) findCachedView(R.id.kl);
                    button.setText(AppResources.INSTANCE.getString(resourceId));
                }
            }
        }
        // These checks run after the attributes are applied. A label still without text is set to
        // GONE, so no button shows when no button text is given.
        obtainStyledAttributes.recycle();
        // The button text is read back from the view, so a text already set in the inflated layout
        // also keeps the button visible.
        TextView button = (TextView) findCachedView(R.id.kl);
        CharSequence text = button.getText();
        // Starts true and is cleared only when the message text is non-empty.
        boolean labelEmpty = true;
        if (text.length() == 0) {
            TextView emptyButton = (TextView) findCachedView(R.id.kl);
            emptyButton.setVisibility(View.GONE);
        }
        TextView label = (TextView) findCachedView(R.id.km);
        CharSequence labelText = label.getText();
        if (labelText.length() != 0) {
            labelEmpty = false;
        }
        if (labelEmpty) {
            TextView emptyLabel = (TextView) findCachedView(R.id.km);
            emptyLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Same lazy id cache as the other views here. Ids missing from the layout map to null and are
     * looked up again on each call.
     */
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
