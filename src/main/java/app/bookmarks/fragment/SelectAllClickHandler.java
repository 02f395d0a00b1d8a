/*
 * Runs when the navigation bar's left view is clicked, but only in selection mode. It flips that
 * view's activated state and writes the new state for every list index into the adapter's
 * checked-state map. It then refreshes the adapter so the rows redraw.
 */
package app.bookmarks.fragment;

import android.view.View;

import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTBookmarks;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles select-all toggle in multi-selection mode.
 */
public final class SelectAllClickHandler extends Lambda implements Function1 {
    public final BookmarksFragment fragment;

    @Override
    public final Object invoke(Object it) {
        if (fragment.adapter.getSelectMode()) {
            KTViewNavigation nb_navigation = (KTViewNavigation) fragment.findViewCached(R.id.hm);
            View v = nb_navigation.getLeftView();
            if (v != null) {
                boolean activated = !v.isActivated();
                v.setActivated(activated);

                ArrayList<KTBookmarks> list = fragment.adapter.getItems();
                int size = (list != null) ? list.size() : 0;
                boolean selectAll = v.isActivated();

                // Index 0 is written too, including the placeholder row inside a folder, which
                // ButtonStateUpdater does not count. Example: three rows with the view turning on
                // give {0:true, 1:true, 2:true}.
                for (int i = 0; i < size; i++) {
                    fragment.adapter.getCheckedStates().put(Integer.valueOf(i), selectAll);
                }
            }
            // The refresh runs even when the left view is missing.
            fragment.adapter.refresh(false);
        }
        return Unit.INSTANCE;
    }

    public SelectAllClickHandler(BookmarksFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
