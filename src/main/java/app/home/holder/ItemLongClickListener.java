/*
 * Turns a long press on a history item into a click on the holder's delete-all view, returning
 * true so the press counts as consumed.
 */
package app.home.holder;

import android.view.View;

import com.quamevel.video.browser.global.view.KTViewDeleteAll;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final HistoryViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        ((KTViewDeleteAll) this.holder.getDeleteAllView()).performClick();
        return true;
    }

    public ItemLongClickListener(HistoryViewHolder historyViewHolder) {
        this.holder = historyViewHolder;
    }
}
