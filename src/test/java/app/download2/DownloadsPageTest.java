/*
 * Drives the downloads page from start to finish under Robolectric. Each test queues real
 * downloads against a local HttpServer and opens the page, either over the tabs (event 30) or
 * through the home pager. It then clicks rows and dialogs and checks both the views and the
 * records that DownloadManager.queryDownloads returns. The main looper is paused, so the helpers
 * advance it by hand with settle, and waitUntil mixes those advances with real sleeps so the
 * downloader and server threads can move. start clears the records and makes the download folder;
 * stop releases held responses, stops the server, tears down the activity and empties
 * FileProvider's static cache.
 */
package app.download2;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.browser.webclient.WebViewGroup;
import app.core.download.manager.DownloadManager;
import app.video.config.TabManager;
import app.download.list.DownloadFileAdapter;
import app.downloader.DownloadRequest;
import app.downloader.FileSizeFormatter;
import app.event.EventCodes;
import app.push.event.EventCenter;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.peldenia.view.list.KTViewRecycler;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloads page over the tabs (event 30), with downloads made from a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsPageTest {
    /**
     * The /stall handler and serveInParts wait on this latch for up to 10 seconds. JUnit builds a
     * new instance for each test, so each test starts with the latch closed, and once counted down
     * it stays open.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private File folder;
    /**
     * Set by open or openInHomePager and null until then; stop and the checked-row test use null
     * to tell whether an activity exists yet.
     */
    private ActivityController<KTActivityMain> controller;
    private DownloadRootFragment page;

    @Before
    public void start() throws IOException {
        WebViewGroup.Companion.setInitialized(false);
        // Port 0 lets the system pick a free port; download reads it back through
        // server.getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each exchange its own thread, so a response held on the latch does
        // not block a later request such as a resume.
        server.setExecutor(Executors.newCachedThreadPool());
        // /f/<name> sends a small file; /stall sends half of one and waits
        server.createContext("/", exchange -> {
            // The body is "data of " plus the request path, so each file's bytes differ; for
            // "/f/done.mp4" that is 8 + 11 = 19 bytes.
            byte[] body = ("data of " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // The declared length is twice the body, and the body is written twice, so
            // "/f/done.mp4" promises 38 bytes. For /stall the client has only half the promised
            // bytes until release, which keeps the record in DOWNLOADING.
            exchange.sendResponseHeaders(200, body.length * 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
                out.flush();
                // The wait ends after at most 10 seconds; on a timeout await returns false and the
                // second half is written anyway.
                if (exchange.getRequestURI().getPath().equals("/stall")) release.await(10, TimeUnit.SECONDS);
                out.write(body);
            } catch (InterruptedException | IOException ignored) {
            }
        });
        server.start();
        // Deletes each existing record so that bean(name) and the item counts see only the
        // downloads this test makes.
        for (KTDownloadBean bean : DownloadManager.queryDownloads()) {
            DownloadManager.deleteDownload(bean._id);
        }
        // Every download in these tests targets this folder, and the folder tests list it, so it
        // must exist before anything is written or listed.
        folder = new File(EventCodes.getDownloadFolder());
        folder.mkdirs();
    }

    @After
    public void stop() throws ReflectiveOperationException {
        // Counting down before the stop lets any handler thread held on the latch write the rest
        // of its body and return, instead of sleeping out its 10 seconds.
        release.countDown();
        server.stop(0);
        // Pausing, stopping and destroying the activity tears down its fragments before the next
        // test builds a new one.
        if (controller != null) controller.pause().stop().destroy();
        // FileProvider keeps the roots it read for the whole run; the next test's storage is elsewhere
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Queues a download of a local server path into the folder and blocks until the record exists
     * with the wanted status. It returns the File where the download should land; for /stall the
     * caller waits for DOWNLOADING, because that response never completes before the release.
     */
    private File download(String path, String name, int status) {
        DownloadManager.addDownload(new DownloadRequest("http://127.0.0.1:" + server.getAddress().getPort() + path, folder.getAbsolutePath(), name, "video/mp4", "", "0"));
        waitUntil(() -> bean(name) != null && bean(name).status == status);
        return new File(folder, name);
    }

    /**
     * A linear search over the current records by name that returns the first match, or null when
     * none matches; the deletion checks rely on that null.
     */
    private static KTDownloadBean bean(String name) {
        for (KTDownloadBean bean : DownloadManager.queryDownloads()) {
            if (bean.name.equals(name)) return bean;
        }
        return null;
    }

    /**
     * Gives the new activity 600 ms of looper time, then posts event 30 with a page the test built
     * itself, so the test holds a reference to it. It waits until the all-downloads adapter has
     * finished loading.
     */
    private void open() {
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        settle(600);
        page = new DownloadRootFragment();
        EventCenter.post(30, null, page);
        settle(100);
        waitUntil(() -> !page.allFragment.adapter.getLoading());
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs each task that falls due; no
     * real time passes.
     */
    private static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each round runs 10 ms of main-looper time and then sleeps 10 ms of real time, so the server
     * and downloader threads can run and post their results back. After at most 400 rounds (about
     * 4 seconds of real time) it settles 50 ms more and asserts. A condition that is true on entry
     * skips the loop but still gets the final 50 ms.
     */
    private static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            settle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt during the sleep becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        settle(50);
        assertTrue(done.getAsBoolean());
    }

    private View row(int position) {
        KTViewRecycler list = page.requireView().findViewById(R.id.i6);
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so callers pass only rows the list has bound, here the first few.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void tap(View view) {
        // performClick calls the click listener directly without a touch; the 50 ms settle lets
        // the work it posts run.
        view.performClick();
        settle(50);
    }

    private void tap(int id) {
        tap(page.requireView().findViewById(id));
    }

    private static void confirm() {
        // Presses the positive button of the most recently shown dialog, so it must follow the tap
        // that opened that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        settle(50);
    }

    @Test
    public void allTabListsDownloadsInSectionsWithTheirState() {
        download("/f/done.mp4", "done.mp4", DownloadManager.FINISHED);
        // The /stall response stops halfway, so this record stays DOWNLOADING with a partial file.
        download("/stall", "part.mp4", DownloadManager.DOWNLOADING);
        open();
        // unfinished first under "Downloading", then the finished one under "Today"
        assertEquals("part.mp4", text(row(0), R.id.kg));
        assertEquals("Downloading", page.allFragment.adapter.getSectionName(0));
        assertEquals("done.mp4", text(row(1), R.id.kg));
        assertEquals("Today", page.allFragment.adapter.getSectionName(1));
        // The finished row hides its hu view.
        assertEquals(View.GONE, row(1).findViewById(R.id.hu).getVisibility());
        // The running row's state text ends in "/s", which the test takes as a rate.
        assertTrue(text(row(0), R.id.kf).endsWith("/s"));
        // pause (confirmed, as it cannot go on where it stops), then resume: the record and the row follow
        tap(row(0).findViewById(R.id.eo));
        confirm();
        waitUntil(() -> bean("part.mp4").status == DownloadManager.PAUSED);
        waitUntil(() -> text(row(0), R.id.kf).equals("Paused"));
        // The second tap on the same button resumes the download. After the release, await returns
        // at once, so the resumed /stall request gets both halves and finishes.
        tap(row(0).findViewById(R.id.eo));
        release.countDown();
        waitUntil(() -> bean("part.mp4").status == DownloadManager.FINISHED);
        // Back closes the page over the tabs
        controller.get().onBackPressed();
        settle(400);
        // The page counts as closed once no fragment tagged "settings" can be found.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("settings"));
    }

    @Test
    public void tappingAFinishedDownloadOpensItsFileAndASavedPageInTheTab() {
        File saved = download("/f/page.mht", "page.mht", DownloadManager.FINISHED);
        download("/f/done.mp4", "done.mp4", DownloadManager.FINISHED);
        open();
        // Robolectric keeps the shared Downloads folder outside its external storage; a device does not.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().toPath());
        // The test does not fix the order of the two finished rows, so it looks up which position
        // shows done.mp4 and treats the other one as the saved page.
        int video = text(row(0), R.id.kg).equals("done.mp4") ? 0 : 1;
        tap(row(video));
        Intent intent = shadowOf(controller.get().getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/mp4", intent.getType());
        // The content scheme shows the video reached the viewer through a content provider, not as
        // a file URI; this needs the storage root set just above.
        assertEquals("content", intent.getData().getScheme());

        // The saved page instead loads its file URI in the current tab, and the page closes.
        tap(row(1 - video));
        assertEquals(Uri.fromFile(saved).toString(), TabManager.INSTANCE.getCurrent().webViewGroup.getUrl());
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("settings"));
    }

    private void select(View row) {
        // A long click starts selection mode; the 300 ms settle gives the mode change time to
        // show.
        row.performLongClick();
        settle(300);
    }

    @Test
    public void selectedDownloadsAreDeletedWithTheirFileWhenTheBoxIsTicked() {
        File kept = download("/f/kept.mp4", "kept.mp4", DownloadManager.FINISHED);
        File gone = download("/f/gone.mp4", "gone.mp4", DownloadManager.FINISHED);
        open();
        // The asserts below expect row 0 to be gone.mp4, the later of the two downloads.
        select(row(0));
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.gr).getVisibility());
        tap(R.id.k2);
        View box = ShadowDialog.getLatestDialog().findViewById(R.id.mm);
        // The tap goes to the box's parent, and the box's activated state is what marks it as
        // ticked.
        tap((View) box.getParent());
        assertTrue(box.isActivated());
        confirm();
        settle(400);
        // The test checks the record and both files only after the list is down to one item.
        waitUntil(() -> page.allFragment.adapter.getItemCount() == 1);
        assertNull(bean("gone.mp4"));
        // With the box ticked, the file goes along with its record, and the other download's file
        // stays.
        assertFalse(gone.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void aFinishedDownloadIsRenamedOnDiskAndInItsRecord() {
        File file = download("/f/old.mp4", "old.mp4", DownloadManager.FINISHED);
        open();
        select(row(0));
        tap(R.id.kc);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.bp)).setText("new.mp4");
        confirm();
        assertFalse(file.exists());
        assertTrue(new File(folder, "new.mp4").exists());
        // The record, now found under the new name, stores the new absolute path.
        assertEquals(new File(folder, "new.mp4").getAbsolutePath(), bean("new.mp4").path);
    }

    @Test
    public void detailsShowTheDownloadAndCopyItsUrl() {
        download("/f/info.mp4", "info.mp4", DownloadManager.FINISHED);
        open();
        select(row(0));
        tap(R.id.k4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("info.mp4", text(dialog.getWindow().getDecorView(), R.id.k9));
        assertEquals(bean("info.mp4").url, text(dialog.getWindow().getDecorView(), R.id.kh));
        // The ki button copies the download's URL, and the test reads it back from the primary
        // clip.
        tap(dialog.findViewById(R.id.ki));
        ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(bean("info.mp4").url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private View folderView(int id) {
        return page.folderFragment.requireView().findViewById(id);
    }

    /**
     * Used after each navigation: the test checks the folder list only once its adapter's loading
     * flag is clear.
     */
    private void waitForFiles() {
        settle(50);
        waitUntil(() -> !page.folderFragment.adapter.getLoading());
    }

    private void openFolderTab() {
        open();
        // The le tab switches the page to the folder view.
        tap(R.id.le);
        waitForFiles();
    }

    /**
     * Matches entries by name and returns the bound row, or null when no entry has that name; the
     * tests use the null check to assert that an entry is present.
     */
    private View fileRow(String name) {
        DownloadFileAdapter adapter = page.folderFragment.adapter;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.items.get(i).getName().equals(name)) {
                return ((KTViewRecycler) folderView(R.id.download_folder_list)).findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    private void tapFileRow(String name) {
        tap(fileRow(name));
        waitForFiles();
    }

    @Test
    public void folderTabBrowsesInAndOutAndMakesFolders() throws IOException {
        new File(folder, "sub").mkdirs();
        new File(folder, "sub/x.txt").createNewFile();
        openFolderTab();
        // The label is looked up from the window's root view and shows the folder as "/KTDownload"
        // rather than as its full path.
        assertEquals("/KTDownload", text(folderView(R.id.k5).getRootView(), R.id.k5));
        tapFileRow("sub");
        assertEquals("/KTDownload/sub", ((TextView) folderView(R.id.k5)).getText().toString());
        assertTrue(fileRow("x.txt") != null);
        ((KTViewNavigation) page.requireView().findViewById(R.id.hm)).getLeftView().performClick();
        waitForFiles();
        assertEquals("/KTDownload", ((TextView) folderView(R.id.k5)).getText().toString());
        tap(folderView(R.id.download_folder_add));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.bo)).setText("made");
        confirm();
        waitForFiles();
        assertTrue(new File(folder, "made").isDirectory());
        assertTrue(fileRow("made") != null);
    }

    @Test
    public void checkedFilesAreDeletedAndTheEmptyFolderLeavesSelectMode() throws IOException {
        File file = new File(folder, "sub/x.txt");
        file.getParentFile().mkdirs();
        file.createNewFile();
        openFolderTab();
        tapFileRow("sub");
        select(fileRow("x.txt"));
        assertEquals(View.VISIBLE, folderView(R.id.gs).getVisibility());
        tap(folderView(R.id.k2));
        confirm();
        waitForFiles();
        assertFalse(file.exists());
        // Deleting the only file empties the folder, so select mode ends and its gs bar hides.
        assertFalse(page.folderFragment.adapter.getSelectMode());
        assertEquals(View.GONE, folderView(R.id.gs).getVisibility());
    }

    @Test
    public void aDownloadedFileIsRenamedWithItsRecordAndShowsItsUrl() {
        download("/f/a.mp4", "a.mp4", DownloadManager.FINISHED);
        openFolderTab();
        select(fileRow("a.mp4"));
        tap(folderView(R.id.kc));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.bp)).setText("b.mp4");
        confirm();
        assertTrue(new File(folder, "b.mp4").exists());
        assertEquals(new File(folder, "b.mp4").getAbsolutePath(), bean("b.mp4").path);
        tap(folderView(R.id.k4));
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, info.findViewById(R.id.gv).getVisibility());
        assertEquals(bean("b.mp4").url, text(info, R.id.kh));
    }

    @Test
    public void checkedFilesMoveIntoTheFolderChosenWithTheirRecords() throws IOException {
        new File(folder, "sub").mkdirs();
        download("/f/m.txt", "m.txt", DownloadManager.FINISHED);
        openFolderTab();
        select(fileRow("m.txt"));
        // The first tap on k8 takes the checked file and relabels the button "Paste"; after the
        // test enters sub, the second tap moves the file there and the record's path follows it.
        tap(folderView(R.id.k8));
        assertEquals("Paste", ((TextView) folderView(R.id.k8)).getText().toString());
        tapFileRow("sub");
        tap(folderView(R.id.k8));
        waitUntil(() -> new File(folder, "sub/m.txt").exists());
        assertFalse(new File(folder, "m.txt").exists());
        assertEquals(new File(folder, "sub/m.txt").getAbsolutePath(), bean("m.txt").path);
    }

    /**
     * A depth-first search of the fragment managers. Within one manager a direct
     * DownloadRootFragment replaces whatever was found before, while child managers are searched
     * only while nothing has been found yet; it returns null when there is none.
     */
    private static DownloadRootFragment find(FragmentManager manager) {
        DownloadRootFragment found = null;
        for (Fragment fragment : manager.getFragments()) {
            found = fragment instanceof DownloadRootFragment ? (DownloadRootFragment) fragment : found != null ? found : find(fragment.getChildFragmentManager());
        }
        return found;
    }

    /** Starts the app and opens the home pager's Downloads page, granting it storage. */
    private void openInHomePager() {
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        settle(600);
        controller.windowFocusChanged(true);
        settle(400);
        // The dr button opens the Downloads page in the pager, and the page asks for storage on
        // the way.
        controller.get().findViewById(R.id.dr).performClick();
        settle(100);
        String[] asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // The shadow grant makes later permission checks pass; the result is then delivered with
        // request code 1 and grant result 0, which is PERMISSION_GRANTED.
        shadowOf(controller.get().getApplication()).grantPermissions(asked);
        controller.get().onRequestPermissionsResult(1, asked, new int[]{0});
        // the grant reloads the list
        settle(100);
        // The pager built this page, not the test, so it is found through the fragment tree.
        page = find(controller.get().getSupportFragmentManager());
        waitUntil(() -> !page.allFragment.adapter.getLoading());
    }

    @Test
    public void theDownloadsPageMadeAgainShowsItsListOnce() {
        download("/f/again.mp4", "again.mp4", DownloadManager.FINISHED);
        open();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        // Detaching and attaching again destroys and rebuilds the page's view.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        settle(100);

        // The child manager must still hold only allFragment; a second copy would show the list
        // twice.
        assertEquals(List.of(page.allFragment), page.getChildFragmentManager().getFragments());
        waitUntil(() -> page.allFragment.adapter.getItemCount() == 1);
        assertEquals("again.mp4", text(row(0), R.id.kg));
    }

    @Test
    public void theDownloadsPageAsksToReadStorageOverTheTabsAndInTheHomePager() {
        download("/f/home.mp4", "home.mp4", DownloadManager.FINISHED);
        open();
        // The activity over the tabs is destroyed before the home-pager one starts, and each asks
        // for storage.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        controller.pause().stop().destroy();
        openInHomePager();
        waitUntil(() -> page.allFragment.adapter.getItemCount() == 1);
        assertEquals("home.mp4", text(row(0), R.id.kg));
    }

    /** Serves 200000 bytes that it takes ranges of: a first quarter, then when flowing a thousand every 100 ms, the rest on release. */
    private void serveInParts(String path, boolean flowing) {
        server.createContext(path, exchange -> {
            // Advertises byte ranges, but this handler replies 200 with the full 200000 bytes to
            // each request.
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            exchange.sendResponseHeaders(200, 200_000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[50_000]);
                out.flush();
                int sent = 50_000;
                // Ends at 190000 bytes sent or on release. With flowing and no release it takes
                // 140 rounds of 100 ms (about 14 seconds) to go from 50000 to 190000.
                while (flowing && sent < 190_000 && !release.await(100, TimeUnit.MILLISECONDS)) {
                    out.write(new byte[1000]);
                    out.flush();
                    sent += 1000;
                }
                // Then it waits up to 10 seconds and writes the remainder, for example 150000
                // bytes when not flowing.
                release.await(10, TimeUnit.SECONDS);
                out.write(new byte[200_000 - sent]);
            } catch (InterruptedException | IOException ignored) {
            }
        });
    }

    @Test
    public void aCheckedRowStaysCheckedOnBothPagesWhileAnotherDownloadRunsAndIsDeleted() {
        serveInParts("/flowing", true);
        download("/flowing", "flowing.mp4", DownloadManager.DOWNLOADING);
        // The first pass opens the page over the tabs; the second destroys that activity and opens
        // the home pager. Each pass adds its own finished file.
        for (String name : new String[]{"tabs.mp4", "home.mp4"}) {
            download("/f/" + name, name, DownloadManager.FINISHED);
            if (controller == null) {
                open();
            } else {
                controller.pause().stop().destroy();
                openInHomePager();
            }
            // Row 0 is the running download, as unfinished rows come first, so row 1 is the new
            // finished one.
            select(row(1));
            long at = bean("flowing.mp4").currentBytes;
            int shown = ((ProgressBar) row(0).findViewById(R.id.hu)).getProgress();
            // At least 5000 more bytes means at least five 1000-byte writes, about half a second,
            // so several updates reach the list while a row is checked.
            waitUntil(() -> bean("flowing.mp4").currentBytes >= at + 5_000);
            assertEquals(1, page.allFragment.adapter.getCheckedCount());
            // over the tabs the running row moves with every tick
            assertTrue(name.equals("home.mp4") || ((ProgressBar) row(0).findViewById(R.id.hu)).getProgress() > shown);
            tap(R.id.k2);
            confirm();
            // The pass ends with the checked file's record gone and only the running download
            // left, ready for the next pass.
            waitUntil(() -> bean(name) == null && page.allFragment.adapter.getItemCount() == 1);
        }
    }

    @Test
    public void theSizeAndResumeAreKnownWhenTheResponseStartsSoPauseAsksNothing() {
        serveInParts("/ranged", false);
        File file = download("/ranged", "ranged.mp4", DownloadManager.DOWNLOADING);
        // Waits until the first quarter is on disk; the response then holds until release.
        waitUntil(() -> file.length() == 50_000);
        openInHomePager();
        // The total is known from the start of the response, and the test expects the shown amount
        // to be 0.
        assertEquals(FileSizeFormatter.format(0) + "/" + FileSizeFormatter.format(200_000), text(row(0), R.id.kd));

        tap(row(0).findViewById(R.id.eo));
        waitUntil(() -> bean("ranged.mp4").status == DownloadManager.PAUSED);
        // Unlike /stall, this response advertises Accept-Ranges, and the pause shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDownloadThatLostTheNetworkOnMobileDataWaitsAndAsksBeforeItGoesOn() throws IOException {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected mobile network the active one.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        int port;
        // Binding a ServerSocket and closing it at once yields a port with nothing listening, so
        // the download's connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        DownloadManager.addDownload(new DownloadRequest("http://127.0.0.1:" + port + "/f/lost.mp4", folder.getAbsolutePath(), "lost.mp4", "video/mp4", "", "0"));
        waitUntil(() -> bean("lost.mp4") != null && bean("lost.mp4").status == DownloadManager.WAITING_NETWORK);
        // The test expects connectType 2 to be recorded while the mobile network is active.
        assertEquals(2, bean("lost.mp4").connectType);
        openInHomePager();
        assertEquals("Waiting", text(row(0), R.id.kf));

        // A server now listens on that port and answers any path with the 4 bytes "data".
        HttpServer back = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        back.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("data".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        back.start();
        try {
            tap(row(0).findViewById(R.id.eo));
            // Resuming on mobile data asks first, with the str_download_network_data_warning
            // message; confirming lets the download finish.
            assertEquals(controller.get().getString(R.string.str_download_network_data_warning),
                    text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm_message));
            confirm();
            waitUntil(() -> bean("lost.mp4").status == DownloadManager.FINISHED);
        } finally {
            // stop shuts down only the main server, so this one is stopped here even when an
            // assert fails.
            back.stop(0);
        }
    }
}
