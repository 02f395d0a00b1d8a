/*
 * Drives the download flow from DownloadHelper.startDownload on the main activity to a finished
 * file, with a local HttpServer that serves 200,000 seeded random bytes. Setup starts the server
 * on a free port, builds the activity, fakes a Wi-Fi network and points the download folder
 * setting at the default folder; tests then switch the network, grant or deny storage access, and
 * step through ConfirmDialog instances by reading fields and clicking the positive button. The
 * folder chooser is built from the intent the dialog starts, and results are read back from
 * KTSettings, DownloadManager records, toasts and the file on disk.
 */
package app.download;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.download.manager.DownloadManager;
import app.event.EventCodes;
import app.download2.DownloadRootFragment;
import app.home.popup.DownloadPopup;
import app.push.popup.ConfirmDialog;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.KTActivitySelectFolder;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A download started as a page's download event starts it, DownloadHelper.startDownload with the
 * main activity, from a server on 127.0.0.1, through the permission, the network check and the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    /**
     * Both storage permissions, in the order the request is expected to list them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Filled from seed 3 in setUp, these bytes are both the served body and the expected file; the
     * dialog shows them as 200 kB.
     */
    private final byte[] data = new byte[200_000];
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;
    private File folder;

    @Before
    public void setUp() throws IOException {
        new Random(3).nextBytes(data);
        // Port 0 lets the system pick a free port, which url() reads back; the cached pool handles
        // each exchange on its own thread.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/files/clip.mp4", exchange -> send(exchange, data));
        server.start();
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        activity = controller.get();
        // Wi-Fi by default, so tests that don't call network() meet no mobile data warning.
        network(ConnectivityManager.TYPE_WIFI);
        folder = new File(EventCodes.getDownloadFolder());
        folder.mkdirs();
        // The folder is created and stored as the setting, so the dialog starts from a folder that
        // exists; aStoredFolderThatIsGone overrides this.
        KTSettings.INSTANCE.setDownloadFolder(folder.getPath());
    }

    @After
    public void stopServer() {
        server.stop(0);
        controller.pause().stop().destroy();
    }

    private static void send(HttpExchange exchange, byte[] body) {
        try (OutputStream out = exchange.getResponseBody()) {
            // The length goes out in the headers before the body, so a client can learn the size
            // without reading it all.
            exchange.sendResponseHeaders(200, body.length);
            out.write(body);
        } catch (IOException ignored) {
            // a header request hangs up before the body
        }
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The active network: a ConnectivityManager type, or -1 for none. */
    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // -1 clears the active network; any other type becomes a connected NetworkInfo of that
        // type.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 s of wall time;
        // a final idle and the assert follow, so a condition still false fails there.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static ConfirmDialog latestDialog() {
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(ConfirmDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void confirm(ConfirmDialog dialog) {
        // Clicks the positive button and idles, so whatever it posts, such as the next dialog, is
        // in place for the assertions.
        dialog.findViewById(R.id.confirm_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the clip's download with the storage permission held, and returns its dialog. */
    private ConfirmDialog openDialog() {
        // Granting first skips the permission request, so the first dialog shows straight after
        // the idle.
        shadowOf(app).grantPermissions(STORAGE);
        DownloadHelper.startDownload(activity, url("/files/clip.mp4"), "", "video/mp4");
        shadowOf(Looper.getMainLooper()).idle();
        return latestDialog();
    }

    @Test
    public void theStoragePermissionIsAskedFirstAndGrantingItOpensTheDialog() {
        DownloadHelper.startDownload(activity, url("/files/clip.mp4"), "", "video/mp4");
        shadowOf(Looper.getMainLooper()).idle();
        // Without the grant, startDownload asks for both permissions and shows no dialog yet.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Granting both through the activity's result callback resumes the flow: the name field
        // shows clip.mp4 and the folder row the path under KTDownload.
        activity.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("clip.mp4", text(latestDialog(), R.id.bp));
        assertEquals("/KTDownload/clip.mp4", text(latestDialog(), R.id.ka));
    }

    @Test
    public void denyingThePermissionOffersTheAppsPermissionSettings() {
        DownloadHelper.startDownload(activity, url("/files/clip.mp4"), "", "video/mp4");
        shadowOf(Looper.getMainLooper()).idle();
        // Both denied; the alert that follows carries the permission text.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog alert = latestDialog();
        assertEquals(app.getString(R.string.str_global_permission_alert), text(alert, R.id.confirm_message));

        // No vendor permission screen here, so the app's details screen opens.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.getPackageName(), null));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "AppDetails";
        // checkActivities(true) makes startActivity fail for intents no activity resolves, so the
        // details intent is registered with a resolver entry first.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, info);
        shadowOf(app).checkActivities(true);
        confirm(alert);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The details screen is opened for this app, its package carried in a package: URI.
        assertEquals(details.getData(), started.getData());
    }

    @Test
    public void onMobileDataTheDialogOpensOnlyOnceTheWarningIsConfirmed() {
        // On mobile data the first dialog is a warning; confirming it replaces it with the name
        // dialog.
        network(ConnectivityManager.TYPE_MOBILE);
        ConfirmDialog warning = openDialog();
        assertEquals(app.getString(R.string.str_download_network_data_warning), text(warning, R.id.confirm_message));

        confirm(warning);

        assertNotSame(warning, latestDialog());
        assertEquals("clip.mp4", text(latestDialog(), R.id.bp));
    }

    @Test
    public void offlineOnlyInformsAndStartsNothing() {
        // With no network the notice closes on confirm and no other dialog follows, so the latest
        // dialog is still the notice.
        network(-1);
        ConfirmDialog notice = openDialog();
        assertEquals(app.getString(R.string.str_download_network_not_available), text(notice, R.id.confirm_message));

        confirm(notice);

        assertFalse(notice.isShowing());
        assertSame(notice, latestDialog());
    }

    @Test
    public void theFirstTapOnTheNameSelectsItWithoutItsExtension() {
        KTViewInput name = nameField(openDialog());

        // The first tap selects 0 to 4 of clip.mp4, the word clip without .mp4; a later tap leaves
        // a caret placed at 2 alone.
        name.performClick();
        assertEquals(0, name.getSelectionStart());
        assertEquals(4, name.getSelectionEnd());

        name.setSelection(2);
        name.performClick();
        assertEquals(2, name.getSelectionStart());
        assertEquals(2, name.getSelectionEnd());
    }

    private static KTViewInput nameField(ConfirmDialog dialog) {
        return dialog.findViewById(R.id.bp);
    }

    /** Opens the folder chooser that a tap on the dialog's folder row starts. */
    private KTActivitySelectFolder tapFolderRow(ConfirmDialog dialog) {
        dialog.findViewById(R.id.ka).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KTActivitySelectFolder.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(KTActivitySelectFolder.class, started).setup().get();
    }

    private static RecyclerView.ViewHolder row(KTActivitySelectFolder chooser, String name) throws InterruptedException {
        RecyclerView list = chooser.findViewById(R.id.select_folder_list);
        // A one-element array lets the lambda hand the found holder out.
        RecyclerView.ViewHolder[] found = new RecyclerView.ViewHolder[1];
        waitFor(() -> {
            // Measuring and laying out at 480 by 800 on each round makes the RecyclerView bind its
            // rows, since nothing draws in the test; the row is matched by its folder name text.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (name.equals(((KTActivitySelectFolder.KTHolderSelectFolder) holder).folderName.getText().toString())) {
                    found[0] = holder;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theChosenFolderIsSavedAndShownBackInTheDialog() throws Exception {
        // Cutting the app's external files path at /Android/data/ gives the storage root, where a
        // Movies folder is made for the chooser to list.
        File movies = new File(app.getExternalFilesDir(null).getAbsolutePath().split("/Android/data/")[0], "Movies");
        movies.mkdirs();
        ConfirmDialog dialog = openDialog();
        KTActivitySelectFolder chooser = tapFolderRow(dialog);
        assertFalse(chooser.findViewById(R.id.lk).isEnabled());

        row(chooser, app.getString(R.string.str_download_internal_storage)).itemView.performClick();
        assertTrue(chooser.findViewById(R.id.lk).isEnabled());
        row(chooser, "Movies").itemView.performClick();
        assertEquals("Movies", ((KTViewNavigation) chooser.findViewById(R.id.hm)).getCenterText());
        chooser.findViewById(R.id.lk).performClick();

        assertTrue(chooser.isFinishing());
        // Finishing saves the chosen absolute path in KTSettings; the dialog shows it once its
        // window regains focus, which dispatchWindowFocusChanged(true) simulates.
        assertEquals(movies.getAbsolutePath(), KTSettings.INSTANCE.getDownloadFolder());
        dialog.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        assertEquals(movies.getAbsolutePath(), text(dialog, R.id.ka));
    }

    @Test
    public void anSdCardOpensOnlyAfterItsWarningIsConfirmed() throws Exception {
        // Marking the app's external files dir removable makes the chooser offer an SD card row.
        ShadowEnvironment.setExternalStorageRemovable(app.getExternalFilesDir(null), true);
        KTActivitySelectFolder chooser = tapFolderRow(openDialog());

        row(chooser, app.getString(R.string.str_download_sd_card)).itemView.performClick();
        ConfirmDialog warning = latestDialog();
        assertEquals(app.getString(R.string.str_download_sd_card_warning), text(warning, R.id.confirm_message));
        // Tapping the SD card row raises a warning and leaves the choice unmade until the warning
        // is confirmed.
        assertFalse(chooser.findViewById(R.id.lk).isEnabled());

        confirm(warning);
        assertTrue(chooser.findViewById(R.id.lk).isEnabled());
        assertEquals(app.getString(R.string.str_download_sd_card), ((KTViewNavigation) chooser.findViewById(R.id.hm)).getCenterText());
    }

    @Test
    public void aNameTakenInTheFolderShowsAToastAndKeepsTheDialogOpen() throws IOException {
        // A one-byte file already named clip.mp4: confirming keeps the dialog open, shows the
        // exists toast and records no download.
        Files.write(new File(folder, "clip.mp4").toPath(), new byte[]{1});
        ConfirmDialog dialog = openDialog();

        confirm(dialog);

        assertEquals(app.getString(R.string.str_download_file_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(DownloadManager.queryDownloads().isEmpty());
    }

    @Test
    public void confirmingShowsTheSizeThenDownloadsTheFileAndSaysSo() throws Exception {
        ConfirmDialog dialog = openDialog();
        // The size line fills in later from the server: 200,000 bytes read as 200 kB, so the units
        // are thousands.
        waitFor(() -> text(dialog, R.id.kd).equals("Size: 200 kB"));
        // Renaming before confirm makes the saved file my clip.mp4, space kept.
        nameField(dialog).setText("my clip.mp4");

        confirm(dialog);

        assertFalse(dialog.isShowing());
        assertTrue(DownloadPopup.Companion.getCurrent().isShowing());
        assertEquals(app.getString(R.string.str_download_start), DownloadPopup.Companion.getCurrent().getContentText().getText().toString());
        File file = new File(folder, "my clip.mp4");
        // The download runs off the main thread; the single record must reach FINISHED before the
        // bytes are compared.
        waitFor(() -> {
            List<KTDownloadBean> records = DownloadManager.queryDownloads();
            return records.size() == 1 && records.get(0).status == DownloadManager.FINISHED;
        });
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void tappingTheStartedPopupOpensTheDownloadsPage() throws Exception {
        confirm(openDialog());

        // Tapping the started popup adds DownloadRootFragment under the settings tag; the wait
        // then lets the download finish before teardown stops the server.
        DownloadPopup.Companion.getCurrent().getRootLayout().performClick();

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("settings") instanceof DownloadRootFragment);
        waitFor(() -> DownloadManager.queryDownloads().get(0).status == DownloadManager.FINISHED);
    }

    @Test
    public void aStoredFolderThatIsGoneFallsBackToTheDefault() {
        // This stored folder never exists; opening the dialog shows the default path and writes
        // the default folder back to the setting.
        KTSettings.INSTANCE.setDownloadFolder(new File(folder, "removed card").getPath());

        assertEquals("/KTDownload/clip.mp4", text(openDialog(), R.id.ka));
        assertEquals(folder.getPath(), KTSettings.INSTANCE.getDownloadFolder());
    }

    @Test
    public void anUnknownBinaryIsNamedFromItsResponseHeaders() throws Exception {
        // No MIME type and a URL without a file name: the name comes from the Content-Disposition
        // filename, and the charset parameter on Content-Type does not get in the way.
        server.createContext("/get", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4; charset=binary");
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"movie.mp4\"");
            send(exchange, data);
        });
        shadowOf(app).grantPermissions(STORAGE);

        DownloadHelper.startDownload(activity, url("/get?id=7"), "", "");

        // The dialog is polled for instead of read after one idle, as it can show up after
        // background work.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("movie.mp4", text(latestDialog(), R.id.bp));
    }
}
