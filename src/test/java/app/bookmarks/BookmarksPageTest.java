package app.bookmarks;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bookmarks.fragment.BookmarksFragment;
import app.bookmarks.holder.BookmarkHolder;
import app.browser.webclient.WebViewGroup;
import app.db.BookmarkRepository;
import app.push.event.EventCenter;
import app.video.config.TabManager;

import com.quamevel.peldenia.bean.KTEventInfo;
import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.peldenia.view.list.KTViewRecycler;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTBookmarks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookmarks page as KTActivityMain opens it for event 30. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksPageTest {
    private final BookmarkRepository repo = BookmarkRepository.INSTANCE;
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;
    private BookmarksFragment page;

    @Before
    public void clear() {
        BookmarkRepository.dao.delete("");
        WebViewGroup.Companion.setInitialized(false);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private void add(int folder, String title, boolean isFolder) {
        // 127.0.0.1 keeps the site-icon fetch on this machine
        repo.insert(folder, title, isFolder ? "" : "http://127.0.0.1:9/" + title, isFolder);
    }

    private int idOf(String title) {
        return BookmarkRepository.dao.query("title=?", title).get(0)._id;
    }

    private void openPage() {
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        activity = controller.get();
        // the tab's pages load once the window has the focus
        settle(600);
        controller.windowFocusChanged(true);
        settle(400);
        page = new BookmarksFragment();
        EventCenter.post(new KTEventInfo(30, "", page));
        waitForList();
    }

    private void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            settle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        settle(50);
    }

    private void waitForList() {
        waitUntil(() -> !page.adapter.getLoading());
    }

    private <T extends View> T view(int id) {
        return page.requireView().findViewById(id);
    }

    private BookmarkHolder row(int position) {
        return (BookmarkHolder) ((KTViewRecycler) view(R.id.i6)).findViewHolderForAdapterPosition(position);
    }

    private List<String> rows() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            titles.add(row(i).getBookmarksTitleTv().getText().toString());
        }
        return titles;
    }

    private List<String> stored(int folder) {
        List<String> titles = new ArrayList<>();
        for (KTBookmarks bookmark : repo.queryByFolder(folder)) {
            titles.add(bookmark.title);
        }
        return titles;
    }

    private void tapRight() {
        ((KTViewNavigation) view(R.id.hm)).getRightView().performClick();
        settle(50);
    }

    private void tap(int id) {
        view(id).performClick();
        settle(50);
    }

    private void confirm(Dialog dialog) {
        dialog.findViewById(R.id.confirm_positive).performClick();
        settle(50);
    }

    private void enterSelectMode(int position) {
        row(position).itemView.performLongClick();
        // the check marks fade in
        settle(500);
    }

    @Test
    public void aFolderOpensWithItsBackRowAndTheBackRowGoesUp() {
        add(0, "Videos", true);
        add(0, "Top", false);
        add(idOf("Videos"), "Clip", false);
        openPage();
        assertEquals(List.of("Videos", "Top"), rows());
        assertEquals("http://127.0.0.1:9/Top", row(1).getBookmarksUrlTv().getText().toString());

        row(0).itemView.performClick();
        waitForList();
        assertEquals(List.of("...", "Clip"), rows());

        row(0).itemView.performClick();
        waitForList();
        assertEquals(List.of("Videos", "Top"), rows());
    }

    @Test
    public void aTappedBookmarkOpensInTheCurrentTab() {
        add(0, "Page", false);
        openPage();

        row(0).itemView.performClick();
        settle(50);

        assertEquals("http://127.0.0.1:9/Page", shadowOf(TabManager.INSTANCE.getCurrent().webViewGroup.getMultiList().getCurrentView()).getLastLoadedUrl());
    }

    @Test
    public void backGoesUpAFolderThenLeavesThePageToTheActivity() {
        add(0, "Videos", true);
        add(idOf("Videos"), "Clip", false);
        openPage();
        row(0).itemView.performClick();
        waitForList();

        assertTrue(page.onBackPressed());
        waitForList();
        assertEquals(List.of("Videos"), rows());
        assertFalse(page.onBackPressed());
    }

    @Test
    public void theEmptyPageAddsAFolderAndTheAddButtonABookmarkInTheShownFolder() {
        openPage();
        assertEquals(View.VISIBLE, view(R.id.bu).getVisibility());

        tap(R.id.bu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bm)).setText("Music");
        dialog.findViewById(R.id.gh).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.bn).getVisibility());
        confirm(dialog);
        waitForList();
        assertEquals(List.of("Music"), rows());
        assertEquals(View.GONE, view(R.id.bu).getVisibility());

        row(0).itemView.performClick();
        waitForList();
        tapRight();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bm)).setText("Song");
        ((EditText) dialog.findViewById(R.id.bn)).setText("http://127.0.0.1:9/song");
        confirm(dialog);
        waitForList();

        assertEquals(List.of("...", "Song"), rows());
        assertEquals("http://127.0.0.1:9/song", repo.queryByFolder(idOf("Music")).get(0).url);
        assertFalse(repo.queryByFolder(idOf("Music")).get(0).folder > 0);
    }

    @Test
    public void aBookmarkWithoutUrlKeepsTheDialogOpenAndAddsNothing() {
        openPage();
        tapRight();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bm)).setText("No address");
        confirm(dialog);

        assertTrue(dialog.isShowing());
        assertEquals(0, BookmarkRepository.dao.query("").size());
    }

    @Test
    public void editChangesTheCheckedRowNotTheFirst() {
        add(0, "First", false);
        add(0, "Second", false);
        openPage();
        enterSelectMode(1);

        tap(R.id.jf);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.bm);
        assertEquals("Second", title.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.gh).getVisibility());
        title.setText("Renamed");
        confirm(dialog);
        settle(50);

        assertEquals(List.of("First", "Renamed"), stored(0));
        assertEquals(List.of("First", "Renamed"), rows());
    }

    @Test
    public void aLongPressStartsSelectModeAndSelectAllChecksEveryRow() {
        add(0, "A", false);
        add(0, "B", false);
        openPage();
        enterSelectMode(0);

        assertTrue(page.adapter.getSelectMode());
        assertEquals(View.VISIBLE, view(R.id.gi).getVisibility());
        assertEquals(View.VISIBLE, row(1).getBookmarksSortFl().getVisibility());
        assertEquals(1, page.adapter.getCheckedCount());
        assertTrue(view(R.id.jf).isEnabled());

        ((KTViewNavigation) view(R.id.hm)).getLeftView().performClick();
        settle(50);
        assertEquals(2, page.adapter.getCheckedCount());
        assertTrue(((KTViewNavigation) view(R.id.hm)).getLeftView().isActivated());
        assertFalse(view(R.id.jf).isEnabled());
        assertTrue(view(R.id.je).isEnabled());
    }

    @Test
    public void deleteRemovesTheCheckedRowsBehindTheLoadingPopup() {
        add(0, "Keep", false);
        add(0, "Drop", true);
        add(idOf("Drop"), "Inside", false);
        openPage();
        enterSelectMode(1);

        tap(R.id.je);
        confirm(ShadowDialog.getLatestDialog());
        waitUntil(() -> BookmarkRepository.dao.query("").size() == 1 && !page.adapter.getLoading());

        assertEquals(List.of("Keep"), stored(0));
        assertEquals(List.of("Keep"), rows());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moveCollectsTheCheckedRowsAndPastesThemInTheOpenedFolder() {
        add(0, "A", false);
        add(0, "B", false);
        add(0, "Target", true);
        openPage();
        enterSelectMode(0);
        row(1).itemView.performClick();

        tap(R.id.jg);
        TextView move = view(R.id.jg);
        assertEquals("Paste", move.getText().toString());
        assertFalse(move.isEnabled());

        row(2).itemView.performClick();
        waitForList();
        assertTrue(move.isEnabled());
        tap(R.id.jg);
        waitForList();

        assertEquals(List.of("A", "B"), stored(idOf("Target")));
        assertEquals(List.of("...", "A", "B"), rows());
        assertEquals("Move", move.getText().toString());
    }

    @Test
    public void draggingTheSortHandleStoresTheNewOrder() {
        add(0, "A", false);
        add(0, "B", false);
        add(0, "C", false);
        openPage();
        enterSelectMode(0);
        settle(100);

        View list = view(R.id.i6);
        View handle = row(0).getBookmarksSortFl();
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = row(0).itemView.getTop() + handle.getHeight() / 2f;
        float rowHeight = row(0).itemView.getHeight();
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y + rowHeight * 1.2f * step / 10, 0));
            settle(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x, y + rowHeight * 1.2f, 0));
        settle(1000);
        waitForList();

        assertEquals(List.of("B", "A", "C"), stored(0));
        assertEquals(List.of("B", "A", "C"), rows());
    }

    @Test
    public void theRightButtonAndBackLeaveSelectMode() {
        add(0, "A", false);
        openPage();
        enterSelectMode(0);

        tapRight();
        settle(1000);
        assertFalse(page.adapter.getSelectMode());
        assertEquals(View.GONE, view(R.id.gi).getVisibility());
        assertEquals(View.GONE, row(0).getBookmarksSortFl().getVisibility());

        enterSelectMode(0);
        activity.onBackPressed();
        settle(1000);
        assertFalse(page.adapter.getSelectMode());
        assertTrue(page.isAdded());
    }

    @Test
    public void aBookmarkSavedElsewhereShowsOnThePage() {
        openPage();
        repo.save(0, "http://127.0.0.1:9/saved", "Saved", false);
        waitForList();

        assertEquals(List.of("Saved"), rows());
    }
}
