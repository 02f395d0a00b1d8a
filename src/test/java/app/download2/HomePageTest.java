/*
 * Tests the home page that a fresh activity shows in its tab. launch builds the activity and waits
 * for the most-visited grid to load from HistoryDao, which start clears and the tests fill through
 * visit. Input enters as real MotionEvents through the decor view (tap, pull, longPress) and as
 * key events (back), so the views' own touch and key handling runs. Results are read from views,
 * HistoryDao, TabManager and the event codes that recorder gathers into posted. The main looper is
 * paused, and idle advances it.
 */
package app.download2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.browser.webclient.BrowserWebView;
import app.browser.webclient.WebViewGroup;
import app.db.HistoryDao;
import app.event.EventCodes;
import app.guide.SettingsPopupWindow;
import app.push.event.EventCenter;
import app.video.config.TabManager;

import com.quamevel.peldenia.view.list.KTViewGrid;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;
import com.quamevel.video.browser.global.view.KTViewDeleteAll;
import com.zbar.lib.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page that a new tab shows: its pager, search box, pull-down, most-visited grid and buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;
    /**
     * Holds the codes of the events posted while recorder is registered, in order; tests check it
     * with contains and clear it between phases.
     */
    private final List<Integer> posted = new ArrayList<>();
    private final EventCenter.Receiver recorder = info -> posted.add(info.getCode());

    @Before
    public void start() {
        WebViewGroup.Companion.setInitialized(false);
        // Empties history so the grid shows only what the test visits.
        HistoryDao.clearAll();
        // Registered before launch so that events posted during startup are captured too.
        EventCenter.register(recorder);
    }

    @After
    public void stop() {
        // Unregistering keeps this test's list from receiving events posted later.
        EventCenter.unregister(recorder);
        if (controller != null) controller.pause().stop().destroy();
    }

    private void launch() throws InterruptedException {
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        activity = controller.get();
        idle(600);
        controller.windowFocusChanged(true);
        idle(400);
        // When history has no top-visited sites the grid stays empty, so the second half of the
        // condition ends the wait at once.
        await(() -> !grid().getAdapter().isEmpty() || HistoryDao.INSTANCE.getTopVisited().isEmpty());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the grid's background load has been handed back. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms of looper time plus 10 ms of real sleep, about 3 seconds, then
        // it asserts.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        idle(10);
        assertTrue(done.getAsBoolean());
    }

    private KTViewGrid grid() {
        return activity.findViewById(R.id.n7);
    }

    private KTViewDeleteAll deleteAll() {
        return activity.findViewById(R.id.bb);
    }

    private View gridItem(int position) {
        KTViewGrid grid = grid();
        // The grid has children only for visible items, so the adapter position becomes a child
        // index: position 2 with first visible 0 is child 2.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private void touch(int action, float x, float y, long downTime) {
        // Uses the gesture's down time and the current time as the event time, with meta state 0;
        // the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        // Going through the decor view lets hit-testing pick the target, as with a real touch.
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger put down on the view's middle and lifted again, as the screen delivers it. */
    private void tap(View view) {
        int[] at = new int[2];
        // Window coordinates match the decor view's origin, where the events are sent.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        // The up comes right after the down with no looper time between, so the gesture counts as
        // a tap and not a long press.
        touch(MotionEvent.ACTION_UP, x, y, down);
        idle(100);
    }

    /** A finger moved from the view's middle down by dy pixels in ten steps, then lifted after a pause. */
    private void pull(View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        for (int i = 1; i <= 10; i++) {
            idle(20);
            // The moves land at y + dy·i/10, so dy 40 gives 4, 8, …, 40 pixels below the start,
            // each 20 ms of looper time apart.
            touch(MotionEvent.ACTION_MOVE, x, y + dy * i / 10, down);
        }
        idle(300);
        // After the 300 ms pause the move is repeated at the full distance just before the lift.
        touch(MotionEvent.ACTION_MOVE, x, y + dy, down);
        touch(MotionEvent.ACTION_UP, x, y + dy, down);
    }

    private void back() {
        // A full down-and-up key press through dispatchKeyEvent runs the activity's own key
        // handling.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(400);
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails here when the previous step opened no dialog.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_positive).performClick();
        idle(100);
    }

    private static void visit(String title, String url, int times) {
        // Each call adds one visit, so 3 calls rank a site above one with 1.
        for (int i = 0; i < times; i++) HistoryDao.INSTANCE.addOrUpdate(title, url, true);
    }

    @Test
    public void aNewTabShowsTheHomePagerOnItsHomePageAndBackReturnsToIt() throws Exception {
        launch();
        ViewPager pager = activity.findViewById(R.id.n9);
        // The pager starts on item 0 with the search box shown and dt active; tapping ds moves it
        // to item 3, and Back returns to 0 instead of finishing.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.kx).isShown());
        assertTrue(activity.findViewById(R.id.dt).isActivated());

        tap(activity.findViewById(R.id.ds));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.ds).isActivated());
        assertFalse(activity.findViewById(R.id.dt).isActivated());

        back();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.dt).isActivated());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingTheSearchBoxLiftsTheBarThenOpensTheInput() throws Exception {
        launch();
        View bar = activity.findViewById(R.id.ci);
        tap(activity.findViewById(R.id.kx));
        idle(400);
        // The tap lifts the bar: it is invisible after 400 ms, and OPEN_INPUT has been posted.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertTrue(posted.contains(EventCodes.EventCode.OPEN_INPUT));
    }

    @Test
    public void leavingTheInputPageWithBackBringsBackAWorkingSearchBox() throws Exception {
        launch();
        View bar = activity.findViewById(R.id.ci);
        tap(activity.findViewById(R.id.kx));
        idle(400);
        back();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(activity.findViewById(R.id.n7).isShown());

        // Clearing the list makes the next check see only the code that the second tap posts.
        posted.clear();
        tap(activity.findViewById(R.id.kx));
        idle(400);
        assertTrue(posted.contains(EventCodes.EventCode.OPEN_INPUT));
    }

    @Test
    public void pullingThePageDownFarOpensTheInputAndAShortPullSnapsBack() throws Exception {
        launch();
        View bar = activity.findViewById(R.id.ci);
        // A 40-pixel pull snaps back without posting OPEN_INPUT; the 900-pixel pull below opens
        // the input and hides the bar.
        pull(activity.findViewById(R.id.n7), 40);
        idle(400);
        assertFalse(posted.contains(EventCodes.EventCode.OPEN_INPUT));
        assertEquals(View.VISIBLE, bar.getVisibility());

        pull(activity.findViewById(R.id.n7), 900);
        idle(400);
        assertTrue(posted.contains(EventCodes.EventCode.OPEN_INPUT));
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }
    /** A finger held on the view past the long-press time, then lifted. */
    private void longPress(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        // 800 ms of looper time between down and up is longer than Android's default long-press
        // timeout of 500 ms.
        idle(800);
        touch(MotionEvent.ACTION_UP, x, y, down);
        idle(400);
    }

    @Test
    public void aMostVisitedSiteShowsAndOpensInTheTab() throws Exception {
        visit("Red", "http://127.0.0.1:9/red.html", 3);
        visit("Blue", "http://127.0.0.1:9/blue.html", 1);
        launch();
        // With three visits to Red and one to Blue, the grid holds two items with Red first;
        // tapping Red opens its URL in the tab.
        assertEquals(2, grid().getCount());
        assertEquals("Red", ((TextView) gridItem(0).findViewById(R.id.lc)).getText().toString());

        tap(gridItem(0));
        idle(400);
        assertEquals("http://127.0.0.1:9/red.html", TabManager.INSTANCE.getUrl());
    }

    @Test
    public void aLongPressTurnsOnEditModeAndATapThenRemovesThatSite() throws Exception {
        visit("Red", "http://127.0.0.1:9/red.html", 3);
        visit("Blue", "http://127.0.0.1:9/blue.html", 1);
        launch();
        // A long press expands the delete-all bar and shows the mv mark on the items.
        longPress(gridItem(0));
        assertTrue(deleteAll().isExpanded());
        assertEquals(View.VISIBLE, gridItem(1).findViewById(R.id.mv).getVisibility());

        // In edit mode a tap asks for confirmation and then removes the site.
        tap(gridItem(0));
        confirmDialog();
        assertEquals(1, grid().getCount());
        assertEquals("Blue", ((TextView) gridItem(0).findViewById(R.id.lc)).getText().toString());
        assertEquals(1, HistoryDao.INSTANCE.getTopVisited().size());
        // The history row stays with visitedCount 0, so removing a site clears its count instead
        // of deleting the entry.
        assertEquals(1, HistoryDao.INSTANCE.getAll().stream().filter(h -> h.visitedCount == 0).count());
    }

    @Test
    public void theDeleteAllBarUnfoldsThenClearsEveryVisitCount() throws Exception {
        visit("Red", "http://127.0.0.1:9/red.html", 3);
        visit("Blue", "http://127.0.0.1:9/blue.html", 1);
        launch();
        // The first tap unfolds the bar and the second asks and clears; the grid reloads, hence
        // the await.
        tap(deleteAll());
        idle(400);
        assertTrue(deleteAll().isExpanded());
        assertEquals(View.VISIBLE, gridItem(0).findViewById(R.id.mv).getVisibility());

        tap(deleteAll());
        confirmDialog();
        await(() -> grid().getCount() == 0);
        idle(400);
        assertFalse(deleteAll().isExpanded());
        assertTrue(HistoryDao.INSTANCE.getTopVisited().isEmpty());
        // Both history rows remain; only their visit counts are gone.
        assertEquals(2, HistoryDao.INSTANCE.getAll().size());
    }

    @Test
    public void cancelAndBackLeaveEditMode() throws Exception {
        visit("Red", "http://127.0.0.1:9/red.html", 3);
        launch();
        tap(deleteAll());
        idle(400);
        // h1 ends edit mode, and Back does so too without finishing the activity; the visit count
        // is left alone.
        tap(activity.findViewById(R.id.h1));
        idle(400);
        assertFalse(deleteAll().isExpanded());
        assertEquals(View.GONE, gridItem(0).findViewById(R.id.mv).getVisibility());

        tap(deleteAll());
        idle(400);
        back();
        assertFalse(deleteAll().isExpanded());
        assertEquals(View.GONE, gridItem(0).findViewById(R.id.mv).getVisibility());
        assertFalse(activity.isFinishing());
        assertEquals(1, HistoryDao.INSTANCE.getTopVisited().size());
    }

    @Test
    public void aHomePageWhoseViewIsMadeAgainWorksOnTheNewView() throws Exception {
        visit("Red", "http://127.0.0.1:9/red.html", 3);
        launch();
        HomeFragment home = null;
        // Finds the HomeFragment among the children of the tab's home fragment; detaching and
        // attaching it rebuilds its view, and edit mode must still work on the new view.
        for (Fragment child : TabManager.INSTANCE.getTabFragment().getHomeFragment2().getChildFragmentManager().getFragments()) {
            if (child instanceof HomeFragment) home = (HomeFragment) child;
        }
        home.getParentFragmentManager().beginTransaction().detach(home).commitNow();
        home.getParentFragmentManager().beginTransaction().attach(home).commitNow();
        idle(400);

        tap(deleteAll());
        idle(400);
        assertTrue(deleteAll().isExpanded());
        back();
        assertFalse(deleteAll().isExpanded());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingTheHeaderOutsideEditModeKeepsTheEditBarWorking() throws Exception {
        visit("Red", "http://127.0.0.1:9/red.html", 3);
        launch();
        // A tap on h1 outside edit mode must not stop the bar from opening edit mode afterwards.
        tap(activity.findViewById(R.id.h1));
        idle(400);
        tap(deleteAll());
        idle(400);
        assertTrue(deleteAll().isExpanded());
        assertEquals(View.VISIBLE, gridItem(0).findViewById(R.id.mv).getVisibility());
    }

    @Test
    public void theTabCounterShowsTheNumberOfTabs() throws Exception {
        launch();
        // Event 6 updates ky with the current number of tabs.
        EventCenter.post(6);
        assertEquals(String.valueOf(TabManager.INSTANCE.getTabs().size()),
                ((TextView) activity.findViewById(R.id.ky)).getText().toString());
    }

    @Test
    public void theMenuButtonOpensTheSettingsPopup() throws Exception {
        launch();
        tap(activity.findViewById(R.id.cl));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SettingsPopupWindow && popup.isShowing());
    }

    @Test
    public void theGuideButtonPutsAwayTheTipForGood() throws Exception {
        launch();
        assertTrue(activity.findViewById(R.id.h2).isShown());
        tap(activity.findViewById(R.id.ch));
        assertEquals(View.GONE, activity.findViewById(R.id.h2).getVisibility());
        // Tapping ch hides the h2 tip and sets getFirstShowGuide; after a relaunch the tip stays
        // hidden.
        assertTrue(KTSettings.INSTANCE.getFirstShowGuide());

        controller.pause().stop().destroy();
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.h2).getVisibility());
    }

    @Test
    public void theScanButtonAsksForTheCameraThenOpensWhatTheScannerRead() throws Exception {
        launch();
        tap(activity.findViewById(R.id.f5));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Takes one queued for-result start if there is one, then asserts none remains, so no
        // scanner starts before the grant.
        shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        idle(100);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // After the grant, CaptureActivity starts with request code 61442, and its "result" extra
        // is opened as a URL in the tab.
        assertEquals(61442, scan.requestCode);

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://127.0.0.1:9/scanned.html"));
        idle(400);
        assertEquals("http://127.0.0.1:9/scanned.html", TabManager.INSTANCE.getUrl());
    }

    @Test
    public void aRefusedCameraOffersTheAppSettingsAndOpensNoScanner() throws Exception {
        launch();
        tap(activity.findViewById(R.id.f5));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).getNextStartedActivityForResult();

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        idle(100);
        // After a refusal no scanner starts; the dialog's confirm starts an activity whose
        // "packagename" extra is this app's package.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        confirmDialog();
        assertEquals(activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getStringExtra("packagename"));
    }

    @Test
    public void theGridReloadsOnItsEvent() throws Exception {
        launch();
        assertEquals(0, grid().getCount());
        // A visit added after launch shows only once event 36 reloads the grid.
        visit("Red", "http://127.0.0.1:9/red.html", 1);
        EventCenter.post(36);
        await(() -> grid().getCount() == 1);
    }

    @Test
    public void aPageOpenedFromTheLiftedBarResetsItAndTheVisitShowsWhenHomeShowsAgain() throws Exception {
        launch();
        View bar = activity.findViewById(R.id.ci);
        tap(activity.findViewById(R.id.kx));
        idle(400);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // The current web view gets a home.html entry, then openUrl loads Red; the current view is
        // read again before its history entry is pushed, and the bar shows again.
        BrowserWebView page = TabManager.INSTANCE.getCurrent().webViewGroup.getMultiList().getCurrentView();
        shadowOf(page).pushEntryToHistory("file:///android_asset/home.html");
        TabManager.INSTANCE.openUrl("http://127.0.0.1:9/red.html");
        page = TabManager.INSTANCE.getCurrent().webViewGroup.getMultiList().getCurrentView();
        shadowOf(page).pushEntryToHistory("http://127.0.0.1:9/red.html");
        idle(400);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Red");
        idle(100);
        // Receiving the title leaves the grid unchanged while the page is showing; going back to
        // home reloads it with Red.
        assertEquals(0, grid().getCount());

        back();
        await(() -> grid().getCount() == 1);
        assertTrue(bar.isShown());
    }
}
