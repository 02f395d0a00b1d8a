/*
 * Carries out a confirmed history deletion behind a loading popup. getResult deletes from
 * HistoryDao, by _id, each item whose checked flag is true. onLoad then clears the selection,
 * notifies the adapter's items-changed hook, updates the list and shows a done toast. getResult
 * reads the checked map that onLoad clears, so it only deletes anything if it runs first.
 */
package app.history.ui;

import android.widget.Toast;

import app.App;
import app.core.res.AppResources;
import app.db.HistoryDao;
import app.push.popup.LoadingPopup;
import peldenia.view.list.adapter.BaseRecyclerAdapter;

import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTHistory;
import com.quamevel.video.browser.global.bean.KTShortcut;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util.CommonHelpers;

public final class DeleteLoadingCallback implements LoadingPopup.LoadingCallback {
    public final DeleteConfirmAction owner;

    @Override
    public void onLoad() {
        // Captured before clear() so the all-deleted test below still sees the selection size.
        int checkedCount = owner.owner.fragment.historyState.getCheckedCount();
        owner.owner.fragment.historyState.getCheckedStates().clear();
        Function0<Unit> onItemsChanged = owner.owner.fragment.historyState.onItemsChanged;
        if (onItemsChanged != null) {
            onItemsChanged.invoke();
        }

        ArrayList<KTHistory> items = owner.owner.fragment.historyState.getItems();
        // Equal counts mean everything was selected, e.g. 5 checked of 5. The adapter is then set
        // to no items and refreshed with false, and the navigation's right control is clicked.
        // Otherwise the adapter is refreshed with true.
        if (items != null && checkedCount == items.size()) {
            // All items were deleted
            BaseRecyclerAdapter adapter = owner.owner.fragment.historyState;
            adapter.setLoading(false);
            adapter.setItems(null);
            adapter.refresh(false);
            KTViewNavigation navigation = (KTViewNavigation) owner.owner.fragment.findCachedView(R.id.hm);
            if (navigation != null) {
                navigation.performRightClick();
            }
        } else {
            owner.owner.fragment.historyState.refresh(true);
        }

        String doneText = AppResources.Companion.getString(R.string.str_global_done);
        CommonHelpers.showToast(App.instance, doneText, Toast.LENGTH_SHORT);
    }

    @Override
    public Object getResult() {
        for (Map.Entry<Integer, Boolean> entry : owner.owner.fragment.historyState.getCheckedStates().entrySet()) {
            // getValue() is unboxed, so only entries explicitly true lead to a delete.
            if (entry.getValue().booleanValue()) {
                ArrayList<KTHistory> items = owner.owner.fragment.historyState.getItems();
                if (items == null) {
                    throw new NullPointerException();
                }

                // Keys are positions in the item list. The KTHistory found there is used as a
                // KTShortcut for its _id.
                KTShortcut shortcut = items.get(((Number) entry.getKey()).intValue());
                HistoryDao.INSTANCE.deleteById(shortcut._id);
            }
        }

        return Unit.INSTANCE;
    }

    public DeleteLoadingCallback(DeleteConfirmAction owner) {
		this.owner = owner;
    }
}
