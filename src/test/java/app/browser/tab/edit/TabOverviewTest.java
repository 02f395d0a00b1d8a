/*
 * Exercises the tab overview fragment tagged "tabs". Each test first empties TabManager's normal
 * and privacy lists, turns privacy mode off and locks PrivacyLock, then builds the main activity.
 * The overview is reached by a real edge swipe released on the swipe menu. Touch helpers build
 * MotionEvent sequences for dragging cards, paging to the privacy page and drawing unlock
 * patterns, and idle the main looper afterwards so animations and fragment transactions finish.
 * Assertions read TabManager's state, fragment visibility and the overview's own views.
 * TabManager, PrivacyLock and KTSettings are static state shared across tests, and the tests that
 * need a saved pattern set it explicitly.
 */
package app.browser.tab.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.browser.common.PrivacyLock;
import app.browser.webclient.BrowserWebView;
import app.browser.webclient.WebViewGroup;
import app.push.event.EventCenter;
import app.video.browser.ui.tab.model.TabItem;
import app.video.config.TabManager;

import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;
import com.quamevel.video.browser.privacy.view.KTViewPatternLock;
import com.quamevel.video.browser.tab.view.KTViewTab;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab overview and its privacy page, opened from the main activity's swipe menu. */
@RunWith(RobolectricTestRunner.class)
public class TabOverviewTest {
    /**
     * Always set by start(), so close() destroys it without a null check.
     */
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;

    @Before
    public void start() {
        // Shared static state is reset before the activity is built, so startup sees no earlier
        // tests' tabs and the privacy page starts locked.
        WebViewGroup.Companion.setInitialized(false);
        TabManager.INSTANCE.getNormalTabs().clear();
        TabManager.INSTANCE.getPrivacyTabs().clear();
        TabManager.INSTANCE.setPrivacyMode(false);
        PrivacyLock.unlocked = false;
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        activity = controller.get();
        // Lets delayed startup work run before the window gets focus, then idles again for work
        // that focus triggers.
        idle(600);
        controller.windowFocusChanged(true);
        idle(400);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Only simulated main-looper time advances; nothing in these tests waits on wall-clock time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens more normal tabs until there are count, each with the snapshot its card shows, and makes tab current the current one. */
    private List<TabItem> tabs(int count, int current) {
        while (TabManager.INSTANCE.getNormalTabs().size() < count) TabManager.INSTANCE.addTab(activity, false);
        // Every tab's icon gets an 8x8 bitmap, so its card has a drawable to show without a
        // rendered page.
        for (TabItem tab : TabManager.INSTANCE.getNormalTabs()) tab.icon = Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565);
        // current indexes the normal list, e.g. tabs(3, 1) makes the middle tab current.
        TabManager.INSTANCE.setTabPosition(current);
        // A copy is returned, so later closes in TabManager do not change the list the test
        // compares against.
        return new ArrayList<>(TabManager.INSTANCE.getNormalTabs());
    }

