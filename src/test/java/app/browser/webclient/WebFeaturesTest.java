/*
 * Robolectric tests that call the WebViewClient, WebChromeClient, long-click listener and download
 * listener of the current tab's page directly. They check the dialogs, intents, toasts, views and
 * settings that result. Setup builds and focuses the main activity, opens a fixed address in the
 * current tab and pushes it into the shadow's history, because Robolectric's WebView loads no
 * pages. Helpers reach the current group and page and the latest ConfirmDialog, grant what
 * downloads need, and build a main-frame GET request without a gesture. Tests idle the paused main
 * looper so posted work runs before they assert.
 */
package app.browser.webclient;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import app.browser.web.menu.MenuPopupWindow;
import app.db.HistoryDao;
import app.event.EventCodes.EventCode;
import app.push.event.EventCenter;
import app.push.popup.ConfirmDialog;
import app.toast.AdBlockToast;
import app.video.config.TabManager;

import com.quamevel.peldenia.bean.KTEventInfo;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;

import common.kit.service.remote.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app does with a page's requests, scripts, prompts, uploads, fullscreen video and long presses. */
@RunWith(RobolectricTestRunner.class)
public class WebFeaturesTest {
    /**
     * Only an address for the page; no test fetches it.
     */
    private static final String URL = "http://127.0.0.1:9/a.html";
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;
    /**
     * The page opened in setup; client() and chrome() read this one even after another window
     * opens over it.
     */
    private BrowserWebView page;

