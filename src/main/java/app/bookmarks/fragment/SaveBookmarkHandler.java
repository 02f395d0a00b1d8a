/*
 * Acts as the confirm action of the bookmark dialog. With no existing bookmark, it inserts a new
 * entry under the adapter's current folderLevel using the title, the URL and the folder toggle
 * state. Otherwise it writes the edited title and URL onto the existing object and updates it. The
 * list refreshes only after a successful write, and invoke returns Boolean true when the
 * repository reports failure.
 */
package app.bookmarks.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.global.bean.KTBookmarks;
import com.quamevel.video.browser.global.bean.KTShortcut;

import app.db.BookmarkRepository;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Saves (inserts/updates) a bookmark entity based on dialog input.
 */
public final class SaveBookmarkHandler extends Lambda implements Function1 {
    public final LinearLayout folderLayout;
    public final BookmarksFragment fragment;
    public final KTViewInput titleInput;
    public final KTViewInput urlInput;
    /**
     * Null means add mode; a non-null value is the entry being edited.
     */
    public final KTBookmarks bookmark;

    public SaveBookmarkHandler(
            BookmarksFragment fragment,
            KTBookmarks bookmark,
            View dialogView,
            KTViewInput titleInput,
            KTViewInput urlInput,
            LinearLayout folderLayout) {

        super(1);
        this.fragment = fragment;
        this.bookmark = bookmark;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
        this.folderLayout = folderLayout;
    }

    @Override
    public final Object invoke(Object it) {
        boolean errorFlag;
        KTShortcut current = bookmark;

        if (current == null) {
            BookmarkRepository repo = BookmarkRepository.INSTANCE;
            int parent = fragment.adapter.folderLevel;

            String title = titleInput.getText().toString();

            // The URL is read even when the folder toggle has hidden its input.
            String url = urlInput.getText().toString();

            // The folder toggle's activated state, flipped by FolderToggleListener, is the folder
            // flag.
            boolean isFolder = folderLayout.isActivated();

            boolean success = repo.insert(parent, title, url, isFolder);
            if (success) {
                fragment.adapter.refresh(true);
            }

            errorFlag = !success;
        } else {
            // The fields change on the bookmark object before update runs, so they stay changed
            // even if update returns false.
            current.title = titleInput.getText().toString();
            bookmark.url = urlInput.getText().toString();

            boolean success = BookmarkRepository.INSTANCE.update(bookmark);
            if (success) {
                fragment.adapter.refresh(false);
            }

            errorFlag = !success;
        }

        // The result is true when the save failed and false when it succeeded.
        return Boolean.valueOf(errorFlag);
    }
}
