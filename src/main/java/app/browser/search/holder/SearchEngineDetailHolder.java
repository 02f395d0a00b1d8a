/*
 * Holds a list row's title text view and two image views, looked up by id once in the constructor
 * so binding code can reuse them without repeated findViewById calls. Only the title has a getter.
 */
package app.browser.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import peldenia.view.list.holder.BaseViewHolder;

import com.quamevel.video.browser.R;

public final class SearchEngineDetailHolder extends BaseViewHolder {
    public final TextView titleText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    public SearchEngineDetailHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(R.id.lh);
        this.leftIcon = (ImageView) view.findViewById(R.id.fg);
        this.rightIcon = (ImageView) view.findViewById(R.id.ff);
    }

    public final TextView getTitleText() {
        return this.titleText;
    }
}
