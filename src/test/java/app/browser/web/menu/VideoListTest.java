/*
 * Robolectric tests that drive the browser's main activity through a tab's web client, its script
 * bridge and the floating video button. They check which reported resources join the current tab's
 * video list and how the list popup behaves. A local HttpServer on a free port answers every path
 * with a zero-filled body whose length in KB is the path's first segment, and it counts requests
 * so a test can tell that a resource's headers were fetched. Setup starts the server, resets two
 * settings flags, then builds and focuses the activity; teardown destroys the activity before
 * stopping the server.
 */
package app.browser.web.menu;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.App;
import app.browser.webclient.JsBridge;
import app.browser.webclient.BrowserWebView;
import app.browser.webclient.WebViewGroup;
import app.download2.DownloadRootFragment;
import app.event.EventCodes.EventCode;
import app.push.event.EventCenter;
import app.push.popup.ConfirmDialog;
import app.video.config.TabManager;

import com.google.android.gms.ads.AdView;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTVideoItem;
import com.quamevel.video.browser.global.settings.KTSettings;
import com.quamevel.videoplayer.KTVideoActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Videos that a page shows, as its web client and its script report them, checked against their
 * response headers from a server on 127.0.0.1; the video button and the list it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * The Robolectric application; its shadow holds the latest popup window and the granted
     * permissions that the tests below use.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Incremented on the server's pool threads and read on the test thread, so it must be atomic;
     * seen() compares it with a snapshot to learn that the app fetched a resource.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private ActivityController<KTActivityMain> controller;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back from getAddress; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool creates threads as needed, so several header fetches can be answered at
        // once.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // getPath drops the query, so /300/big.mp4?token=1 gives /300/big.mp4; split on "/"
            // yields "", "300" and "big.mp4", hence index 1 and a body of 300 * 1024 = 307200
            // bytes.
            String path = exchange.getRequestURI().getPath();
            // the size in KB is the path's first part: /300/big.mp4
            byte[] body = new byte[Integer.parseInt(path.split("/")[1]) * 1024];
            // Every path is answered as video/mp4, so the mime type the items carry comes from
            // this header.
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            try (OutputStream out = exchange.getResponseBody()) {
                // The second argument sends the body size as Content-Length, which the first test
                // expects back as the item's size; headers must go out before the body is written.
                exchange.sendResponseHeaders(200, body.length);
                out.write(body);
            } catch (IOException ignored) {
                // the header request hangs up before the body
            }
        });
        server.start();
        // Both flags are set before the activity is built, so every test starts the activity from
        // the same values.
        KTSettings.INSTANCE.setFirstVisitWeb(true);
        WebViewGroup.Companion.setInitialized(false);
        // setup() takes the activity through create, start, resume and visible; the idles then
        // advance the paused main looper so work the activity posted with delays runs.
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        idle(600);
        controller.windowFocusChanged(true);
        idle(400);
    }

    @After
    public void stop() {
        // The activity goes first; stop(0) then closes the server without waiting for exchanges
        // still open.
        controller.pause().stop().destroy();
        server.stop(0);
    }

    /**
     * Advances the main looper's clock by millis, running every task that falls due in that time,
     * delayed posts included.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls up to 250 times, about five seconds, running due main-looper tasks and sleeping 20 ms
     * between checks, so results that background threads post to the main thread get run; the
     * final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Targets the local server on its bound port; the page addresses on port 9 are only strings
     * handed to the tab.
     */
    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Robolectric's WebView loads nothing, so the URL is pushed into the shadow's history and the
     * client's onPageStarted is called by hand, as a real load would do; the idle lets the tab's
     * posted work finish.
     */
    private static BrowserWebView open(String pageUrl) {
        TabManager.INSTANCE.openUrl(pageUrl);
        BrowserWebView page = TabManager.INSTANCE.getCurrent().webViewGroup.getMultiList().getCurrentView();
        shadowOf(page).pushEntryToHistory(pageUrl);
        shadowOf(page).getWebViewClient().onPageStarted(page, pageUrl, null);
        idle(400);
        return page;
    }

    /**
     * The current tab's own list field, so a reference held across a tab switch still shows the
     * old tab's items.
     */
    private static List<KTVideoItem> videos() {
        return TabManager.INSTANCE.getCurrent().items;
    }

    /**
     * Looked up afresh on each call, so after a tab switch it reads the view of the tab fragment
     * then shown.
     */
    private static View button() {
        return TabManager.INSTANCE.getTabFragment().requireView().findViewById(R.id.fs);
    }

    /** The page's client sees the resource as the page loads it; its headers are read and handed on. */
    private void seen(BrowserWebView page, String path, int count) throws InterruptedException {
        // Snapshot before reporting: the wait below needs at least one new request plus an idle
        // app executor, so the header fetch has both started and finished.
        int before = requests.get();
        shadowOf(page).getWebViewClient().onLoadResource(page, url(path));
        // The cast assumes App.executor() is a ThreadPoolExecutor.
        waitFor(() -> requests.get() > before && ((ThreadPoolExecutor) App.executor()).getActiveCount() == 0);
        // Runs whatever the finished fetch posted to the main thread before the size is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // count is the list's total size after this resource, not how many items it added.
        assertEquals(count, videos().size());
    }

    /**
     * Tap, let the popup appear, then wait until the adapter has items and row 0 is bound, since
     * row() needs a view holder at its position.
     */
    private PopupWindow openList() throws InterruptedException {
        button().performClick();
        idle(400);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.nd);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return popup;
    }

    private static View row(PopupWindow popup, int position, int id) {
        RecyclerView list = popup.getContentView().findViewById(R.id.nd);
        // findViewHolderForAdapterPosition gives null for a row not laid out, so only rows already
        // bound can be used here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void aVideoThePageLoadsJoinsTheTabsVideosAndLightsTheButton() throws InterruptedException {
        // Port 9 is only the page's address; the resources come from the local server.
        BrowserWebView page = open("http://127.0.0.1:9/watch.html");
        // No video has been seen yet, so the button is not activated.
        assertFalse(button().isActivated());

        // Reported without waiting; seen's count of 1 afterwards shows that the style sheet did
        // not join the list.
        shadowOf(page).getWebViewClient().onLoadResource(page, url("/300/style.css"));
        seen(page, "/300/big.mp4?token=1", 1);

        KTVideoItem video = videos().get(0);
        // The stored URL keeps its query string.
        assertEquals(url("/300/big.mp4?token=1"), video.getUrl());
        // Equals the Content-Length the server sent for the /300/ path.
        assertEquals(300 * 1024, video.getSize());
        assertEquals("video/mp4", video.getMimeType());
        assertTrue(button().isActivated());
    }

    @Test
    public void theScriptsVideosComeThroughTheBridge() throws InterruptedException {
        BrowserWebView page = open("http://127.0.0.1:9/watch.html");
        // The object the page registered as a JavaScript interface under the name KTJsInterface.
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("KTJsInterface");

        // Called from a separate thread, since a page's script reaches a JavaScript interface off
        // the main thread; join ensures the call has returned before the wait.
        Thread javaBridge = new Thread(() -> bridge.onVideoFound(url("/200/found.webm")));
        javaBridge.start();
        javaBridge.join();

        // The item arrives only after its headers are fetched and posted back, hence the polling
        // wait.
        waitFor(() -> videos().size() == 1);
        assertEquals(url("/200/found.webm"), videos().get(0).getUrl());
    }

    @Test
    public void theRemoteLimitsDecideWhichSizesAreVideos() throws InterruptedException {
        BrowserWebView page = open("http://127.0.0.1:9/watch.html");
        // On this page a 50 KB video stays out and a 101 KB one joins; the same URL seen again is
        // fetched again but stays a single item.
        seen(page, "/50/small.mp4", 0);
        seen(page, "/101/big.mp4", 1);
        seen(page, "/101/big.mp4", 1);

        // Each open() starts a new page and clears the list, so a count of 1 here means the single
        // resource joined: on these two sites a 50 KB and a 5 KB video count.
        page = open("https://m.facebook.com/watch");
        seen(page, "/50/small.mp4", 1);
        page = open("https://twitter.com/someone/status/1");
        seen(page, "/5/vid/720x480/clip.mp4", 1);
        // For this path the item's size stays 0 rather than the 5120 bytes the server sent.
        assertEquals(0, videos().get(0).getSize());
    }

    @Test
    public void aNewPageClearsTheVideosAndEachTabKeepsItsOwn() throws InterruptedException {
        BrowserWebView page = open("http://127.0.0.1:9/watch.html");
        seen(page, "/300/big.mp4", 1);
        // Kept as a reference to the first tab's list.
        List<KTVideoItem> first = videos();

        // A new tab starts with an empty list while the first tab's list still holds its item.
        TabManager.INSTANCE.openTab(controller.get(), TabManager.INSTANCE.containerId(), "http://127.0.0.1:9/other.html");
        idle(400);
        assertEquals(0, videos().size());
        assertEquals(1, first.size());

        page = TabManager.INSTANCE.getCurrent().webViewGroup.getMultiList().getCurrentView();
        seen(page, "/300/other.mp4", 1);
        // A new page start in the same tab empties that tab's list and turns the button off,
        // leaving the other tab's list alone.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://127.0.0.1:9/next.html", null);
        assertEquals(0, videos().size());
        assertFalse(button().isActivated());
        assertEquals(1, first.size());
    }

    @Test
    public void theButtonFollowsItsSettingAndStaysWhereItIsDragged() {
        View button = button();
        KTSettings.INSTANCE.setShowVideoBtn(false);
        // After the SWITCH event the button's visibility follows the setting.
        EventCenter.post(EventCode.SWITCH);
        assertEquals(View.GONE, button.getVisibility());
        KTSettings.INSTANCE.setShowVideoBtn(true);
        EventCenter.post(EventCode.SWITCH);
        assertEquals(View.VISIBLE, button.getVisibility());

        float x = button.getX();
        float y = button.getY();
        long t = SystemClock.uptimeMillis();
        // Drag from (10,10) to (-90,-140), a move of -100 in x and -150 in y; the button follows
        // it and its new x is saved in the settings.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, -90, -140, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, -90, -140, 0));
        assertEquals(x - 100, button.getX(), 0.5f);
        assertEquals(y - 150, button.getY(), 0.5f);
        assertEquals(button.getX(), KTSettings.INSTANCE.getVideoBtnX(), 0.5f);

        // The button of a newly opened tab comes back at the dragged position.
        TabManager.INSTANCE.openTab(controller.get(), TabManager.INSTANCE.containerId(), "http://127.0.0.1:9/other.html");
        idle(400);
        assertEquals(x - 100, button().getX(), 0.5f);
        assertEquals(y - 150, button().getY(), 0.5f);
    }

    @Test
    public void aTapOnTheLitButtonListsTheVideosAndPlayOpensThePlayer() throws InterruptedException {
        // With no video, a tap opens no popup.
        button().performClick();
        idle(400);
        assertEquals(null, shadowOf(app).getLatestPopupWindow());
        BrowserWebView page = open("http://127.0.0.1:9/watch.html");
        seen(page, "/300/big.mp4", 1);

        PopupWindow popup = openList();
        assertTrue(popup.isShowing());
        // The row shows the URL's last path segment as the video's name.
        assertEquals("big.mp4", ((android.widget.TextView) row(popup, 0, R.id.m8)).getText().toString());
        assertEquals(View.VISIBLE, row(popup, 0, R.id.m_).getVisibility());

        // Play starts the player with the video URL as data and the name as the title extra; the
        // popup is closed after the idle.
        row(popup, 0, R.id.fy).performClick();
        Intent play = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(KTVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(url("/300/big.mp4"), play.getDataString());
        assertEquals("big.mp4", play.getStringExtra("title"));
        idle(400);
        assertFalse(popup.isShowing());
    }

    @Test
    public void aTapOnARowOpensTheDownloadDialog() throws InterruptedException {
        // Storage permission and a connected Wi-Fi network are set up first, so the download path
        // goes on to its dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        BrowserWebView page = open("http://127.0.0.1:9/watch.html");
        seen(page, "/300/big.mp4", 1);
        PopupWindow popup = openList();

        // Tapping this row view opens a ConfirmDialog for the download and closes the list.
        row(popup, 0, R.id.de).performClick();
        idle(400);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(popup.isShowing());
    }

    @Test
    public void removingTheRowsEmptiesTheListAndTheLastOneClosesIt() throws InterruptedException {
        BrowserWebView page = open("http://127.0.0.1:9/watch.html");
        seen(page, "/300/one.mp4", 1);
        seen(page, "/300/two.mp4", 2);
        PopupWindow popup = openList();
        RecyclerView list = popup.getContentView().findViewById(R.id.nd);

        // Removing row 0 drops that video from the tab's list too, and the popup stays open while
        // items remain.
        row(popup, 0, R.id.fu).performClick();
        idle(100);
        assertEquals(url("/300/two.mp4"), videos().get(0).getUrl());
        assertEquals(1, videos().size());
        assertTrue(popup.isShowing());

        // Removing the last one empties the list, closes the popup and turns the button off.
        row(popup, 0, R.id.fu).performClick();
        idle(400);
        assertEquals(0, videos().size());
        assertFalse(popup.isShowing());
        assertFalse(button().isActivated());
    }

    @Test
    public void aTapBesideThePanelClosesTheListAndTheHeaderOpensTheDownloads() throws InterruptedException {
        BrowserWebView page = open("http://127.0.0.1:9/watch.html");
        seen(page, "/300/big.mp4", 1);
        PopupWindow popup = openList();

        // A click on the content view itself, outside its inner views, closes the popup.
        popup.getContentView().performClick();
        idle(400);
        assertFalse(popup.isShowing());

        popup = openList();
        // This header view opens DownloadRootFragment under the tag settings and closes the popup.
        popup.getContentView().findViewById(R.id.hi).performClick();
        idle(400);
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("settings") instanceof DownloadRootFragment);
        assertFalse(popup.isShowing());
    }

    @Test
    public void theListEndsWithTheVideoAdLoadedFromItsSetting() throws InterruptedException {
        BrowserWebView page = open("http://127.0.0.1:9/watch.html");
        seen(page, "/300/big.mp4", 1);
        PopupWindow popup = openList();
        RecyclerView list = popup.getContentView().findViewById(R.id.nd);

        // One video plus a footer row makes 2 items.
        assertEquals(2, list.getAdapter().getItemCount());
        View footer = list.findViewHolderForAdapterPosition(1).itemView;
        // The footer's first child is an AdView that holds one child view.
        AdView ad = (AdView) ((android.view.ViewGroup) footer).getChildAt(0);
        assertNotNull(ad);
        assertEquals(1, ad.getChildCount());
    }
}
