/*
 * Carries out a bookmark deletion for LoadingPopup. getResult walks the adapter's checked-state
 * map and deletes the item at each index marked true from BookmarkRepository. onLoad then clears
 * the selection, refreshes the list and shows a done toast. Both methods reach the adapter through
 * handler.clickListener.fragment.
 */
package app.bookmarks.fragment;

import android.view.View;
import android.widget.Toast;

import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTBookmarks;
import com.quamevel.video.browser.global.bean.KTShortcut;

import app.App;
import app.core.res.AppResources;
import app.db.BookmarkRepository;
import peldenia.view.list.adapter.BaseRecyclerAdapter;
import app.push.popup.LoadingPopup;
import app.util.CommonHelpers;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs deletion on background loader and shows completion toast.
 */
public final class DeleteCompletionCallback implements LoadingPopup.LoadingCallback {
    public final DeleteConfirmHandler handler;

    @Override
    public final Object getResult() {
        // Delete selected items in background
        for (Map.Entry<Integer, Boolean> entry : handler.clickListener.fragment.adapter.getCheckedStates().entrySet()) {
            // Entries mapped to false, such as those left by turning select-all off, are skipped.
            if (entry.getValue().booleanValue()) {
                ArrayList<KTBookmarks> list = handler.clickListener.fragment.adapter.getItems();
                if (list == null) {
                    throw new NullPointerException();
                }
                // Map keys are list positions, so the list must still be in the order it had when
                // the items were checked.
                Object item = list.get(entry.getKey().intValue());
                KTShortcut bookmark = (KTBookmarks) item;
                BookmarkRepository.INSTANCE.delete(bookmark._id);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void onLoad() {
        // Reset selection state and refresh UI
        int deletedCount;

        // The count must be read before the map is cleared below, or it would always be zero.
        deletedCount = handler.clickListener.fragment.adapter.getCheckedCount();
        handler.clickListener.fragment.adapter.getCheckedStates().clear();

        // Runs after the checked states are cleared, and only when the adapter has one set.
        Function0<Unit> callback = handler.clickListener.fragment.adapter.pendingProvider;
        if (callback != null) {
            Unit r = callback.invoke();
        }

        ArrayList<KTBookmarks> list = handler.clickListener.fragment.adapter.getItems();
        // When every row was checked, the adapter is emptied and refreshed without items, and the
        // navigation bar's right action leaves selection mode. Example: three rows all checked
        // give a deletedCount of 3, equal to the size of 3. Otherwise refresh(true) runs, and
        // selection mode is left as it is here.
        if (list != null && deletedCount == list.size()) {
            BaseRecyclerAdapter adapter = handler.clickListener.fragment.adapter;
            adapter.setLoading(false);
            adapter.setItems(null);
            adapter.refresh(false);

            // Exit selection mode
            KTViewNavigation nav = (KTViewNavigation) handler.clickListener.fragment.findViewCached(R.id.hm);
            if (nav != null) {
                Function1<View, Unit> f = nav.getRightClickListener();
                if (f != null) {
                    Unit t = f.invoke(nav);
                }
            }
        } else {
            handler.clickListener.fragment.adapter.refresh(true);
        }

        String msg = AppResources.INSTANCE.getString(R.string.str_global_done);
        CommonHelpers.showToast(App.instance, msg, Toast.LENGTH_SHORT);
    }

    public DeleteCompletionCallback(DeleteConfirmHandler handlerRef) {
        handler = handlerRef;
    }
}
