/*
 * Drives the browser's main activity under Robolectric and checks its tabs through
 * TabManager.INSTANCE, the tab state that every test reads. Each test builds an activity, mostly
 * through start, which runs the main looper and then gives the window focus, because the first
 * test shows that pages load only after focus. Page loads are faked by pushing history entries on
 * the shadow WebView. Time passes only through idle on the paused main looper. Every controller
 * built goes into started, so the @After step can tear it down.
 */
package com.quamevel.video.browser;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.browser.tab.edit.TabFragment;
import app.browser.webclient.BrowserWebView;
import app.browser.webclient.WebViewGroup;
import app.video.config.TabManager;

import com.quamevel.peldenia.bean.KTEventInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main activity's tabs: the URL it is started with, the back key, its saved state and the results it hands on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {
    /**
     * Pushed to the bottom of the first page's history in the back-key test, so there is a home
     * page beneath the two pages opened over it.
     */
    private static final String HOME = "file:///android_asset/home.html";

    private final List<ActivityController<KTActivityMain>> started = new ArrayList<>();

    /**
     * The initialized flag on WebViewGroup's companion is static and outlives one activity, so
     * clearing it before each test makes each activity set up its tab pages anew.
     */
    @Before
    public void freshTabs() {
        WebViewGroup.Companion.setInitialized(false);
    }

    @After
    public void closeActivities() {
        // Takes each activity down the lifecycle in order; setup left it resumed, so pause has to
        // come before stop and destroy.
        for (ActivityController<KTActivityMain> controller : started) controller.pause().stop().destroy();
    }

    private static void idle(long millis) {
        // The main looper is paused under Robolectric, so posted and delayed work, animations
        // included, runs only when this advances its clock; idle(400) runs everything due within
        // the next 400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity and lets its first page get the window's focus, as the screen shows it. */
    private ActivityController<KTActivityMain> start(Intent intent) {
        ActivityController<KTActivityMain> controller = Robolectric.buildActivity(KTActivityMain.class, intent).setup();
        started.add(controller);
        // The waits let the activity's posted work run before and after focus; without the focus
        // step the page would not be loaded yet.
        idle(600);
        controller.windowFocusChanged(true);
        idle(400);
        return controller;
    }

    private static BrowserWebView page() {
        // The page on screen: the current tab's group, then its list's current view.
        return TabManager.INSTANCE.getCurrent().webViewGroup.getMultiList().getCurrentView();
    }

    /** Opens url in the current tab; the page's history holds it, as a loaded page's does. */
    private static BrowserWebView open(String url) {
        // The shadow WebView only records the loaded URL, so the history entry is pushed by hand;
        // going back in the page and reading getUrl both depend on it.
        TabManager.INSTANCE.openUrl(url);
        shadowOf(page()).pushEntryToHistory(url);
        idle(400);
        // Looked up again after the wait, so the caller gets whichever view is current once the
        // open has settled.
        return page();
    }

    private static void back(Activity activity) {
        // Both the down and the up are sent, as a key press delivers them; Activity's default back
        // handling acts on the up of a back key whose down it has tracked.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(400);
    }

    @Test
    public void aViewIntentOpensItsUrlInTheFirstTabOnceThePagesCanLoad() {
        String url = "http://127.0.0.1:9/start.html";
        // Built without start, so the state before focus can be checked first.
        ActivityController<KTActivityMain> controller =
                Robolectric.buildActivity(KTActivityMain.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        started.add(controller);
        idle(600);
        // Before focus the group's history holds a single entry, so the view intent's URL has not
        // been loaded yet.
        assertEquals(1, TabManager.INSTANCE.getCurrent().webViewGroup.getMultiList().getHistoryList().size());

        controller.windowFocusChanged(true);
        idle(400);

        BrowserWebView page = page();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.isShown());
        TabFragment tab = TabManager.INSTANCE.getTabFragment();
        // The tab fragment's dj view rests at x 0 once its animation has run within the 400 ms.
        assertEquals(0f, tab.requireView().findViewById(R.id.dj).getX(), 0f);
    }

    @Test
    public void theBackKeyGoesBackInThePageThenToTheHomePageThenLeaves() {
        KTActivityMain activity = start(null).get();
        shadowOf(page()).pushEntryToHistory(HOME);
        open("http://127.0.0.1:9/a.html");
        BrowserWebView page = open("http://127.0.0.1:9/b.html");

        // The first back steps back in the page's own history, from b.html to a.html, and
        // TabManager's URL follows.
        back(activity);
        assertEquals("http://127.0.0.1:9/a.html", page.getUrl());
        assertEquals("http://127.0.0.1:9/a.html", TabManager.INSTANCE.getUrl());

        // From a.html the next back lands on the home page instead of leaving, with the cg view at
        // x 0.
        back(activity);
        assertTrue(TabManager.INSTANCE.isHomePage());
        assertEquals(0f, TabManager.INSTANCE.getTabFragment().requireView().findViewById(R.id.cg).getX(), 0f);
        assertFalse(activity.isFinishing());

        // With nothing behind the home page, the third back finishes the activity.
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTabsPagesComeBackWithTheActivitysSavedState() {
        ActivityController<KTActivityMain> first = start(null);
        open("http://127.0.0.1:9/a.html");
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        // The saved bundle is all the second activity gets; setup(state) creates it as Android
        // does when recreating an activity.
        started.add(Robolectric.buildActivity(KTActivityMain.class).setup(state));
        idle(400);

        WebViewGroup group = TabManager.INSTANCE.getCurrent().webViewGroup;
        // The restored group holds two history entries and still points at a.html.
        assertEquals(2, group.getMultiList().getHistoryList().size());
        assertEquals("http://127.0.0.1:9/a.html", group.getUrl());
        assertTrue(page().isShown());
    }

    @Test
    public void aPageOverTheTabsFadesInAndTheTabFadesBackWhenItCloses() {
        KTActivityMain activity = start(null).get();
        // A TabFragment with empty arguments, so it carries no tab_index.
        Fragment over = new TabFragment();
        Bundle args = new Bundle();
        over.setArguments(args);

        // Event code 30 with a fragment puts that fragment over the tabs; after 400 ms of
        // animation it is fully opaque and the tab fragment fully transparent.
        activity.onEvent(new KTEventInfo(30, "", over));
        idle(400);
        assertEquals(1f, over.requireView().getAlpha(), 0f);
        assertEquals(0f, TabManager.INSTANCE.getTabFragment().requireView().getAlpha(), 0f);

        // Event code 31 takes the page away again, and after the animation the tab fragment is
        // back at full alpha.
        activity.onEvent(new KTEventInfo(31, null, null));
        idle(400);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("settings"));
        assertEquals(1f, TabManager.INSTANCE.getTabFragment().requireView().getAlpha(), 0f);
    }

    @Test
    public void aTabPageWhoseTabIsGoneShowsANewHomePageGroup() {
        KTActivityMain activity = start(null).get();
        TabFragment stray = new TabFragment();
        Bundle args = new Bundle();
        // The count of normal tabs is one past the last valid index, so no existing tab matches
        // this page.
        args.putInt("tab_index", TabManager.INSTANCE.getNormalTabs().size());
        stray.setArguments(args);

        activity.onEvent(new KTEventInfo(30, "", stray));
        idle(400);

        // Even with no tab of its own, the page shown through event 30 ends up showing a web view
        // group.
        assertTrue(stray.isWebShowing());
    }

    @Test
    public void aPermissionAnswerReachesThePromptThatAskedForIt() {
        KTActivityMain activity = start(null).get();
        BrowserWebView page = open("http://127.0.0.1:9/map.html");
        List<String> answers = new ArrayList<>();

        // The callback records origin, allow and retain as one string, so the list shows exactly
        // what the prompt passed on.
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:9",
                (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
        // The prompt made the activity request a runtime permission; that request's code and
        // permissions are answered back so the result reaches the waiting prompt.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(100);

        assertEquals(List.of("http://127.0.0.1:9 false true"), answers);
    }

    @Test
    public void aPickedFileOrACameraPhotoReachesThePagesFileInput() throws IOException {
        KTActivityMain activity = start(null).get();
        // Robolectric keeps the shared Downloads folder outside its external storage; a device does not.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // With camera and storage granted, the chooser that the file input starts is the next
        // started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BrowserWebView page = open("http://127.0.0.1:9/upload.html");
        List<Uri> picked = new ArrayList<>();

        // First case, a picked file: the result's data URI goes to the page unchanged.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> picked.addAll(List.of(uris)), new Params());
        Uri file = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));

        assertEquals(List.of(file), picked);

        // The camera's photo is recompressed in place before the page gets it.
        picked.clear();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> picked.addAll(List.of(uris)), new Params());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser's first initial intent is the camera's, and its EXTRA_OUTPUT names the file
        // the photo must be written to.
        Uri photo = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output path is resolved under external storage, which was set above to the Downloads
        // folder's parent.
        File taken = new File(Environment.getExternalStorageDirectory(), photo.getPath());
        // Three known bytes are written so that there is a file, and a change to it can be seen.
        Files.write(taken.toPath(), new byte[]{1, 2, 3});
        // A null result intent still counts as a taken photo, so the page gets the output URI.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);

        assertEquals(List.of(photo), picked);
        assertFalse(Arrays.equals(new byte[]{1, 2, 3}, Files.readAllBytes(taken.toPath())));

        // A camera that answers with an empty intent has taken the photo all the same.
        picked.clear();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> picked.addAll(List.of(uris)), new Params());
        chooser = shadowOf(activity).getNextStartedActivity();
        photo = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(Environment.getExternalStorageDirectory(), photo.getPath()).toPath(), new byte[]{1, 2, 3});
        // An intent with no data takes the same camera path as a null one.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());

        assertEquals(List.of(photo), picked);
    }

    /** What a page's <input type=file accept=image/*> asks for. */
    private static class Params extends WebChromeClient.FileChooserParams {
        /**
         * MODE_OPEN asks for a single existing file.
         */
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        /**
         * Capture is off, so the camera option comes from the activity's own chooser, not from
         * this request.
         */
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }
}