    @Before
    public void start() {
        // Cleared before the activity is built, so each test builds it with the flag reset.
        WebViewGroup.Companion.setInitialized(false);
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        activity = controller.get();
        // Advances the paused main looper so the activity's delayed startup posts run before the
        // window gets focus.
        idle(600);
        controller.windowFocusChanged(true);
        idle(400);
        // openUrl loads into the current tab, then current() picks the view now shown in its
        // group.
        TabManager.INSTANCE.openUrl(URL);
        page = current();
        shadowOf(page).pushEntryToHistory(URL);
        idle(400);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Looked up on each call so it follows the current tab, which changes when a test opens a new
     * one.
     */
    private static WebViewGroup group() {
        return TabManager.INSTANCE.getCurrent().webViewGroup;
    }

    private static BrowserWebView current() {
        return group().getMultiList().getCurrentView();
    }

    /**
     * The clients the page installed, read back from its shadow.
     */
    private WebViewClient client() {
        return shadowOf(page).getWebViewClient();
    }

    private WebChromeClient chrome() {
        return shadowOf(page).getWebChromeClient();
    }

    /**
     * The latest dialog of any kind, cast; it stays the latest even once dismissed, which lets
     * tests check that no new dialog opened.
     */
    private static ConfirmDialog dialog() {
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The short idle lets the click's dismissal and callbacks run.
     */
    private static void click(ConfirmDialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle(100);
    }

    /** A download starts with the storage permission held, on Wi-Fi. */
    private void downloadsAllowed() {
        // Both storage permissions are granted and a connected Wi-Fi network is made the active
        // one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The file name in the download dialog that the last download start opened. */
    private static String downloadName() {
        return ((TextView) dialog().findViewById(R.id.bp)).getText().toString();
    }

    /** A request of the page's, in the main frame, without a user's tap. */
    private static WebResourceRequest request(String url) {
        // hasGesture is false, so each request counts as made without a tap; the headers are
        // empty.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void anAdRequestGetsAnEmptyAnswerAndTheCountShowsInAToast() throws IOException {
        // Ad blocking is turned on first.
        KTSettings.INSTANCE.setAdBlockEnabled(true);

        // A blocked request gets a response whose data stream is empty: the first read returns -1.
        WebResourceResponse blocked = client().shouldInterceptRequest(page, request("https://ad.doubleclick.net/banner.js"));
        assertEquals(-1, blocked.getData().read());
        // null leaves an ordinary request for the WebView to load itself.
        assertNull(client().shouldInterceptRequest(page, request("http://127.0.0.1:9/app.js")));
        client().shouldInterceptRequest(page, request("https://pagead2.googlesyndication.com/show.js"));
        // After two blocked requests and the idle, the toast shows the count 2.
        idle(3100);

        AdBlockToast toast = (AdBlockToast) ShadowToast.getLatestToast();
        assertEquals("2 ads blocked", ((TextView) toast.getView().findViewById(R.id.j6)).getText().toString());

        // A page on the settings' white list keeps its ads.
        AppSettings.INSTANCE.getPrefs().edit().putString("ad_block_white_list", "http://127\\.0\\.0\\.1:9/white.*").commit();
        // setUrl changes the address the check matches, without any page load.
        group().setUrl("http://127.0.0.1:9/white.html");
        assertNull(client().shouldInterceptRequest(page, request("https://ad.doubleclick.net/banner.js")));
    }

    @Test
    public void aLoadedPageGetsTheSettingsHidingRulesAndTheHomePageNoScripts() {
        KTSettings.INSTANCE.setAdBlockEnabled(true);
        AppSettings.INSTANCE.getPrefs().edit().putString("ad_block_js_rules", "{\"http://127\\\\.0\\\\.0\\\\.1:9/.*\":\"top,.banner,@500\"}").commit();

        // Finishing the page evaluates a script built from the matching rule: "top" goes into the
        // id array, ".banner" into the class array and "@500" becomes a 500 ms timeout.
        client().onPageFinished(page, URL);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script.contains("__ad_ids__[0] = \"top\""));
        assertTrue(script.contains("__ad_classes__[0] = \".banner\""));
        assertTrue(script.contains("}, 500);"));

        // The first view in the group's history list, finished as the bundled home page, gets no
        // script.
        BrowserWebView home = group().getMultiList().getHistoryList().get(0);
        shadowOf(home).getWebViewClient().onPageFinished(home, "file:///android_asset/home.html");
        assertNull(shadowOf(home).getLastEvaluatedJavascript());
    }

    /** An SSL error's answer, as the WebView receives it. */
    private static class Answer extends SslErrorHandler {
        /**
         * The last answer given; null until proceed or cancel is called.
         */
        String given;
        @Override public void proceed() { given = "proceed"; }
        @Override public void cancel() { given = "cancel"; }
    }

    private void sslError(Answer answer) {
        // An untrusted-certificate error with no certificate, for the page's URL.
        client().onReceivedSslError(page, answer, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, URL));
    }

    @Test
    public void anSslErrorIsAskedAboutOnceAndTheAnswerReachesEveryError() {
        Answer first = new Answer(), second = new Answer(), later = new Answer();
        // The first error opens the prompt; a second one while it shows gets no prompt of its own
        // and no answer yet.
        sslError(first);
        ConfirmDialog prompt = dialog();
        assertEquals(activity.getString(R.string.str_web_ssl_warning_title), ((TextView) prompt.findViewById(R.id.confirm_title)).getText().toString());
        sslError(second);
        assertSame(prompt, dialog());
        assertNull(second.given);

        // The positive answer reaches every waiting handler, so both proceed.
        click(prompt, R.id.confirm_positive);
        assertFalse(prompt.isShowing());
        assertEquals("proceed", first.given);
        assertEquals("proceed", second.given);

        // Once answered, a later error proceeds at once and no new dialog opens.
        sslError(later);
        assertEquals("proceed", later.given);
        assertSame(prompt, dialog());
    }

    @Test
    public void aSiteAsksForTheLocationAfterTheAppHasItAndEachPromptIsAnswered() {
        List<String> answers = new ArrayList<>();
        // Without the location permission, the chrome client first asks the activity for fine
        // location; the grant is set on the shadow and reported back, and then a dialog asks about
        // the site.
        chrome().onGeolocationPermissionsShowPrompt("http://127.0.0.1:9", (origin, allow, retain) -> answers.add(origin + " " + allow));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(100);

        click(dialog(), R.id.confirm_positive);
        // The permission is held now, so the second origin's prompt shows its dialog straight
        // away; the negative button answers false.
        chrome().onGeolocationPermissionsShowPrompt("http://127.0.0.1:8", (origin, allow, retain) -> answers.add(origin + " " + allow));
        click(dialog(), R.id.confirm_negative);

        // Each callback gets its own origin, in the order they were asked.
        assertEquals(List.of("http://127.0.0.1:9 true", "http://127.0.0.1:8 false"), answers);
    }

    @Test
    public void aPagesConfirmPromptAndLeaveQuestionsAreAccepted() {
        List<String> results = new ArrayList<>();
        JsResult.ResultReceiver receiver = result -> results.add(String.valueOf(result.getResult()));

        // Each call returns true, meaning the app handled it, and its result is confirmed without
        // any click.
        assertTrue(chrome().onJsConfirm(page, URL, "Sure?", new JsResult(receiver)));
        assertTrue(chrome().onJsPrompt(page, URL, "Name?", "", new JsPromptResult(receiver)));
        assertTrue(chrome().onJsBeforeUnload(page, URL, "Leave?", new JsResult(receiver)));

        assertEquals(List.of("true", "true", "true"), results);
    }

    @Test
    public void fullscreenVideoFillsTheScreenInLandscapeAndTurningUprightEndsIt() {
        View video = new View(activity);
        List<String> hidden = new ArrayList<>();
        // As the WebView does, the page's fullscreen ends with the chrome client's onHideCustomView.
        chrome().onShowCustomView(video, () -> { hidden.add("hidden"); chrome().onHideCustomView(); });

        // The video view is added to this container, which is shown, while the activity locks to
        // sensor landscape and goes fullscreen.
        ViewGroup container = activity.findViewById(R.id.cc);
        assertSame(container, video.getParent());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Upright before landscape was reached changes nothing; upright after it leaves fullscreen.
        group().getOrientationListener().onOrientationChanged(5);
        idle(400);
        assertTrue(hidden.isEmpty());
        group().getOrientationListener().onOrientationChanged(90);
        group().getOrientationListener().onOrientationChanged(5);
        idle(400);

        // Leaving fullscreen empties and hides the container, returns the orientation to
        // unspecified and clears both the fullscreen and keep-screen-on flags.
        assertEquals(List.of("hidden"), hidden);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getAttributes().flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    /** A long press on an image link: the page's script answers the image, the WebView the link. */
    private MenuPopupWindow longPress(String link) {
        // The long click asks the page's script for an image address; the callback is fed a
        // JSON-quoted string, the form evaluateJavascript returns.
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        assertEquals("__kuto_get_div_bg_img__()", shadowOf(page).getLastEvaluatedJavascript());
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"http://127.0.0.1:9/img/cat.png\"");
        // The link comes as a message to the group's webHandler with the address under the key
        // url, as WebView.requestFocusNodeHref reports it.
        Message href = group().webHandler.obtainMessage();
        href.getData().putString("url", link);
        href.sendToTarget();
        idle(100);
        // After the short idle, the menu is the latest popup window.
        return (MenuPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void choose(MenuPopupWindow menu, int labelId) {
        // Finds the row by its label's index in the menu's items and clicks that row through the
        // ListView.
        int position = menu.getItems().indexOf(RuntimeEnvironment.getApplication().getString(labelId));
        ListView list = (ListView) menu.getContentView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(100);
    }

    @Test
    public void aLongPressedImageLinkOffersItsMenuAndEachChoiceActs() {
        // The hit test reports an image inside a link, which gives the five-item menu.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, "http://127.0.0.1:9/b.html"));
        downloadsAllowed();
        String link = "http://127.0.0.1:9/b.html";

        MenuPopupWindow menu = longPress(link);
        assertTrue(menu.isShowing());
        assertEquals(5, menu.getItems().size());
        // Copy link closes the menu, puts the link on the clipboard and shows the done toast.
        choose(menu, R.string.str_web_copy_link);
        assertFalse(menu.isShowing());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.str_global_done), ShadowToast.getTextOfLatestToast());

        // Each choice needs a fresh long press, because choosing closes the menu.
        choose(longPress(link), R.string.str_web_share_link);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        // Save image names the download after the script's image URL: cat.png.
        choose(longPress(link), R.string.str_web_save_image);
        assertEquals("cat.png", downloadName());

        int tabs = TabManager.INSTANCE.getTabs().size();
        // Open in new tab adds one tab, which becomes current with the link as its address.
        choose(longPress(link), R.string.str_web_open_with_new_tab);
        assertEquals(tabs + 1, TabManager.INSTANCE.getTabs().size());
        assertEquals(link, group().getUrl());
    }

    @Test
    public void windowOpenAddsAPageAndWindowCloseTakesItAwayAgain() {
        // The transport a page's window.open hands to onCreateWindow; the message's handler
        // records the message once the client sends it.
        WebView.WebViewTransport transport = page.new WebViewTransport();
        List<Message> delivered = new ArrayList<>();
        Message message = Message.obtain(new Handler(Looper.getMainLooper(), delivered::add), 0, transport);

        // true accepts the request; the new view is put into the transport, and the message is
        // delivered after the idle.
        assertTrue(chrome().onCreateWindow(page, false, true, message));
        idle(100);
        BrowserWebView popup = current();
        assertNotSame(page, popup);
        assertSame(popup, transport.getWebView());
        assertEquals(1, delivered.size());
        // The new page has slid in over the page, which is hidden.
        assertEquals(0f, popup.getX(), 0f);
        assertEquals(View.GONE, page.getVisibility());
        // A visited-history update gives the popup an address of its own before it closes.
        shadowOf(popup).pushEntryToHistory("http://127.0.0.1:9/popup.html");
        shadowOf(popup).getWebViewClient().doUpdateVisitedHistory(popup, "http://127.0.0.1:9/popup.html", false);

        // Closing the window removes the popup from the history list and, after the idle, shows
        // the first page again.
        shadowOf(popup).getWebChromeClient().onCloseWindow(popup);
        idle(400);
        assertSame(page, current());
        assertFalse(group().getMultiList().getHistoryList().contains(popup));
        assertTrue(page.isShown());
        // The title then records a history entry, and the first entry getAll() returns carries the
        // first page's URL.
        chrome().onReceivedTitle(page, "Page A");
        assertEquals(URL, HistoryDao.INSTANCE.getAll().get(0).url);
    }

    @Test
    public void anotherAppsLinkAsksFirstAndStoreLinksOpenTheStore() {
        // A custom-scheme link that the activity registered just below can handle.
        Uri app = Uri.parse("whatsapp://send?text=hi");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.chat";
        info.activityInfo.name = "Send";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, app), info);

