/*
 * Inflates a tip text view and a KTViewPatternLock, and gives the lock a color from XML
 * attributes. setupStage sets the tip text for stage 0, 1 or 2 and hands the lock a
 * PrivacyPatternCallback built with the stage, this view and onDone. Stages 1 and 2 first check a
 * one-minute lockout against KTSettings' last wrong time and only show a toast while it lasts.
 * pattern and wrongCount are exposed through static accessors that take the view as an argument.
 */
package com.quamevel.video.browser.privacy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.App;
import app.core.res.AppResources;

import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import unnamed.PrivacyPatternCallback;

import app.util.CommonHelpers;

import java.util.HashMap;

public final class KTViewPrivacyVerify extends FrameLayout {

    /**
     * In this class these fields are read and written only through the static accessors below.
     */
    public String pattern;
    public int wrongCount;
    public HashMap viewCache;

    // static accessors for the view's pattern state
    public static final String getPattern(KTViewPrivacyVerify verify) {
        return verify.pattern;
    }

    public static final int getWrongCount(KTViewPrivacyVerify verify) {
        return verify.wrongCount;
    }

    public static final void setPattern(KTViewPrivacyVerify verify, String pattern) {
        verify.pattern = pattern;
    }

    public static final void setWrongCount(KTViewPrivacyVerify verify, int wrongCount) {
        verify.wrongCount = wrongCount;
    }

    /**
     * Stage 0 shows the first-set tip without checking the lockout. Stages 1 and 2 show the same
     * tip but pass their own stage number to the callback. Any other stage changes nothing.
     */
    public final void setupStage(int stage, Function0<Unit> onDone) {
        TextView tips;
        String message;
        switch (stage) {
            case 0:
                tips = (TextView)this.findCachedView(R.id.lf);
                Intrinsics.checkExpressionValueIsNotNull(tips, "tv_pattern_tips");
                tips.setText(AppResources.res.getString(R.string.str_privacy_first_set_pattern));
                ((KTViewPatternLock)this.findCachedView(R.id.hy)).setListener(new PrivacyPatternCallback(0, this, onDone));
                break;
            case 1:
                // locked for a minute after a wrong pattern
                if (System.currentTimeMillis() - KTSettings.INSTANCE.getPrivacyLastWrongTime() < 60000) {
                    message = AppResources.res.getString(R.string.str_privacy_try_after_one_minute);
                    if (message != null) {
                        CommonHelpers.showToast(App.instance, message, Toast.LENGTH_SHORT);
                        return;
                    }

                    Intrinsics.checkNotNullParameter(null, "msg");
                    throw null;
                }

                tips = (TextView)this.findCachedView(R.id.lf);
                Intrinsics.checkExpressionValueIsNotNull(tips, "tv_pattern_tips");
                tips.setText(AppResources.res.getString(R.string.str_privacy_set_pattern));
                ((KTViewPatternLock)this.findCachedView(R.id.hy)).setListener(new PrivacyPatternCallback(1, this, onDone));
                break;
            case 2:
                if (System.currentTimeMillis() - KTSettings.INSTANCE.getPrivacyLastWrongTime() < 60000) {
                    message = AppResources.res.getString(R.string.str_privacy_try_after_one_minute);
                    if (message != null) {
                        CommonHelpers.showToast(App.instance, message, Toast.LENGTH_SHORT);
                        return;
                    }

                    Intrinsics.checkNotNullParameter(null, "msg");
                    throw null;
                }

                tips = (TextView)this.findCachedView(R.id.lf);
                Intrinsics.checkExpressionValueIsNotNull(tips, "tv_pattern_tips");
                tips.setText(AppResources.res.getString(R.string.str_privacy_set_pattern));
                ((KTViewPatternLock)this.findCachedView(R.id.hy)).setListener(new PrivacyPatternCallback(2, this, onDone));
                break;
        }

    }


    /**
     * Looks a child up once by id and reuses it afterwards. A null result is not served from the
     * cache.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(id);
        View view;
        if (cached == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }

    public KTViewPrivacyVerify(Context context, AttributeSet attr) {
        super(context, attr, 0);
        // Inflation has to come first, because the lookups below find the lock and the tip by id
        // among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.ca,this, true);
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.KTViewPrivacyVerify);
        ((KTViewPatternLock)this.findCachedView(R.id.hy)).setFloatColor(array.getColor(0, AppResources.res.getColor(R.color.color_text_sub)));
        array.recycle();
        ((TextView)this.findCachedView(R.id.lf)).setTextColor(((KTViewPatternLock)this.findCachedView(R.id.hy)).getFloatColor());
    }
}
