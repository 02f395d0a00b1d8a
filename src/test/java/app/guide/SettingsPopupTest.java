/*
 * Drives the main activity under Robolectric to check the settings popup, opened both from the
 * home page button and from the swipe menu, along with what each of its rows does to stored
 * settings, started activities and toasts, and the guide pager. Each test gets a fresh activity
 * from start(), which resets static web view and privacy state and registers a receiver that
 * records every posted event code into posted. stop() unregisters that receiver and ends the
 * activity. Main-looper time only moves when idle is called, so delayed posts, popups and dialogs
 * run before each assertion. Small helpers open the popup, find rows by id, flip a row's switch
 * and pop the next started intent.
 */
package app.guide;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.browser.webclient.BrowserWebView;
import app.browser.webclient.WebViewGroup;
import app.db.BookmarkRepository;
import app.db.HistoryDao;
import app.db.InputRecentDao;
import app.push.config.PushConfig;
import app.push.event.EventCenter;
import app.video.config.TabManager;

import com.quamevel.peldenia.KTActivityPrivacyPolicy;
import com.quamevel.peldenia.view.KTViewSettings;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.KTActivitySetOrClearDefault;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings popup as the home page's settings button and the swipe menu open it, its rows and dialogs, and the guide. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPopupTest {
    /**
     * The application whose shadow reports the latest popup window and the activities started, and
     * whose package manager the feedback test extends.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;
    /**
     * Codes of every event posted while a test runs, in posting order, filled by recorder and
     * checked for specific codes.
     */
    private final List<Integer> posted = new ArrayList<>();
    /**
     * Registered in start and unregistered in stop, so one test's receiver never records the next
     * test's events.
     */
    private final EventCenter.Receiver recorder = info -> posted.add(info.getCode());

    @Before
    public void start() {
        // Static state survives between tests in the same JVM, so web view initialization and
        // privacy mode are reset before each activity is built.
        WebViewGroup.Companion.setInitialized(false);
        TabManager.INSTANCE.setPrivacyMode(false);
        // Registered before the activity is built, so events posted during startup are recorded
        // too.
        EventCenter.register(recorder);
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        activity = controller.get();
        // The looper is idled after setup and again after window focus is given, so work scheduled
        // by startup and by focus has run before any test step.
        idle(600);
        controller.windowFocusChanged(true);
        idle(400);
    }

    @After
    public void stop() {
        EventCenter.unregister(recorder);
        // Runs the rest of the lifecycle so the activity and its popups are torn down after each
        // test.
        controller.pause().stop().destroy();
    }

    /**
     * idleFor moves the paused main looper's clock forward by millis and runs every task due by
     * then; tasks posted for later stay queued.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The home page's settings button tapped: the popup that shows. */
    private PopupWindow open() {
        // Taps the home page's settings button, then fails the test unless the latest popup is a
        // showing SettingsPopupWindow.
        activity.findViewById(R.id.ck).performClick();
        idle(400);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof SettingsPopupWindow && popup.isShowing());
        return popup;
    }

    private View row(PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id);
    }

    private static void toggle(View row) {
        ((KTViewSettings) row).getSwitchView().performClick();
        idle(400);
    }

    private Intent started() {
        // Pops the oldest started intent not yet read, or null when none is left, so each call
        // returns a different intent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theSettingsButtonOpensThePopupAndATapBesideThePanelClosesIt() {
        PopupWindow popup = open();
        // A click on the content view itself, not on a row inside it, counts as a tap beside the
        // panel and dismisses the popup.
        popup.getContentView().performClick();
        idle(400);
        assertFalse(popup.isShowing());
    }

    @Test
    public void theSwipeMenusBottomSlotOpensThePopupWhereTheBookmarkRowSavesThePage() {
        String url = "http://127.0.0.1:9/page.html";
        // Opens the URL in the current tab, then pushes it into the web view's history and fires
        // onPageStarted, so the tab reports that page as current without any network load.
        TabManager.INSTANCE.openUrl(url);
        BrowserWebView page = TabManager.INSTANCE.getCurrent().webViewGroup.getMultiList().getCurrentView();
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        idle(400);
        // The swipe is dispatched to the tab container's parent, the view that reacts to the
        // gesture.
        View slide = (View) activity.findViewById(R.id.tab_container).getParent();
        long time = SystemClock.uptimeMillis();
        // A down at x 5 and a move to x 120 at the same height make a rightward swipe from the
        // left edge, which shows the swipe menu as the latest popup.
        slide.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 400, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 120, 400, 0));
        idle(100);
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        View box = menu.findViewById(R.id.b7);
        View bottom = menu.findViewById(R.id.dk);
        // The release point is the bottom slot's centre: the box's offset plus the slot's offset
        // plus half the slot's size, with the status bar height taken off y to match the slide
        // view's coordinates.
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        float x = box.getX() + bottom.getX() + bottom.getWidth() / 2f;
        float y = box.getY() + bottom.getY() + bottom.getHeight() / 2f - statusBar;
        slide.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle(400);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof SettingsPopupWindow && popup.isShowing());
        // Row e9 starts unselected because the page is not yet bookmarked.
        assertFalse(row(popup, R.id.e9).isSelected());

        // Row gc bookmarks the current URL, shows a Done toast and closes the popup; a popup built
        // afterwards shows e9 selected.
        row(popup, R.id.gc).performClick();
        idle(400);
        assertTrue(BookmarkRepository.INSTANCE.isBookmarked(url));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        assertTrue(row(new SettingsPopupWindow(activity), R.id.e9).isSelected());
    }

    @Test
    public void theDefaultBrowserSwitchOpensTheScreenWhoseOkOpensTheAppsDefaultsToClear() {
        // the only browser here, this app is the default one
        View np = row(open(), R.id.np);
        // The switch starts checked, and flipping it starts the set-or-clear-default screen
        // instead of changing a setting.
        assertTrue(((KTViewSettings) np).getSwitchView().isChecked());
        toggle(np);
        Intent intent = started();
        assertEquals(KTActivitySetOrClearDefault.class.getName(), intent.getComponent().getClassName());

        // The screen is built with the started intent; its OK button starts the system app-details
        // settings for this package and finishes the screen.
        KTActivitySetOrClearDefault screen = Robolectric.buildActivity(KTActivitySetOrClearDefault.class, intent).setup().get();
        screen.findViewById(R.id.default_ok).performClick();
        Intent system = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:com.quamevel.video.browser", system.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theVideoButtonAndAdBlockSwitchesKeepTheirSettings() {
        // Both settings are set on first, so flipping each switch once must turn it off; the video
        // button switch must also post event 37.
        KTSettings.INSTANCE.setShowVideoBtn(true);
        KTSettings.INSTANCE.setAdBlockEnabled(true);
        PopupWindow popup = open();
        toggle(row(popup, R.id.nr));
        assertFalse(KTSettings.INSTANCE.getShowVideoBtn());
        assertTrue(posted.contains(37));
        toggle(row(popup, R.id.ne));
        assertFalse(KTSettings.INSTANCE.getAdBlockEnabled());
    }

    @Test
    public void theSearchEngineRowListsTheEnginesAndATapMakesOneTheDefault() {
        // Stores two engines as a JSON list with One as default; the row shows the default's title
        // in the second child of its first child.
        KTSettings.INSTANCE.setSearchEngineListString("[{\"title\":\"One\",\"url\":\"http://127.0.0.1:9/one?q=\"},"
                + "{\"title\":\"Two\",\"url\":\"http://127.0.0.1:9/two?q=\"}]");
        KTSettings.INSTANCE.setDefaultSearchEngine("{\"title\":\"One\",\"url\":\"http://127.0.0.1:9/one?q=\"}");
        PopupWindow popup = open();
        assertEquals("One", ((TextView) ((ViewGroup) ((ViewGroup) row(popup, R.id.nh)).getChildAt(0)).getChildAt(1)).getText().toString());
        row(popup, R.id.nh).performClick();
        // In the engine dialog, the ff view is visible only on the current default's row: shown on
        // the first row, gone on the second.
        RecyclerView list = list();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ff).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ff).getVisibility());

        // Tapping the second row stores Two as the default and dismisses the dialog.
        list.getChildAt(1).performClick();
        idle(100);
        assertTrue(KTSettings.INSTANCE.getDefaultSearchEngine().contains("\"title\":\"Two\""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The list of the latest dialog, once its rows have loaded. */
    private static RecyclerView list() {
        // Polls up to 100 times, idling 50 ms each, at most five seconds of looper time, until the
        // latest dialog's confirm_content holds a RecyclerView with rows; returns null or an empty
        // list if it never fills.
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getChildCount() == 0); i++) {
            idle(50);
            ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_content);
            list = content == null ? null : (RecyclerView) content.getChildAt(0);
        }
        return list;
    }

    @Test
    public void clearDataShowsTheSavedKindsCheckedAndClearsTheCheckedOnes() {
        // A saved flag of 1 shows the first of the four kinds checked and the second unchecked;
        // checking the second too and confirming stores 3.
        KTSettings.INSTANCE.setClearDataFlag(1);
        // A history entry and a recent input are added so clearing can be seen to empty both
        // stores.
        HistoryDao.INSTANCE.addOrUpdate("a", "http://127.0.0.1:9/a.html", true);
        InputRecentDao.INSTANCE.save("words");
        row(open(), R.id.nf).performClick();
        RecyclerView list = list();
        assertEquals(4, list.getChildCount());
        assertTrue(((peldenia.view.SelectableView) list.getChildAt(0)).isChecked());
        assertFalse(((peldenia.view.SelectableView) list.getChildAt(1)).isChecked());

        // The jm view inside the row toggles its check; the positive button then clears the
        // checked kinds and posts event 36.
        list.getChildAt(1).findViewById(R.id.jm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        idle(100);
        assertEquals(3, KTSettings.INSTANCE.getClearDataFlag());
        assertTrue(HistoryDao.INSTANCE.getAll().isEmpty());
        assertTrue(InputRecentDao.INSTANCE.getRecent().isEmpty());
        assertTrue(posted.contains(36));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackOpensTheMailAppOrSaysThereIsNone() {
        row(open(), R.id.nk).performClick();
        // With no app resolving a mailto intent, the row shows a toast instead of starting
        // anything.
        assertEquals("No e-mail app is installed", ShadowToast.getTextOfLatestToast());

        // Registers an activity for ACTION_SENDTO with a mailto URI, so the second tap finds a
        // mail app and starts a SENDTO intent whose subject begins with Feedback.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "mail.app";
        info.activityInfo.name = "Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, info);
        row(open(), R.id.nk).performClick();
        Intent intent = started();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback"));
    }

    @Test
    public void subscribeTurnsThePushedNewsOn() {
        // News pushes start with the hour limit off; the nq row turns it on and confirms with a
        // toast.
        assertFalse(PushConfig.settings.isHourLimitOn());
        row(open(), R.id.nq).performClick();
        assertTrue(PushConfig.settings.isHourLimitOn());
        assertEquals("Subscribed to news", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePrivacyPolicyRowOpensThePolicyPage() {
        row(open(), R.id.nm).performClick();
        Intent intent = started();
        assertEquals(KTActivityPrivacyPolicy.class.getName(), intent.getComponent().getClassName());
        // The policy page is built from the started intent; its web view has JavaScript on and has
        // loaded the policy URL.
        KTActivityPrivacyPolicy policy = Robolectric.buildActivity(KTActivityPrivacyPolicy.class, intent).setup().get();
        WebView web = policy.findViewById(R.id.o0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("https://app-site.example/policy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theVersionRowOpensTheStoreOnlyWhenANewerVersionIsOut() {
        PopupWindow popup = open();
        // The version row's text ends with the version name; with no newer version stored, a tap
        // only shows a toast.
        assertTrue(((TextView) ((ViewGroup) ((ViewGroup) row(popup, R.id.ns)).getChildAt(0)).getChildAt(1)).getText().toString().endsWith("V1.0.14.1063"));
        row(popup, R.id.ns).performClick();
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());

        // A stored version code of 1064 is one above the 1063 in the shown version name, so the
        // same tap now opens the store's details page.
        AppSettings.INSTANCE.getPrefs().edit().putInt("_current_version_code", 1064).commit();
        row(popup, R.id.ns).performClick();
        assertEquals("market://details?id=com.quamevel.video.browser", started().getDataString());
    }

    @Test
    public void theGuideButtonShowsTheGuideToStepThroughAndClose() {
        // The ch button shows the guide as a TabPopupWindow whose pager has three pages; next goes
        // to page 1, back returns to 0, and next on the last page closes the guide.
        activity.findViewById(R.id.ch).performClick();
        idle(400);
        PopupWindow guide = shadowOf(app).getLatestPopupWindow();
        assertTrue(guide instanceof TabPopupWindow && guide.isShowing());
        ViewPager pager = ((TabPopupWindow) guide).pager();
        assertEquals(3, pager.getAdapter().getCount());

        page(pager).findViewById(R.id.guide_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        page(pager).findViewById(R.id.guide_back).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Jumps straight to the last page without animation, so its next button is the one that
        // closes the guide.
        pager.setCurrentItem(2, false);
        idle(100);
        page(pager).findViewById(R.id.guide_next).performClick();
        idle(400);
        assertFalse(guide.isShowing());
    }

    /** The pager's page now shown. */
    private static View page(ViewPager pager) {
        // The pager holds neighbouring pages as children as well, so the shown page is found by
        // matching its title against the string array entry for the current item; no match fails
        // the test.
        idle(100);
        String title = app().getResources().getStringArray(R.array.c)[pager.getCurrentItem()];
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.guide_title)).getText().toString())) return child;
        }
        throw new AssertionError("no page " + title);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
