/*
 * Drives the cast screen end to end: each test opens KTActivityDLNA with a video URI, runs the
 * DLNAService it starts, and lets it discover a StandInRenderer whose SSDP address is passed
 * through the ssdp.address system property. Taps on the screen are checked against the renderer's
 * public state, position, volume and uri fields, and values written to those fields are checked as
 * they come back through the screen's status polling. DeviceManager, UriProxy and DlnaContainer
 * are shared singletons that the teardown stops and clears so no device or selection leaks into
 * the next test.
 */
package app.dlna;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.dlna.device.DeviceManager;
import app.proxy.UriProxy;

import com.google.android.gms.ads.AdView;
import com.quamevel.dlna.service.DLNAService;
import com.quamevel.dlna.ui.KTActivityDLNA;
import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.video.browser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import renderer.StandInRenderer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Casting from the player's cast intent to the stand-in renderer on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DlnaCastTest {
    /**
     * Colours icon() reads back: the tests expect PLAY while the renderer is paused or stopped and
     * PAUSE while it plays.
     */
    private static final int PLAY = 0xFF43A047;
    private static final int PAUSE = 0xFFFB8C00;
    private static final String VIDEO = "http://127.0.0.1:9/movie.mp4";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInRenderer renderer;
    private ActivityController<KTActivityDLNA> controller;
    private KTActivityDLNA activity;

    @Before
    public void startRenderer() throws Exception {
        // A new renderer per test, so state, position and volume start fresh; setting the property
        // before open lets the service's search reach it.
        renderer = new StandInRenderer("Living room TV");
        System.setProperty("ssdp.address", renderer.ssdpAddress());
    }

    @After
    public void stopAll() {
        // Clears the shared singletons so the next test starts with no devices, no proxy and no
        // selected device, then stops this test's renderer and drops the property.
        DeviceManager.stop();
        UriProxy.INSTANCE.stop();
        DlnaContainer.INSTANCE.release();
        renderer.stop();
        System.clearProperty("ssdp.address");
    }

    /** Opens the cast screen with the intent the player's cast button builds. */
    private void open(String video, boolean runService) {
        Intent intent = new Intent(app, KTActivityDLNA.class);
        intent.setData(Uri.parse(video));
        // setup() takes the activity through create, start and resume, which starts DLNAService;
        // Robolectric only records that start, so the service is built and run here when
        // runService is true.
        controller = Robolectric.buildActivity(KTActivityDLNA.class, intent).setup();
        activity = controller.get();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DLNAService.class.getName(), service.getComponent().getClassName());
        // With runService false the service never runs, for tests that only look at the screen
        // before any device shows up.
        if (runService) {
            Robolectric.buildService(DLNAService.class, service).create().startCommand(0, 1);
        }
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds, each advancing the main looper's clock 100 ms and then sleeping 20 ms
        // of real time for the network threads: about 25 s of looper time and 5 s of wall time
        // before failing.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The placeholder icon's colour: PLAY green or PAUSE orange. */
    private int icon(int id) {
        return ((GradientDrawable) ((ImageView) view(id)).getDrawable()).getColor().getDefaultColor();
    }

    /** Opens the screen, waits for the renderer in the list and taps it; playing starts 500 ms later. */
    private void castTo(String video) throws Exception {
        open(video, true);
        RecyclerView list = view(R.id.nd);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The 500 ms delay before play is covered by waitFor advancing the looper 100 ms per
        // round.
        waitFor(() -> "PLAYING".equals(renderer.state) && icon(R.id.em) == PAUSE);
        // A max of 600 is the ten-minute duration (00:10:00) the other tests read, so once it is
        // set the seek steps, a tenth of it, have a duration to work from.
        waitFor(() -> ((SeekBar) view(R.id.i7)).getMax() == 600);
    }

    @Test
    public void screenOpensWithSearchServiceAndBanner() {
        open(VIDEO, false);
        assertTrue(view(R.id.jx).isShown());
        assertTrue(((android.view.ViewGroup) view(R.id.c1)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void wifiLabelAndSettingsButtonFollowTheWifiState() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // With Wi-Fi off the screen shows the not-connected text and its settings button opens the
        // system Wi-Fi settings.
        wifi.setWifiEnabled(false);
        open(VIDEO, false);
        assertEquals(app.getString(R.string.str_dlna_wifi_not_connect), text(R.id.jz));
        view(R.id.as).performClick();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // Turning Wi-Fi on with a connection info carrying an SSID and broadcasting the network
        // change updates the label to name the network and hides the button.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(R.id.jz), text(R.id.jz).contains("HomeNet"));
        assertEquals(View.GONE, view(R.id.as).getVisibility());
    }

    @Test
    public void searchingLabelCyclesItsDotsWhileNoDeviceAnswers() {
        open(VIDEO, false);
        String searching = app.getString(R.string.str_dlna_searching);
        // After the first idle the label has one dot padded with two spaces; each further 500 ms
        // adds one, keeping a three-character tail.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(searching + " .  ", text(R.id.jx));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(searching + " .. ", text(R.id.jx));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(searching + " ...", text(R.id.jx));
    }

    @Test
    public void rendererThatAnswersTheSearchIsCountedAndListed() throws Exception {
        open(VIDEO, true);
        RecyclerView list = view(R.id.nd);
        waitFor(() -> list.getChildCount() == 1);
        // The found text is str_dlna_device_found formatted with a count of 1, and the row shows
        // the renderer's friendly name.
        assertEquals(app.getString(R.string.str_dlna_device_found, 1), text(R.id.jx));
        assertEquals("Living room TV", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void choosingTheDeviceOpensItsControlsAndPlaysTheVideoOnIt() throws Exception {
        castTo(VIDEO);
        // The selection is held by DlnaContainer, the navigation view's centre text shows the
        // device name, the renderer received the video URI unchanged, and 00:10:00 is the
        // 600-second duration.
        assertEquals("Living room TV", DlnaContainer.INSTANCE.getSelectedDevice().getFriendlyName());
        assertEquals("Living room TV", ((KTViewNavigation) view(R.id.hm)).getCenterText());
        assertEquals(VIDEO, renderer.uri);
        assertEquals("00:10:00", text(R.id.jw));
    }

    @Test
    public void playPauseButtonPausesAndResumesAtTheSavedPosition() throws Exception {
        castTo(VIDEO);
        // 75 is set before pausing and 0 while paused; getting 75 back after resuming shows the
        // screen keeps the position at pause and seeks back to it.
        renderer.position = 75;
        view(R.id.c_).performClick();
        waitFor(() -> "PAUSED_PLAYBACK".equals(renderer.state) && icon(R.id.em) == PLAY);
        renderer.position = 0;
        view(R.id.c_).performClick();
        waitFor(() -> "PLAYING".equals(renderer.state) && icon(R.id.em) == PAUSE);
        assertEquals(75, renderer.position);
    }

    @Test
    public void seekButtonsJumpByATenthOfTheDuration() throws Exception {
        castTo(VIDEO);
        // Steps are a tenth of the 600-second duration: 300 + 60 = 360 forward, then 360 - 60 =
        // 300 back.
        renderer.position = 300;
        SeekBar bar = view(R.id.i7);
        waitFor(() -> bar.getProgress() == 300);
        view(R.id.d2).performClick();
        waitFor(() -> renderer.position == 360 && bar.getProgress() == 360);
        view(R.id.cw).performClick();
        waitFor(() -> renderer.position == 300 && bar.getProgress() == 300);
        // Near the end the step is cut short: 580 + 60 = 640 is past 600, and the renderer ends at
        // 595.
        renderer.position = 580;
        waitFor(() -> bar.getProgress() == 580);
        view(R.id.d2).performClick();
        waitFor(() -> renderer.position == 595);
    }

    @Test
    public void draggingTheBarSeeksTheDevice() throws Exception {
        castTo(VIDEO);
        SeekBar bar = view(R.id.i7);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The listener is called by hand in drag order; mid-drag the position text already reads
        // 00:02:00 for 120 s, and the device reaches 120 once tracking stops.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(120);
        listener.onProgressChanged(bar, 120, true);
        assertEquals("00:02:00", text(R.id.jy));
        listener.onStopTrackingTouch(bar);
        waitFor(() -> renderer.position == 120);
    }

    @Test
    public void volumeButtonsStepByATwentiethOfTheMaximum() throws Exception {
        castTo(VIDEO);
        // One step is 5, a twentieth of 100, from 50: down to 45 and up to 50; from 2 a step down
        // stops at 0, and from 98 a step up stops at 100.
        view(R.id.c9).performClick();
        waitFor(() -> renderer.volume == 45);
        view(R.id.db).performClick();
        waitFor(() -> renderer.volume == 50);
        renderer.volume = 2;
        view(R.id.c9).performClick();
        waitFor(() -> renderer.volume == 0);
        renderer.volume = 98;
        view(R.id.db).performClick();
        waitFor(() -> renderer.volume == 100);
    }

    @Test
    public void landscapeShowsItsPanelWhoseButtonsActAsThePortraitOnes() throws Exception {
        castTo(VIDEO);
        // The +land qualifier and configurationChange switch the screen to landscape, where the
        // portrait panel is gone and the landscape one is shown.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, view(R.id.b4).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.gq).getVisibility());
        // The landscape buttons repeat the portrait steps: volume 50 to 55 and back, position 300
        // to 360 and back, then pause, with the landscape icon turning PLAY.
        view(R.id.cv).performClick();
        waitFor(() -> renderer.volume == 55);
        view(R.id.cu).performClick();
        waitFor(() -> renderer.volume == 50);
        renderer.position = 300;
        waitFor(() -> ((SeekBar) view(R.id.i7)).getProgress() == 300);
        view(R.id.cs).performClick();
        waitFor(() -> renderer.position == 360 && ((SeekBar) view(R.id.i7)).getProgress() == 360);
        view(R.id.cr).performClick();
        waitFor(() -> renderer.position == 300);
        view(R.id.ct).performClick();
        waitFor(() -> "PAUSED_PLAYBACK".equals(renderer.state) && icon(R.id.en) == PLAY);

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, view(R.id.b4).getVisibility());
        assertEquals(View.GONE, view(R.id.gq).getVisibility());
    }

    @Test
    public void statusPollShowsThePositionAndResetsWhenTheDeviceStops() throws Exception {
        castTo(VIDEO);
        // Values written to the renderer reach the screen through the status poll, so the text and
        // bar follow 42 s; a STOPPED state resets the bar to 0 and the icon to PLAY.
        renderer.position = 42;
        waitFor(() -> "00:00:42".equals(text(R.id.jy)) && ((SeekBar) view(R.id.i7)).getProgress() == 42);
        renderer.state = "STOPPED";
        waitFor(() -> ((SeekBar) view(R.id.i7)).getProgress() == 0 && icon(R.id.em) == PLAY);
    }

    @Test
    public void lostDeviceEndsTheCastWithAToast() throws Exception {
        castTo(VIDEO);
        // With the renderer gone mid-cast the screen finishes itself and shows the
        // str_dlna_stopped toast.
        renderer.stop();
        waitFor(() -> activity.isFinishing());
        assertEquals(app.getString(R.string.str_dlna_stopped), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingStopsTheDeviceTheServiceAndTheContainer() throws Exception {
        castTo(VIDEO);
        AdView ad = activity.getAdView();
        ((KTViewNavigation) view(R.id.hm)).performRightClick();
        assertTrue(activity.isFinishing());
        // After finishing, the rest of the lifecycle runs: destroy empties the banner taken above,
        // the renderer gets a stop, DLNAService is stopped and the container forgets its devices
        // and selection.
        controller.pause().stop().destroy();
        assertEquals(0, ad.getChildCount());
        waitFor(() -> "STOPPED".equals(renderer.state));
        assertEquals(DLNAService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(DlnaContainer.INSTANCE.getSelectedDevice());
        assertTrue(DlnaContainer.INSTANCE.getDevices().isEmpty());
    }

    @Test
    public void localFileIsCastThroughTheUriProxy() throws Exception {
        // 5000 bytes from seed 3 give known contents to compare with what the proxy serves.
        byte[] data = new byte[5000];
        new java.util.Random(3).nextBytes(data);
        File file = new File(app.getCacheDir(), "clip.mp4");
        Files.write(file.toPath(), data);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);

        castTo(Uri.fromFile(file).toString());
        assertTrue(renderer.uri, renderer.uri.startsWith("http://127.0.0.1:31245/"));
        assertArrayEquals(data, get(renderer.uri, null, 200));
        byte[] tail = java.util.Arrays.copyOfRange(data, 4000, 5000);
        // A Range of bytes=4000- must answer 206 with the last 1000 bytes, indices 4000 to 4999.
        assertArrayEquals(tail, get(renderer.uri, "bytes=4000-", 206));
    }

    private static byte[] get(String url, String range, int status) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        // The status is asserted before reading, so a wrong code fails here instead of as an
        // IOException from getInputStream.
        assertEquals(status, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
