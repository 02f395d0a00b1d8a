/*
 * Refreshes the selection controls around the history list. It climbs two parents up from the
 * adapter's recycler view and finds the navigation bar and the confirm text view there. The
 * navigation's left view is activated when every item is checked, and the confirm view is enabled
 * when at least one item is checked. If the recycler or either ancestor is missing, both lookups
 * are skipped and nothing changes.
 */
package app.browser.history.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTHistory;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavigationStateUpdater
    extends Lambda<Unit> implements Function0<Unit> {
    public final HistoryAdapter owner;

    @Override
    public Unit invoke() {
        ViewGroup root = owner.getRecyclerView();
        TextView tv_confirm = null;
        ViewParent parent;
        ViewParent grandParent;
        View parentView;
        if (root != null && (parent = root.getParent()) != null && (grandParent = parent.getParent()) != null) {
            parentView = (View) grandParent;
        } else {
            parentView = null;
        }

        KTViewNavigation navigation;
        if (parentView != null) {
            navigation = (KTViewNavigation) parentView.findViewById(R.id.hm);
        } else {
            navigation = null;
        }

        if (parentView != null) {
            tv_confirm = (TextView) parentView.findViewById(R.id.kt);
        }

        if (navigation != null) {
            View leftView = navigation.getLeftView();
            if (leftView != null) {
                ArrayList<KTHistory> items = owner.getItems();
                // A null item list counts as zero items, so the loop never runs, allChecked stays
                // true and the left view is activated.
                int count = items != null ? items.size() : 0;
                // The "select all" button is active only when every item is checked
                boolean allChecked = true;
                int i = 0;
                while (i < count) {
                    // A position with no entry yields null and counts as unchecked;
                    // Boolean.TRUE.equals compares without unboxing, so a null is harmless.
                    if (!Boolean.TRUE.equals(owner.getCheckedStates().get(i))) {
                        allChecked = false;
                        break;
                    }
                    ++i;
                }
                leftView.setActivated(allChecked);
            }
        }

        if (tv_confirm != null) {
            tv_confirm.setEnabled(owner.getCheckedCount() > 0);
        }

        return Unit.INSTANCE;
    }

    public NavigationStateUpdater(HistoryAdapter owner) {
        super(0);
        this.owner = owner;
    }
}
