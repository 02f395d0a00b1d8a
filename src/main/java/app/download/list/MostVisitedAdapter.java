/*
 * Lists top-visited history entries from HistoryListProvider as shortcut tiles with an icon, a
 * title and a delete marker that follows editMode. setEditMode flips the flag and refreshes. Each
 * rebind then animates the marker in or out only when its visibility must change.
 */
package app.download.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.home.holder.HistoryViewHolder;

import app.App;
import app.core.res.AppResources;

import app.util.CommonHelpers;

import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTHistory;
import com.quamevel.video.browser.global.bean.KTShortcut;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import peldenia.view.list.adapter.BaseListAdapter;
import peldenia.view.list.holder.ItemHolder;

public final class MostVisitedAdapter extends BaseListAdapter<HistoryViewHolder, KTHistory> {

    public boolean editMode=false;

    public MostVisitedAdapter() {
        super();
    }

    @Override
    public void bindViewHolder(HistoryViewHolder holder, int index) {
        KTShortcut shortcut=getItem(index);
        holder.shortcutIcon.setShortcut(shortcut);
        holder.getMostVisitedTitleTv().setText(shortcut.title);
        holder.getMostVisitedTitleTv().setTextColor(AppResources.INSTANCE.getColor(R.color.color_text_sub));
        // Entering edit mode on a tile with a hidden marker plays the show animation and makes the
        // marker visible. The return skips the update below, which would set the same value.
        if (editMode
                &&
                holder.mostVisitedDeleteV.getVisibility()!= View.VISIBLE
        ) {
            CommonHelpers.animateView(App.instance, R.anim.l, holder.mostVisitedDeleteV);
            holder.mostVisitedDeleteV.setVisibility(editMode ? View.VISIBLE : View.GONE);
            return;
        }
        else if (!editMode
                &&
                holder.mostVisitedDeleteV.getVisibility()== View.VISIBLE
        ) {
            CommonHelpers.animateView(App.instance, R.anim.m, holder.mostVisitedDeleteV);
        }
        holder.mostVisitedDeleteV.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public Function0<ArrayList<KTHistory>> getDataSource() {
        return HistoryListProvider.INSTANCE;
    }

    /**
     * Refreshes only on a real change, so repeated calls with the same value do nothing.
     */
    public final void setEditMode(boolean toEdit) {
            if (editMode != toEdit) {
                editMode = toEdit;
                refresh(false);
            }
        }

    @Override
    public HistoryViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.az, parent, false);
        return new HistoryViewHolder(view);
    }
}
