/*
 * Displays a shortcut inside a RelativeLayout inflated from its own layout, either as an image
 * loaded from its iconUrl or as a coloured fill drawable with the first character of its title.
 * The constructor applies an optional text size attribute to the character view. setShortcut and
 * setIconResource switch the visibility of the same three children, R.id.fk, R.id.fj and R.id.lt.
 * Every child lookup goes through findCachedView, which keeps found views in viewCache by id.
 */
package com.quamevel.video.browser.global.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.App;
import app.core.res.AppResources;
import app.download.ImageLoader;

import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTShortcut;

import kotlin.jvm.internal.Intrinsics;

import app.util.CommonHelpers;

import java.util.HashMap;

/**
 * <pre>
 *     desc   : 快捷方式图标
 * </pre>
 */
public class KTViewShortcutIcon extends RelativeLayout {

    /**
     * Two-argument constructor used when inflating from XML; defStyleAttr 0 means no default style
     * attribute.
     */
    public KTViewShortcutIcon(@Nullable Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public KTViewShortcutIcon(@Nullable Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // Children are inflated before the attribute read so the R.id.lt text view exists when the
        // size is applied.
        LayoutInflater.from(context).inflate(R.layout.c7, this, true);
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.KTViewShortcutIcon);
        // Index 0 is the first attribute of the KTViewShortcutIcon styleable. getDimension returns
        // pixels, and the 0 default marks the attribute as absent.
        float textSize = typedArray.getDimension(0, 0.0F);
        // The TypedArray goes back to the shared pool here and must not be read afterwards.
        typedArray.recycle();

        // Only a positive size overrides the layout's. Unit 0 is TypedValue.COMPLEX_UNIT_PX, so
        // the pixel value from getDimension is used without rescaling.
        if (textSize > 0) {
            ((TextView) findCachedView(R.id.lt)).setTextSize(0, textSize);
        }
    }

    /**
     * Shows either the image at iconUrl or, when iconUrl is empty, a coloured background with the
     * first character of the title. INVISIBLE keeps a view's space and GONE drops it.
     * iconUrl and title must be non-null.
     */
    public final void setShortcut(KTShortcut item) {
        // A null item fails at once through checkNotNullParameter, naming the parameter item.
        if (item == null) {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        } else {
            boolean hasTitle;
            // Any non-empty iconUrl picks the image branch; an empty one, of length 0, picks the
            // fill branch.
            if (item.iconUrl.length() > 0) {
                ImageView imageView = (ImageView) findCachedView(R.id.fk);
                Intrinsics.checkNotNullExpressionValue(imageView, "iv_shortcut_icon");
                imageView.setVisibility(View.VISIBLE);
                imageView = (ImageView) findCachedView(R.id.fj);
                Intrinsics.checkNotNullExpressionValue(imageView, "iv_shortcut_bg");
                imageView.setVisibility(View.INVISIBLE);
                TextView textView = (TextView) findCachedView(R.id.lt);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_shortcut_one_world");
                textView.setVisibility(View.GONE);
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                ImageView targetView = (ImageView) findCachedView(R.id.fk);
                Intrinsics.checkNotNullExpressionValue(targetView, "iv_shortcut_icon");
                Uri uri = Uri.parse(item.iconUrl);
                Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(item.iconUrl)");
                // The image is loaded into the R.id.fk view made visible above, from the Uri
                // parsed out of iconUrl.
                ImageLoader.load$default(imageLoader, targetView, uri, 0, false, 12, null);
            } else {
                ImageView iconBgView = (ImageView) findCachedView(R.id.fj);
                Intrinsics.checkNotNullExpressionValue(iconBgView, "iv_shortcut_bg");
                iconBgView.setVisibility(View.VISIBLE);
                ImageView iconView = (ImageView) findCachedView(R.id.fk);
                Intrinsics.checkNotNullExpressionValue(iconView, "iv_shortcut_icon");
                iconView.setVisibility(View.INVISIBLE);
                TextView textView = (TextView) findCachedView(R.id.lt);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_shortcut_one_world");
                textView.setVisibility(View.VISIBLE);
                ImageView fillView = (ImageView) findCachedView(R.id.fj);
                AppResources resources = AppResources.INSTANCE;
                String prefix = "drawable_shortcut_fill_color_";
                StringBuilder drawableName = CommonHelpers.startBuilder(prefix);
                drawableName.append(item.colorIndex);
                // The fill drawable is found by name in the app context's own package; for
                // example, colorIndex 3 gives drawable_shortcut_fill_color_3. getIdentifier
                // returns 0 when no drawable has that name.
                int id = App.instance.getContext().getResources().getIdentifier(drawableName.toString(), "drawable", App.instance.getContext().getPackageName());
                fillView.setImageDrawable(AppResources.getDrawable$default(resources, id, 0, 2, null));

                textView = (TextView) findCachedView(R.id.lt);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_shortcut_one_world");
                String firstChar = "";
                // An empty title leaves the text as an empty string; otherwise only charAt(0) is
                // shown, so a title of News shows N.
                if(item.title.length() <= 0){
                    hasTitle = false;
                }else {
                    hasTitle = true;
                }

                if(hasTitle){
                    firstChar = String.valueOf(item.title.charAt(0));
                }

                textView.setText(firstChar);
            }
        }
    }

    /**
     * Shows a drawable resource in the R.id.fj view, passing R.color.color_text_sub along to
     * AppResources.getDrawable, and hides R.id.fk while keeping its space. The R.id.lt text is
     * cleared, but its visibility stays as it was.
     */
    public final void setIconResource(int resId) {
        ImageView iconBgView = (ImageView)findCachedView(R.id.fj);
        Intrinsics.checkNotNullExpressionValue(iconBgView, "iv_shortcut_bg");
        iconBgView.setVisibility(View.VISIBLE);
        iconBgView.setImageDrawable(AppResources.INSTANCE.getDrawable(resId, R.color.color_text_sub));
        ImageView iconView = (ImageView)findCachedView(R.id.fk);
        Intrinsics.checkNotNullExpressionValue(iconView, "iv_shortcut_icon");
        iconView.setVisibility(View.INVISIBLE);
        TextView oneWordView = (TextView)findCachedView(R.id.lt);
        Intrinsics.checkNotNullExpressionValue(oneWordView, "tv_shortcut_one_world");
        oneWordView.setText("");
    }

    public HashMap viewCache;

    /**
     * Same lazy id cache: the map is created on first use and a found view is reused on later
     * calls.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
