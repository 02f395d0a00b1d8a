/*
 * Recomputes the edit controls for the bookmark list each time it is invoked. It climbs two
 * parents up from the adapter's RecyclerView to a container and looks up the navigation bar and
 * the three bottom buttons there by id. Each view's state then comes from the adapter's
 * checked-state map, checked count, folderLevel and moveFromLevel. A missing RecyclerView, parent
 * or view simply skips the matching update.
 */
package app.bookmarks.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTBookmarks;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Updates the edit bar state: select-all activation of the navigation bar's left view
 * and the enabled state of the delete, edit and move buttons.
 */
public final class ButtonStateUpdater extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Source of every value read here; the updater keeps no state of its own.
     */
    public final BookmarkListAdapter adapter;

    @Override
    public final Unit invoke() {
        ViewGroup container;
        KTViewNavigation navigation;
        TextView deleteBtn;
        TextView editBtn;
        TextView openBtn;
        ViewParent p;
        View leftActivated;

        container = null;
        // The container is the RecyclerView's grandparent, and every lookup below is skipped if
        // any link in that chain is missing.
        if (adapter.getRecyclerView() != null) {
            p = adapter.getRecyclerView().getParent();
            if (p != null) {
                ViewParent root = p.getParent();
                if (root != null) {
                    container = (ViewGroup) root;
                }
            }
        }

        // Set title bar left button state
        navigation = null;
        if (container != null) {
            navigation = (KTViewNavigation) container.findViewById(R.id.hm);
        }

        deleteBtn = null;
        if (container != null) {
            deleteBtn = (TextView) container.findViewById(R.id.je);
        }
        editBtn = null;
        if (container != null) {
            editBtn = (TextView) container.findViewById(R.id.jf);
        }
        openBtn = null;
        if (container != null) {
            openBtn = (TextView) container.findViewById(R.id.jg);
        }

        if (navigation != null && (leftActivated = navigation.getLeftView()) != null) {
            BookmarkListAdapter fragment = this.adapter;
            boolean selectAll = true;
            // Inside a folder the list carries a placeholder row at index 0, so checking starts at
            // 1. Example: four rows with indices 1 to 3 checked gives selectAll true even though
            // index 0 is not checked.
            if (fragment.folderLevel > 0) {
                ArrayList<KTBookmarks> list = fragment.getItems();
                int start = 1;
                int end = (list != null) ? list.size() : 0;

                for (int i = start; i < end; i++) {
                    // An index absent from the map counts as unchecked, since only Boolean.TRUE
                    // passes this test.
                    if (!Boolean.TRUE.equals(fragment.getCheckedStates().get(Integer.valueOf(i)))) {
                        selectAll = false;
                        break;
                    }
                }
            } else {
                ArrayList<KTBookmarks> items = fragment.getItems();
                int start = 0;
                int end = (items != null) ? items.size() : start;

                while (start < end) {
                    if (!Boolean.TRUE.equals(fragment.getCheckedStates().get(Integer.valueOf(start)))) {
                        selectAll = false;
                        break;
                    }
                    start++;
                }
            }
            // With no rows to check the loops never run, so the left view is shown activated.
            leftActivated.setActivated(selectAll);
        }

        // Edit buttons state updates
        if (deleteBtn != null) {
            deleteBtn.setEnabled(adapter.getCheckedCount() > 0);
        }
        if (editBtn != null) {
            // Enabled only for exactly one checked item; zero, or two or more, disables it.
            editBtn.setEnabled(adapter.getCheckedCount() == 1);
        }
        if (openBtn != null) {
            int pos = adapter.moveFromLevel;
            // With a move pending, the button is disabled only when it equals folderLevel.
            // Otherwise it needs at least one checked item.
            boolean disabled = (pos >= 0) ? adapter.folderLevel == pos : adapter.getCheckedCount() <= 0;
            openBtn.setEnabled(!disabled);
        }

        return Unit.INSTANCE;
    }

    public ButtonStateUpdater(BookmarkListAdapter adapter) {
        super(0);
        this.adapter = adapter;
    }
}
