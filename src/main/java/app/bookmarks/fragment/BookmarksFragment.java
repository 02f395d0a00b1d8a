/*
 * Hosts the bookmark list screen. It wires a BookmarkListAdapter to the list view and attaches
 * small handler objects for select-all, leaving selection, delete, the two bottom buttons and the
 * empty view, all of which reach back through the fragment's adapter field. Views are fetched
 * through an id-keyed cache that is cleared when the view is destroyed. Back presses first leave
 * selection mode, then climb one folder level. resetSelectionMode restores the normal bar and
 * bottom panel, and showBookmarkDialog builds the add or edit dialog whose confirm action is
 * SaveBookmarkHandler.
 */
package app.bookmarks.fragment;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.peldenia.bean.KTEventInfo;
import com.quamevel.peldenia.view.KTViewEmpty;
import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.peldenia.view.list.KTViewRecycler;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTBookmarks;
import com.quamevel.video.browser.global.view.KTViewShortcutIcon;

import java.util.HashMap;

import app.bookmarks.adapter.BookmarkListAdapter;
import app.App;
import app.core.res.AppResources;
import app.db.BookmarkRepository;
import app.event.EventCodes;
import app.core.ui.fragment.BaseFragment;
import app.push.popup.ConfirmDialog;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.BookmarkClickListener;

/**
 * Manages Bookmarks list, selection mode, CRUD and UI bindings.
 */
public final class BookmarksFragment extends BaseFragment {
    /**
     * Single adapter shared by every handler created here; it holds folderLevel, the selection
     * mode and the checked-state map.
     */
    public final BookmarkListAdapter adapter;
    /**
     * Maps view ids to found views. It is created on the first lookup and emptied in onDestroyView
     * and clearFindViewByIdCache, so views from an old hierarchy are not returned.
     */
    public HashMap viewCache;

    public BookmarksFragment() {
        adapter = new BookmarkListAdapter();
    }

    /**
     * Static forwarder to showBookmarkDialog for code that holds only a fragment reference.
     */
    public static final void access$showBookmarkDialog(BookmarksFragment fragment, KTBookmarks bookmark) {
        fragment.showBookmarkDialog(bookmark);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa;
    }

    @Override
    public boolean onBackPressed() {
        // Exit selection mode or navigate up folder level
        Function1<View, Unit> rightClickListener;
        // In selection mode the navigation bar's right click listener, set to BookmarkState in
        // onViewCreated, is run to leave that mode, and the press is consumed.
        if (adapter.getSelectMode()) {
            KTViewNavigation nb_navigation = (KTViewNavigation) findViewCached(R.id.hm);
            rightClickListener = nb_navigation.getRightClickListener();
            if (rightClickListener != null) {
                rightClickListener.invoke(nb_navigation);
            }
            return true;
        }

        // Inside a folder, the folder's own record gives its parent, and the list refreshes at
        // that level. If the record is not found, the level stays the same but the press is still
        // consumed. At the root, false is returned so the caller handles back.
        if (adapter.folderLevel > 0) {
            KTBookmarks bookmarks = (KTBookmarks) BookmarkRepository.INSTANCE.dao.findById(adapter.folderLevel);
            if (bookmarks != null) {
                adapter.folderLevel = bookmarks.parent;
                adapter.refresh(true);
            }
            return true;
        }
        return false;
    }