    /** A swipe in from the left edge, released on the swipe menu's top (tabs) slot. */
    private TabEditFragment openOverview() {
        View slide = (View) activity.findViewById(R.id.tab_container).getParent();
        long time = SystemClock.uptimeMillis();
        // A down at x=5 and a move to x=120 within 50 ms make the swipe menu appear as the latest
        // PopupWindow.
        slide.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 400, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 120, 400, 0));
        idle(100);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View box = menu.findViewById(R.id.b7);
        View top = menu.findViewById(R.id.e0);
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The release point is the centre of e0 offset by b7's position, moved up by the status
        // bar height; with a slot centred at y=300 and a 24 px bar, the up lands at y=276.
        float x = box.getX() + top.getX() + top.getWidth() / 2f;
        float y = box.getY() + top.getY() + top.getHeight() / 2f - statusBar;
        slide.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle(600);
        return overview();
    }

    private TabEditFragment overview() {
        // Null once the overview has closed, which several tests assert.
        return (TabEditFragment) activity.getSupportFragmentManager().findFragmentByTag("tabs");
    }

    private static void click(TabEditFragment overview, int id) {
        overview.requireView().findViewById(id).performClick();
        // Each click is followed by 1000 ms, so the overview's close and page animations finish
        // before assertions.
        idle(1000);
    }

    /** A finger put down on view at the first point and moved through the others, 50 ms apart, then lifted. */
    private static void drag(View view, float... points) {
        long time = SystemClock.uptimeMillis();
        // Points come as x,y pairs; the pair at index i is stamped i*25 ms after the down, so
        // events are 50 ms apart.
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 25, action, points[i], points[i + 1], 0));
        }
        int last = points.length - 2;
        // The up repeats the last point 50 ms later; a single pair therefore gives a down and up
        // on one spot, which tests use as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + last * 25 + 50, MotionEvent.ACTION_UP, points[last], points[last + 1], 0));
        idle(1000);
    }

    /** A pattern drawn through cells (row * 3 + column); the screen draws a frame after each move. */
    private static void draw(KTViewPatternLock lock, int... cells) {
        idle(100);
        Canvas frame = new Canvas(Bitmap.createBitmap(lock.getWidth(), lock.getHeight(), Bitmap.Config.ARGB_8888));
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            // Cell 5 gives column 5 % 3 = 2 and row 5 / 3 = 1, so the pattern 0,1,2,5 runs along
            // the top row and then down one.
            x = lock.columnX(cells[i] % 3);
            y = lock.rowY(cells[i] / 3);
            lock.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            lock.draw(frame);
        }
        // The up at the last cell ends the pattern, and the idle lets the lock's result be shown.
        lock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** A swipe from right to left across the overview's pager, to its privacy page. */
    private static void swipeToPrivacyPage(TabEditFragment overview) {
        ViewPager pager = overview.requireView().findViewById(R.id.na);
        float y = pager.getHeight() / 2f;
        // Five points from x=300 to x=20 across the middle move 280 px to the left, and the tests
        // then expect page 1.
        drag(pager, 300, y, 280, y, 200, y, 100, y, 20, y);
    }

    private static String text(TabEditFragment overview, int id) {
        return ((TextView) overview.requireView().findViewById(id)).getText().toString();
    }

    private static KTViewPatternLock lock(TabEditFragment overview) {
        return overview.getPrivacyPv().findViewById(R.id.hy);
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void theSwipeMenusTabsSlotOpensTheOverviewWithThePagePausedAndShrunkIntoItsCard() {
        // Captured before opening, so the test can check that the previous page was hidden and its
        // web view paused.
        TabFragment page = TabManager.INSTANCE.getCurrentFragment();
        BrowserWebView web = TabManager.INSTANCE.getCurrent().webViewGroup.getMultiList().getCurrentView();

        TabEditFragment overview = openOverview();

        assertNotNull(overview);
        assertTrue(shadowOf(web).wasOnPauseCalled());
        assertTrue(page.isHidden());
        KTViewTab cards = overview.getTabNormalView();
        View card = cards.getChildAt(0);
        assertNotNull(((ImageView) card.findViewById(R.id.fo)).getDrawable());
        // The first card is inset by a quarter of the strip width, e.g. 270 px for a 1080 px
        // strip.
        assertEquals(cards.getWidth() / 4, card.getLeft());
    }

    @Test
    public void draggingTheCardsSidewaysScrollsToTheNextTab() {
        tabs(3, 0);
        KTViewTab cards = openOverview().getTabNormalView();
        float y = cards.getHeight() / 2f;

        // Moves 180 px to the left, then holds at x=20 for three more 50 ms steps before lifting.
        drag(cards, 200, y, 150, y, 100, y, 20, y, 20, y, 20, y, 20, y);

        // The strip lands on position 1, and that card then sits at the same quarter-width inset.
        assertEquals(1, cards.getPosition());
        assertEquals(cards.getWidth() / 4, cards.getChildAt(1).getLeft());
    }

    @Test
    public void aSwipeWhoseFingerCameDownWhileTheCardsSettledStartsWhereTheFingerIs() {
        tabs(3, 1);
        KTViewTab cards = openOverview().getTabNormalView();
        float y = cards.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // A 30 px drag on tab 1 that is released, so the cards animate back.
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time + 25, MotionEvent.ACTION_MOVE, 180, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 170, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 170, y, 0));
        // The next finger comes down while the cards settle back, and moves once they stopped.
        cards.dispatchTouchEvent(MotionEvent.obtain(time + 110, time + 110, MotionEvent.ACTION_DOWN, 100, y, 0));
        // The settle animation ends during these 400 ms while the new finger is still down.
        idle(400);
        for (float x : new float[]{90, 80, 60}) {
            cards.dispatchTouchEvent(MotionEvent.obtain(time + 110, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }

        // The position stays 1, and the 30 px offset comes from moves after the finger came down
        // at x=100, not from the earlier swipe's start at x=200.
        assertEquals(1, cards.getPosition());
        assertEquals(30f, cards.getPositionOffset(), 0f);
    }

    @Test
    public void tappingACardMakesItsTabCurrentAndShowsItOverTheClosedOverview() {
        List<TabItem> tabs = tabs(3, 0);
        KTViewTab cards = openOverview().getTabNormalView();
        View next = cards.getChildAt(1);

        // A single-point drag taps 20 px inside the second card.
        drag(cards, next.getLeft() + 20, next.getTop() + 20);

        assertEquals(1, TabManager.INSTANCE.getNormalPosition());
        assertNull(overview());
        View container = activity.findViewById(R.id.tab_container);
        TabFragment picked = tabs.get(1).fragment;
        assertTrue(picked.isVisible());
        // The picked tab's view is the container's last child, so it is drawn above the others.
        assertSame(picked.requireView(), ((ViewGroup) container).getChildAt(((ViewGroup) container).getChildCount() - 1));
    }

    @Test
    public void swipingACardUpClosesItsTab() {
        List<TabItem> tabs = tabs(2, 0);
        KTViewTab cards = openOverview().getTabNormalView();
        View card = cards.getChildAt(0);
        float x = card.getLeft() + 40;
        float y = card.getTop() + 60;

        // An upward drag of 30 px, then 60% of the card's height.
        drag(cards, x, y, x, y - 30, x, y - card.getHeight() * 0.6f);

        // Only tab 1 remains, the closed tab's fragment is removed, and the overview stays open.
        assertEquals(List.of(tabs.get(1)), TabManager.INSTANCE.getNormalTabs());
        assertFalse(tabs.get(0).fragment.isAdded());
        assertNotNull(overview());
    }

    @Test
    public void aCardsCloseAreaClosesThatCardsTabWhenTheCardsAreScrolled() {
        List<TabItem> tabs = tabs(4, 3);
        KTViewTab cards = openOverview().getTabNormalView();

        // With the last of four tabs current, the cards are scrolled; child 2's d9 view closes the
        // last tab, leaving tabs 0 to 2.
        cards.getChildAt(2).findViewById(R.id.d9).performClick();
        idle(1000);

        assertEquals(tabs.subList(0, 3), TabManager.INSTANCE.getNormalTabs());
    }

    @Test
    public void thePlusButtonOpensAHomeTabAndClosesTheOverview() {
        List<TabItem> tabs = tabs(1, 0);

        // d7 appends a tab on the home page, makes it current and closes the overview, leaving the
        // first tab in place.
        click(openOverview(), R.id.d7);

        assertEquals(2, TabManager.INSTANCE.getNormalTabs().size());
        assertSame(TabManager.INSTANCE.getNormalTabs().get(1), TabManager.INSTANCE.getCurrent());
        assertTrue(TabManager.INSTANCE.isHomePage());
        assertTrue(TabManager.INSTANCE.getCurrentFragment().isVisible());
        assertNull(overview());
        assertSame(tabs.get(0), TabManager.INSTANCE.getNormalTabs().get(0));
    }

    @Test
    public void thePlusButtonRefusesATabBeyondTwelve() {
        tabs(12, 0);

        // At 12 normal tabs, d7 only shows the limit toast and the overview stays open.
        click(openOverview(), R.id.d7);

        assertEquals(12, TabManager.INSTANCE.getNormalTabs().size());
        assertEquals(activity.getString(R.string.str_tab_max_reached), ShadowToast.getTextOfLatestToast());
        assertNotNull(overview());
    }

    @Test
    public void closeAllOnTheNormalPageLeavesOneNewHomeTab() {
        List<TabItem> old = tabs(3, 1);

        // Close-all removes all three old fragments and makes a fresh tab current instead of
        // keeping any old one.
        click(openOverview(), R.id.da);

        assertEquals(1, TabManager.INSTANCE.getNormalTabs().size());
        TabItem fresh = TabManager.INSTANCE.getCurrent();
        assertFalse(old.contains(fresh));
        assertTrue(fresh.fragment.isVisible());
        for (TabItem tab : old) assertFalse(tab.fragment.isAdded());
        assertNull(overview());
    }

    @Test
    public void closeAllOnThePrivacyPageClosesThePrivacyTabsAndStays() {
        // With a saved pattern, the lock open and two privacy tabs, da acts on the privacy page.
        KTSettings.INSTANCE.setPrivacyPattern("0125");
        PrivacyLock.unlocked = true;
        TabItem normal = tabs(1, 0).get(0);
        TabManager.INSTANCE.addTab(activity, true);
        TabManager.INSTANCE.addTab(activity, true);
        TabEditFragment overview = openOverview();

        click(overview, R.id.da);

        // Privacy tabs are gone, normal mode returns with the normal tab current, and the same
        // overview instance shows the empty-privacy text.
        assertTrue(TabManager.INSTANCE.getPrivacyTabs().isEmpty());
        assertFalse(TabManager.INSTANCE.isPrivacyMode());
        assertSame(normal, TabManager.INSTANCE.getCurrent());
        assertSame(overview, overview());
        assertEquals(activity.getString(R.string.str_tab_privacy_empty), text(overview, R.id.lz));
        assertTrue(shown(overview.getPrivacySettingsLy()));
        assertEquals(View.GONE, overview.getTabPrivacyView().getIndicatorFrameView().getVisibility());
    }

    @Test
    public void theBackButtonLeavesTheOverviewOnTheSameTabResumed() {
        TabItem tab = tabs(2, 0).get(0);
        BrowserWebView web = tab.webViewGroup.getMultiList().getCurrentView();

        // Tab 0 is current, so d8 closes the overview back onto it; its web view is no longer
        // paused and the status bar gets the global background colour.
        click(openOverview(), R.id.d8);

        assertNull(overview());
        assertSame(tab, TabManager.INSTANCE.getCurrent());
        assertTrue(tab.fragment.isVisible());
        assertTrue(tab.fragment.getHomeFragment2().isVisible());
        assertFalse(web.paused);
        assertEquals(activity.getColor(R.color.color_global_bg), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void theBackKeyLeavesThePrivacyPageWithNoTabsForTheNormalOneAndThenTheOverview() {
        TabEditFragment overview = openOverview();
        ViewPager pager = overview.requireView().findViewById(R.id.na);
        swipeToPrivacyPage(overview);

        // A back key down and up on the privacy page returns the pager to page 0 instead of
        // closing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertEquals(0, pager.getCurrentItem());

        // A further back closes the overview without finishing the activity.
        activity.onBackPressed();
        idle(1000);
        assertNull(overview());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void swipingThePagerShowsTheLockedPrivacyPageWithItsButtonsOff() {
        TabEditFragment overview = openOverview();

        swipeToPrivacyPage(overview);

        ViewPager pager = overview.requireView().findViewById(R.id.na);
        assertEquals(1, pager.getCurrentItem());
        // The labels row is the pager parent's first child; child 1 is active for the privacy
        // page.
        ViewGroup labels = (ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(0);
        assertTrue(labels.getChildAt(1).isActivated());
        assertFalse(labels.getChildAt(0).isActivated());
        // Locked with no saved pattern: the warning text and settings button show, and d7 and da
        // are disabled.
        assertEquals(activity.getString(R.string.str_tab_privacy_warning), text(overview, R.id.lz));
        assertTrue(shown(overview.getGotoSettingsTv()));
        assertFalse(overview.requireView().findViewById(R.id.d7).isEnabled());
        assertFalse(overview.requireView().findViewById(R.id.da).isEnabled());
    }

    @Test
    public void aPatternSetTwiceUnlocksThePrivacyTabs() {
        TabEditFragment overview = openOverview();
        swipeToPrivacyPage(overview);

        overview.getGotoSettingsTv().performClick();
        assertTrue(shown(overview.getPrivacyPv()));
        // The first drawing asks for confirmation; a second identical one saves "0125", unlocks,
        // hides the lock panel and enables d7.
        draw(lock(overview), 0, 1, 2, 5);
        assertEquals(activity.getString(R.string.str_privacy_confirm_pattern), text(overview, R.id.lf));
        draw(lock(overview), 0, 1, 2, 5);

        assertEquals("0125", KTSettings.INSTANCE.getPrivacyPattern());
        assertTrue(PrivacyLock.unlocked);
        assertEquals(activity.getString(R.string.str_privacy_enabled_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(overview.getPrivacyPv()));
        assertEquals(activity.getString(R.string.str_tab_privacy_empty), text(overview, R.id.lz));
        assertTrue(overview.requireView().findViewById(R.id.d7).isEnabled());
    }

    @Test
    public void aDifferentConfirmationKeepsThePatternUnset() {
        TabEditFragment overview = openOverview();
        swipeToPrivacyPage(overview);
        overview.getGotoSettingsTv().performClick();

        // Drawings that differ show the wrong-pattern text, and nothing is saved or unlocked.
        draw(lock(overview), 0, 1, 2, 5);
        draw(lock(overview), 6, 7, 8, 5);

        assertEquals(activity.getString(R.string.str_privacy_wrong_pattern), text(overview, R.id.lf));
        assertEquals("", KTSettings.INSTANCE.getPrivacyPattern());
        assertFalse(PrivacyLock.unlocked);
    }

    @Test
    public void theSavedPatternUnlocksThePrivacyPage() {
        KTSettings.INSTANCE.setPrivacyPattern("0125");
        TabEditFragment overview = openOverview();
        swipeToPrivacyPage(overview);
        // With a pattern saved, the lock asks for it directly without the settings step.
        assertEquals(activity.getString(R.string.str_privacy_set_pattern), text(overview, R.id.lf));

        draw(lock(overview), 0, 1, 2, 5);

        assertTrue(PrivacyLock.unlocked);
        assertFalse(shown(overview.getPrivacyPv()));
        assertTrue(overview.requireView().findViewById(R.id.da).isEnabled());
    }

    @Test
    public void threeWrongPatternsLockThePrivacyPageForAMinute() {
        KTSettings.INSTANCE.setPrivacyPattern("0125");
        TabEditFragment overview = openOverview();
        swipeToPrivacyPage(overview);
        // Three wrong drawings start a one-minute lock; d8 is clicked twice to get out before
        // reopening.
        for (int i = 0; i < 3; i++) draw(lock(overview), 6, 7, 8, 5);
        assertEquals(activity.getString(R.string.str_privacy_try_after_one_minute), ShadowToast.getTextOfLatestToast());
        click(overview, R.id.d8);
        click(overview, R.id.d8);
        ShadowToast.reset();

        overview = openOverview();
        swipeToPrivacyPage(overview);
        // Even the right pattern is refused while the lock lasts.
        draw(lock(overview), 0, 1, 2, 5);
        assertFalse(PrivacyLock.unlocked);
        assertEquals(activity.getString(R.string.str_privacy_try_after_one_minute), ShadowToast.getTextOfLatestToast());
        click(overview, R.id.d8);
        click(overview, R.id.d8);

        // Moving the last wrong time back by 60 000 ms, one minute, ends the lock, so the right
        // pattern unlocks.
        KTSettings.INSTANCE.setPrivacyLastWrongTime(System.currentTimeMillis() - 60_000);
        overview = openOverview();
        swipeToPrivacyPage(overview);
        draw(lock(overview), 0, 1, 2, 5);
        assertTrue(PrivacyLock.unlocked);
    }

    @Test
    public void aPatternOfFewerThanFourPointsIsRefused() {
        TabEditFragment overview = openOverview();
        swipeToPrivacyPage(overview);
        overview.getGotoSettingsTv().performClick();

        // Three cells are refused: a toast appears, the first-set prompt returns and no pattern
        // index is recorded (-1).
        draw(lock(overview), 0, 1, 2);

        assertEquals(activity.getString(R.string.str_privacy_point_count_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.str_privacy_first_set_pattern), text(overview, R.id.lf));
        assertEquals(-1, lock(overview).getPatternIndex());
    }

    @Test
    public void anotherPageOpenedOverTheOverviewHidesItUntilItCloses() {
        TabEditFragment overview = openOverview();

        // Posting 30 with a new Fragment leaves the overview's root not visible; posting 31 makes
        // it visible again.
        EventCenter.post(30, null, new Fragment());
        assertFalse(shown(overview.requireView()));
        EventCenter.post(31);

        assertTrue(shown(overview.requireView()));
    }
}