        // The link is held back (true) and a dialog asks first; its positive button starts the app
        // with the link as data.
        assertTrue(client().shouldOverrideUrlLoading(page, request(app.toString())));
        click(dialog(), R.id.confirm_positive);
        assertEquals(app, shadowOf(activity).getNextStartedActivity().getData());
        // Without a tap, the same host opens the app only once.
        ConfirmDialog asked = dialog();
        assertTrue(client().shouldOverrideUrlLoading(page, request(app.toString())));
        assertSame(asked, dialog());
        // Without a tap, a link with no host opens nothing.
        Uri hostless = Uri.parse("whatsapp:send");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, hostless), info);
        assertTrue(client().shouldOverrideUrlLoading(page, request(hostless.toString())));
        assertSame(asked, dialog());

        assertTrue(client().shouldOverrideUrlLoading(page, request("https://play.google.com/store/apps/details?id=com.example.game")));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.game"), store.getData());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void aVideoLinkIsDownloadedInsteadOfOpenedAndAPagesDownloadOpensTheDialog() {
        // A video link is held back and opens the download dialog with its file name, clip.mp4.
        downloadsAllowed();

        assertTrue(client().shouldOverrideUrlLoading(page, request("http://127.0.0.1:9/media/clip.mp4")));
        idle(100);

        assertEquals("clip.mp4", downloadName());

        // Dismissed first so that the next dialog() is the one this download opens.
        dialog().dismiss();
        // The Content-Disposition file name wins over the URL's path: report.pdf, not get.
        shadowOf(page).getDownloadListener().onDownloadStart("http://127.0.0.1:9/get?id=7", "UA",
                "attachment; filename=\"report.pdf\"", "application/pdf", 10);
        idle(100);
        assertEquals("report.pdf", downloadName());
    }

    @Test
    public void thePagesConsoleMessagesAreLogged() {
        // The message is logged at INFO level with the prefix "console message= ".
        chrome().onConsoleMessage(new ConsoleMessage("player ready", URL, 3, ConsoleMessage.MessageLevel.LOG));

        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.INFO && log.msg.equals("console message= player ready")));
    }
}
