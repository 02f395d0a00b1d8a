/*
 * A fixed-ratio logo banner. It forces left-to-right layout, inflates its content and sets the
 * parent's weights to 480 by 100, so width drives height: an exact width of 960 px gives a height
 * of 200 px. A remote boolean setting decides whether a corner view is shown and whether the whole
 * banner becomes clickable.
 */
package com.quamevel.peldenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import common.kit.service.remote.AppSettings;
import app.common.kit.view.GroupLogoClickListener;

import com.quamevel.video.browser.R;

import java.util.HashMap;

public final class KTViewGroupLogo extends KTViewRateLayout {

    public HashMap viewCache;

    public KTViewGroupLogo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        LayoutInflater.from(context).inflate(R.layout.c5, this, true);
        // These override any xWeight or yWeight given in XML, because the parent constructor has
        // already read those.
        setXWeight(480);
        setYWeight(100);
        if (AppSettings.getBoolean(AppSettings.prefs, "_group_logo_click", false, 2, null)) {
            View cornerView = findCachedView(R.id.mp);
            cornerView.setVisibility(View.VISIBLE);
            setOnClickListener(new GroupLogoClickListener(this));
            return;
        }
        View cornerView = findCachedView(R.id.mp);
        cornerView.setVisibility(View.GONE);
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
