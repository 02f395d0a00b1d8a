/*
 * Builds a list row from layout R.layout.b4 through the base holder constructor. It then gives its
 * single text view the default text color and routes that view's clicks to a
 * CheckableClickListener bound to this holder.
 */
package app.browser.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.res.AppResources;
import peldenia.view.list.holder.BaseViewHolder;

import com.quamevel.video.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEngineTextHolder extends BaseViewHolder {
    public final TextView nameText;

    public SearchEngineTextHolder(ViewGroup parent) {
        super(parent, R.layout.b4);
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        this.nameText = (TextView) view.findViewById(R.id.jm);
        this.nameText.setTextColor(AppResources.Companion.getColor(R.color.color_text_default));
        this.nameText.setOnClickListener(new CheckableClickListener(this));
    }
}
