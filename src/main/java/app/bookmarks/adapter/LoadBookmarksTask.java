/*
 * Produces the item list for the adapter's current folder from BookmarkRepository. On the first
 * call it sets adapter.editable and sleeps 300 ms, and when folderLevel is above zero it prepends
 * an empty KTBookmarks to the result.
 */
package app.bookmarks.adapter;

import com.quamevel.video.browser.global.bean.KTBookmarks;

import app.db.BookmarkRepository;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Loads bookmark items asynchronously.
 */
public final class LoadBookmarksTask extends Lambda<ArrayList<KTBookmarks>> implements Function0<ArrayList<KTBookmarks>> {
    public final BookmarkListAdapter adapter;

    @Override
    public final ArrayList<KTBookmarks> invoke() {
        try {
            // Only the first load is delayed
            if (!adapter.editable) {
                adapter.editable = true;
                Thread.sleep(300L);
            }

            BookmarkRepository repo = BookmarkRepository.INSTANCE;
            ArrayList<KTBookmarks> items = repo.queryByFolder(adapter.folderLevel);
            if (adapter.folderLevel > 0) {
                // Empty placeholder row at index 0; ButtonStateUpdater starts its select-all check
                // at index 1 to skip it.
                items.add(0, new KTBookmarks());
            }

            return items;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public LoadBookmarksTask(BookmarkListAdapter adapter) {
        super(0);
        this.adapter = adapter;
    }

    // Rethrows checked exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so an InterruptedException from
        // sleep passes through without being wrapped; the return type exists only so the caller
        // can write throw.
        throw (T) thrown;
    }
}