    public View findViewCached(int id) {
        View view;
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A cached null counts as a miss, so a view not found earlier is looked up again.
        view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
           View rootView = getView();
           // Before the view exists or after it is gone, null is returned and nothing is cached.
           if (rootView == null) {
                return null;
           }
           view = rootView.findViewById(id);
           viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public String getFragmentName() {
        return "KTFragmentBookmarks";
    }

    @Override
    public void onEvent(KTEventInfo info) {
        int code = info.getCode();
        EventCodes.EventCode eventCode = EventCodes.EventCode.INSTANCE;
        // Any bookmarks-changed event refreshes the current folder.
        if (code == EventCodes.EventCode.getBookmarksChanged()) {
            adapter.refresh(true);
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so the cache is emptied.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view) {
        KTViewRecycler rv_list = (KTViewRecycler) findViewCached(R.id.i6);
        adapter.setEmptyViewId(R.id.bu);
        rv_list.setAdapter(adapter);
        // After the sortHelper is attached to the list, the navigation bar and the bottom views
        // get their handlers. The three BookmarkClickListener instances differ only in their first
        // argument: 0 for the jf button, 1 for the jg button and 2 for the empty view.
        adapter.sortHelper.attachToRecyclerView(rv_list);

        ((KTViewNavigation) findViewCached(R.id.hm)).setLeftClickListener(new SelectAllClickHandler(this));
        ((KTViewNavigation) findViewCached(R.id.hm)).setRightClickListener(new BookmarkState(this));
        ((TextView) findViewCached(R.id.je)).setOnClickListener(new DeleteClickListener(this));
        ((TextView) findViewCached(R.id.jf)).setOnClickListener(new BookmarkClickListener(0, this));
        ((TextView) findViewCached(R.id.jg)).setOnClickListener(new BookmarkClickListener(1, this));
        ((KTViewEmpty) findViewCached(R.id.bu)).setOnClickListener(new BookmarkClickListener(2, this));
    }

    /**
     * Static so that animation callbacks such as HideLayoutOnAnimationEnd can call it with just
     * the fragment. Each view is null-checked because findViewCached returns null once the
     * fragment has no view.
     */
    public static final void resetSelectionMode(BookmarksFragment fragment) {
        // Reset navigation/UI and adapter state to non-selection mode
        KTViewNavigation nb_navigation = (KTViewNavigation) fragment.findViewCached(R.id.hm);
        if (nb_navigation != null) {
            View leftView = nb_navigation.getLeftView();
            if (leftView != null) {
                leftView.setActivated(false);
            }
        }

        // The same cached navigation view is fetched again for each change.
        KTViewNavigation nb_navigation2 = (KTViewNavigation) fragment.findViewCached(R.id.hm);
        if (nb_navigation2 != null) {
            Drawable drawable = AppResources.getDrawable$default(AppResources.INSTANCE, R.drawable.ic_tab_add, 0, 2, null);
            nb_navigation2.setRightDrawable(drawable);
        }

        KTViewNavigation nb_navigation3 = (KTViewNavigation) fragment.findViewCached(R.id.hm);
        if (nb_navigation3 != null) {
            nb_navigation3.setLeftDrawable(null);
        }

        View rv_list = fragment.findViewCached(R.id.i6);
        if (rv_list != null) {
            rv_list.setPaddingRelative(0, 0, 0, 0);
        }

        View ll_bottom_edit = fragment.findViewCached(R.id.gi);
        if (ll_bottom_edit != null) {
            ll_bottom_edit.setVisibility(View.GONE);
        }

        View bottomView = fragment.findViewCached(R.id.gi);
        if (bottomView != null) {
            // The exit animation is started after the panel has already been set to GONE.
            Animation anim = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.h);
            bottomView.startAnimation(anim);
        }

        // Clear selection state
        BookmarkListAdapter adapter = fragment.adapter;
        // Selection is cleared both in the adapter's own state and in its checked-state map before
        // selectMode is turned off.
        adapter.clearSelection();
        adapter.getCheckedStates().clear();
        adapter.setSelectMode(false);

        TextView jg_open = (TextView) fragment.findViewCached(R.id.jg);
        if (jg_open != null) {
            // The jg button goes back to its move label.
            jg_open.setText(AppResources.INSTANCE.getString(R.string.str_global_move));
        }
    }

    /**
     * When bit 0 of mask is set, the given bookmark is discarded and the add dialog opens. marker
     * is unused.
     */
    public static void refreshBookmark(BookmarksFragment fragment, KTBookmarks bookmarks, int mask, Object marker) {
        // Example: mask 1 or 3 opens an empty add dialog, while mask 0 or 2 opens the dialog for
        // the given bookmarks.
        if ((mask & 1) != 0) {
            bookmarks = null;
        }
        fragment.showBookmarkDialog(bookmarks);
    }

    public final void showBookmarkDialog(KTBookmarks bookmark) {
        // Inflate edit dialog; set values depending on whether adding or editing
        View dialogView = AppResources.INSTANCE.inflate(R.layout.k);
        KTViewShortcutIcon iconView = (KTViewShortcutIcon) dialogView.findViewById(R.id.ia);

        KTViewInput titleInput = (KTViewInput) dialogView.findViewById(R.id.bm);
        titleInput.setBackground(AppResources.getDrawable$default(AppResources.INSTANCE, R.drawable.drawable_input_bg, 0, 2, null));

        KTViewInput urlInput = (KTViewInput) dialogView.findViewById(R.id.bn);
        urlInput.setBackground(AppResources.getDrawable$default(AppResources.INSTANCE, R.drawable.drawable_input_bg, 0, 2, null));
        urlInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

        LinearLayout folderLayout = (LinearLayout) dialogView.findViewById(R.id.gh);
        View vBookmarksAddAsFolder = folderLayout.findViewById(R.id.mh);
        vBookmarksAddAsFolder.setBackground(AppResources.getDrawable$default(AppResources.INSTANCE, R.drawable.drawable_check, 0, 2, null));

        TextView tv_bookmarks_add_as_folder = (TextView) folderLayout.findViewById(R.id.jd);
        tv_bookmarks_add_as_folder.setTextColor(AppResources.INSTANCE.getColor(R.color.color_text_default));
        folderLayout.setOnClickListener(new FolderToggleListener(urlInput));

        if (bookmark != null) {
            /* edit mode */
            titleInput.setText(bookmark.title);
            // The cursor is placed at the end of the existing title.
            titleInput.setSelection(titleInput.length());

            // A positive folder field marks a folder, which gets the folder icon and no URL field.
            boolean isFolder = bookmark.folder > 0;
            if (isFolder) {
                iconView.setIconResource(R.drawable.ic_folder);
                urlInput.setVisibility(View.GONE);
            } else {
                iconView.setShortcut(bookmark);
                urlInput.setText(bookmark.url);
                urlInput.setSelection(urlInput.length());
            }

            // The folder toggle is hidden when editing, so an existing entry cannot switch between
            // folder and link here.
            folderLayout.setVisibility(View.GONE);
        } else {
            // Adding shows no icon and offers the folder toggle, whose FolderToggleListener hides
            // the URL field while it is activated.
            iconView.setVisibility(View.GONE);
            folderLayout.setVisibility(View.VISIBLE);
        }

        // The keyboard for the title field is requested on the app handler 300 ms later rather
        // than at once.
        App.instance.getHandler().postDelayed(new ShowKeyboardRunnable(titleInput), 300L);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            // The title reads add for a new bookmark and modify for an existing one.
            confirmDialog.title = bookmark == null ? AppResources.INSTANCE.getString(R.string.str_global_add) : AppResources.INSTANCE.getString(R.string.str_global_modify);
            confirmDialog.contentView = dialogView;
            // On confirm, SaveBookmarkHandler reads the inputs and the folder toggle's activated
            // state; a null bookmark selects insert.
            confirmDialog.confirmListener = new SaveBookmarkHandler(this, bookmark, dialogView, titleInput, urlInput, folderLayout);
            confirmDialog.show();
            return;
        }
        // Reached only when there is no activity, in which case no dialog is built.
        throw new NullPointerException();
    }
}
