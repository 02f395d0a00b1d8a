/*
 * Robolectric tests that launch the main activity and drive the current tab's page by invoking its
 * web client and chrome client callbacks, swiping on the content, posting events and applying
 * window insets. Each test follows the same order: start clears the web view group's initialized
 * flag, launch builds the activity and idles the main looper, and open loads an address into the
 * current page. The tests then assert on the shadow web view, the tab fragment's views, history
 * rows, popups and toasts. TabManager, the settings object and the event center are shared
 * singletons that the tests read and change directly.
 */
package app.browser.webclient;

import android.graphics.Insets;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import app.browser.web.menu.ArrowPopup;
import app.db.HistoryDao;
import app.event.EventCodes.EventCode;
import app.push.event.EventCenter;
import app.video.config.TabManager;

import com.quamevel.peldenia.bean.KTEventInfo;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTHistory;
import com.quamevel.video.browser.global.settings.KTSettings;
import com.quamevel.video.browser.web.view.KTViewWebLoading;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the current tab's page does with the web client's callbacks, the swipe menu and the page events. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String URL = "http://127.0.0.1:9/a.html";
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;

    @Before
    public void start() {
        // Runs before launch, so each test creates its web views with this flag cleared rather
        // than with the value an earlier test in the same process left behind.
        WebViewGroup.Companion.setInitialized(false);
    }

    @After
    public void close() {
        // Every test here calls launch first, so controller is set by the time this runs.
        controller.pause().stop().destroy();
    }

    private static void idle(long millis) {
        // The main looper is paused under Robolectric, so delayed posts only run when this moves
        // its clock forward by the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void launch() {
        // setup takes the activity through create, start, resume and visible; the idles and the
        // focus change then let startup work that is posted or delayed take effect before a test
        // begins.
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        activity = controller.get();
        idle(600);
        controller.windowFocusChanged(true);
        idle(400);
    }

    private static BrowserWebView page() {
        // Reads the current view of the current tab's multi-list each time it is called, so it
        // follows whatever page the tab shows now.
        return TabManager.INSTANCE.getCurrent().webViewGroup.getMultiList().getCurrentView();
    }

    private BrowserWebView open(String url) {
        TabManager.INSTANCE.openUrl(url);
        // The shadow web view loads nothing, so the address is also pushed into its history by
        // hand to make back navigation and URL lookups see it.
        shadowOf(page()).pushEntryToHistory(url);
        idle(400);
        // Fetched again after idling instead of reusing a reference taken before openUrl.
        return page();
    }

    private <T extends View> T view(int id) {
        return TabManager.INSTANCE.getTabFragment().requireView().findViewById(id);
    }

    @Test
    public void typedWordsAreSearchedWithTheDefaultEngineAndAnAddressIsOpened() {
        // The engine's URL ends in "q=", so the typed words are appended to it.
        KTSettings.INSTANCE.setDefaultSearchEngine("{\"title\":\"Local\",\"url\":\"http://127.0.0.1:9/search?q=\"}");
        launch();

        TabManager.INSTANCE.openUrl("red fox");
        // The space in "red fox" becomes '+', giving ".../search?q=red+fox".
        assertEquals("http://127.0.0.1:9/search?q=red+fox", shadowOf(page()).getLastLoadedUrl());

        TabManager.INSTANCE.openUrl("127.0.0.1:9/b.html");
        assertEquals("http://127.0.0.1:9/b.html", shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void aVisitedPageIsRecordedWithItsTitleAndSiteIconAndTheTitleIsPosted() {
        launch();
        BrowserWebView page = open(URL);
        List<KTEventInfo> events = new ArrayList<>();
        EventCenter.Receiver receiver = events::add;
        // Registered only around the title callback and unregistered right after, so the list
        // holds just the events that onReceivedTitle causes.
        EventCenter.register(receiver);

        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Page A");
        EventCenter.unregister(receiver);

        // Expects one history row, taken from index 0, whose icon URL is the page origin followed
        // by "/favicon.ico".
        KTHistory row = HistoryDao.INSTANCE.getAll().get(0);
        assertEquals(URL, row.url);
        assertEquals("Page A", row.title);
        assertEquals(1, row.visitedCount);
        assertEquals("http://127.0.0.1:9/favicon.ico", row.iconUrl);
        assertTrue(events.contains(new KTEventInfo(EventCode.TITLE_CHANGED, "Page A", null)));
    }

    @Test
    public void theLoadingViewShowsTheSiteIconFromPageStartUntilThePageShows() {
        launch();
        BrowserWebView page = open(URL);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The page's loading view, found in the tab fragment.
        KTViewWebLoading loading = view(R.id.ny);

        client.onPageStarted(page, URL, null);
        assertTrue(loading.isShowing());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.fk).getVisibility());

        // A page that becomes visible hides the loading view right away.
        client.onPageCommitVisible(page, URL);
        assertFalse(loading.isShowing());

        // The second pass checks that the loading view is also hidden once the page has finished
        // and 2100 ms have passed, without onPageCommitVisible.
        client.onPageStarted(page, URL, null);
        client.onPageFinished(page, URL);
        idle(2100);
        assertFalse(loading.isShowing());
    }

    @Test
    public void aFinishedPageGetsThePageScripts() {
        launch();
        BrowserWebView page = open(URL);

        shadowOf(page).getWebViewClient().onPageFinished(page, URL);

        // Only the last evaluated script is read, so all three markers must be in that single
        // evaluation.
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script.contains("function __kuto_get_div_bg_img__()"));
        assertTrue(script.contains("function __video_spider_restart__()"));
        assertTrue(script.contains("__ad_classes__"));
    }

    @Test
    public void theFirstPageVisitedShowsTheSwipeHintOnce() {
        launch();
        BrowserWebView page = open(URL);
        WebViewClient client = shadowOf(page).getWebViewClient();

        client.onPageStarted(page, URL, null);
        // The hint is shown after a delay, so the looper is advanced before the latest popup is
        // read.
        idle(100);
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(hint instanceof ArrowPopup && hint.isShowing());
        // A click on the popup's content closes it.
        hint.getContentView().performClick();
        assertFalse(hint.isShowing());

        client.onPageStarted(page, URL, null);
        idle(100);
        assertTrue(KTSettings.INSTANCE.getFirstVisitWeb());
        // The second page start makes no new popup, so the latest popup is still the same object
        // as the first hint.
        assertEquals(hint, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aFailedPageShowsTheErrorViewAndATapLoadsItAgain() {
        launch();
        BrowserWebView page = open(URL);

        // The older four-argument onReceivedError is the callback used here.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_CONNECT, "refused", URL);
        View error = view(R.id.mn);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The page's grandparent is the container that is hidden while the error view shows.
        assertEquals(View.GONE, ((View) page.getParent().getParent()).getVisibility());

        error.performClick();
        idle(100);
        // A tap on the error view reloads the page once and swaps the two views back.
        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, ((View) page.getParent().getParent()).getVisibility());
    }

    @Test
    public void aMessageEventShowsItsText() {
        launch();

        // A posted event with the MENU code is expected to show its text as a toast.
        EventCenter.post(EventCode.MENU, "Link copied");

        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
    }

    /** A swipe in from the left edge, released over the swipe menu's slot. */
    private void swipeTo(int slot) {
        // Touches go to the parent of the tab container, the view that watches for the edge swipe.
        View slide = (View) activity.findViewById(R.id.tab_container).getParent();
        long time = SystemClock.uptimeMillis();
        // The press starts 5 px from the left edge and moves 115 px right at the same height,
        // which opens the swipe menu popup once the looper idles.
        slide.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 200, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 120, 200, 0));
        idle(100);

        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View box = menu.findViewById(R.id.b7);
        View target = menu.findViewById(slot);
        // The popup's child coordinates and the touch coordinates differ by the status bar height,
        // so the release point is shifted up by it.
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // Aims at the slot's centre in the box's frame; for example a box at (10, 300), a slot at
        // (40, 20) sized 60×60 and a 24 px status bar give x = 10 + 40 + 30 = 80 and y = 300 + 20
        // + 30 − 24 = 326.
        float x = box.getX() + target.getX() + target.getWidth() / 2f;
        float y = box.getY() + target.getY() + target.getHeight() / 2f - statusBar;
        slide.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aSwipeFromTheLeftEdgeReleasedOnTheMiddleReloadsThePage() {
        launch();
        BrowserWebView page = open(URL);
        // Releasing over this slot is expected to reload the page exactly once.
        swipeTo(R.id.dl);

        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void backAfterTheSwipeMenusHomeGoesBackThroughTheTabsPages() {
        launch();
        // The home page goes first in the tab's history, so back presses have pages to walk back
        // to.
        shadowOf(page()).pushEntryToHistory("file:///android_asset/home.html");
        open(URL);
        open("http://127.0.0.1:9/b.html");
        swipeTo(R.id.dn);
        // The home entry is pushed by hand after the swipe, because the shadow web view does not
        // record what the menu loads.
        shadowOf(page()).pushEntryToHistory("file:///android_asset/home.html");
        idle(400);
        assertTrue(TabManager.INSTANCE.getTabFragment().isWebShowing());

        // Back goes through the tab's history instead of finishing the activity: first to b.html,
        // then to URL.
        activity.onBackPressed();
        idle(400);
        assertFalse(activity.isFinishing());
        assertEquals("http://127.0.0.1:9/b.html", TabManager.INSTANCE.getUrl());
        activity.onBackPressed();
        idle(400);
        assertEquals(URL, TabManager.INSTANCE.getUrl());
    }

    @Test
    public void inFullscreenModeThePageKeepsClearOfTheBottomBar() {
        KTSettings.INSTANCE.setFullscreenMode(true);
        launch();
        shadowOf(page()).pushEntryToHistory("file:///android_asset/home.html");
        open(URL);
        // Going back to the home page and then opening b.html again gives the page layout that the
        // insets are applied to.
        activity.onBackPressed();
        idle(400);
        open("http://127.0.0.1:9/b.html");

        // A 48 px bottom system inset is expected to show up as 48 px of bottom padding on the
        // loading view's parent.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 0, 0, 48)).build());

        View webPage = (View) view(R.id.ny).getParent();
        assertEquals(48, webPage.getPaddingBottom());
    }
}
