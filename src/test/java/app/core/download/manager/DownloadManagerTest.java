/*
 * Robolectric tests that run the download engine against a local HttpServer on a free port, filled
 * with 200 000 bytes from a seeded Random. Each test serves paths with chosen behaviour, adds a
 * DownloadRequest through download(), and then polls the downloads content provider with waitFor
 * and hasStatus until the record reaches a status. Pause, start and delete are called with the
 * record's _id, which is read back through record(). The release latch lets the stalling handler
 * send its second half, and the ranges list collects every Range header that handler receives.
 * Files go into the download folder from settings.
 */
package app.core.download.manager;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import app.App;
import app.core.DownloadUris;
import app.core.download.DownloadUpdateCallback;
import app.download.HeaderFetcher;
import app.downloader.DownloadRequest;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.video.browser.global.settings.KTSettings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads from a server on 127.0.0.1 through the engine, as the download dialog hands it a request. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Filled from Random(7) before each test, so every run serves the same bytes.
     */
    private final byte[] data = new byte[200_000];
    private final List<String> ranges = new ArrayList<>();
    /**
     * Counted down once; the stalling handler waits on it for at most 10 seconds, and stopServer
     * releases it so no handler is left blocked.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private File folder;

    @Before
    public void startServer() throws IOException {
        new Random(7).nextBytes(data);
        // Port 0 lets the system choose a free port, which url() reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a stalled response and a second request run at once.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        folder = new File(KTSettings.INSTANCE.getDownloadFolder());
        folder.mkdirs();
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves data; without a Range it sends the first half, then waits for release before the rest. */
    private void serveWithStall(String path) {
        server.createContext(path, exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            try (OutputStream out = exchange.getResponseBody()) {
                if (range != null) {
                    ranges.add(range);
                    // Cuts the 6 characters of "bytes=" and the trailing '-', so "bytes=100000-"
                    // gives 100000.
                    int from = Integer.parseInt(range.substring(6, range.length() - 1));
                    // Replies 206 with the rest of the data from that offset.
                    exchange.sendResponseHeaders(206, data.length - from);
                    out.write(data, from, data.length - from);
                } else {
                    // The full length is announced, but only 100 000 bytes are written and flushed
                    // until release counts down, which keeps the download running at exactly half.
                    exchange.sendResponseHeaders(200, data.length);
                    out.write(data, 0, data.length / 2);
                    out.flush();
                    release.await(10, TimeUnit.SECONDS);
                    out.write(data, data.length / 2, data.length - data.length / 2);
                }
            } catch (InterruptedException | IOException ignored) {
            }
        });
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        // HttpServer takes −1 as no response body, so an empty body is sent as headers only.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private File download(String path, String name, String mimeType) {
        // The page address given here becomes the Referer header on the request.
        DownloadManager.addDownload(new DownloadRequest(url(path), folder.getAbsolutePath(), name, mimeType, "http://page.test/", "0"));
        return new File(folder, name);
    }

    /** The record as content://AUTHORITY/downloads serves it; null when there is none. */
    private static KTDownloadBean record(File file) {
        // Looks the record up by its file path in the downloads content provider and copies four
        // columns into a bean.
        Uri uri = Uri.parse("content://" + DownloadUris.Companion.getAUTHORITY() + "/downloads");
        try (Cursor cursor = App.instance.getContentResolver().query(uri, null, "path=?", new String[]{file.getAbsolutePath()}, null)) {
            // A path with no row gives null, which hasStatus and the delete test rely on.
            if (!cursor.moveToFirst()) {
                return null;
            }
            KTDownloadBean bean = new KTDownloadBean();
            bean._id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            bean.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            bean.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
            bean.segment = cursor.getString(cursor.getColumnIndexOrThrow("segment"));
            return bean;
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about 10 seconds, and idles the main looper
        // on each pass so work the engine posts there runs.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle and check, so a timeout fails here instead of hanging.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static BooleanSupplier hasStatus(File file, int status) {
        return () -> {
            KTDownloadBean bean = record(file);
            // A missing record counts as not yet in that status.
            return bean != null && bean.status == status;
        };
    }

    @Test
    public void aDownloadWritesTheFileAndItsRecordAndTellsTheListeners() throws Exception {
        List<String> referers = new ArrayList<>();
        server.createContext("/clip.mp4", exchange -> {
            referers.add(exchange.getRequestHeaders().getFirst("Referer"));
            send(exchange, 200, data);
        });
        List<Integer> heard = new ArrayList<>();
        // Records the status of the first item in each update, so the last entry shows the final
        // status the listener heard.
        DownloadUpdateCallback listener = list -> heard.add(list.get(0).status);
        DownloadManager.addListener(listener);

        File file = download("/clip.mp4", "clip.mp4", "video/mp4");
        waitFor(hasStatus(file, DownloadManager.FINISHED));
        DownloadManager.removeListener(listener);

        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertEquals(data.length, record(file).totalBytes);
        assertEquals(List.of("http://page.test/"), referers);
        assertEquals(Integer.valueOf(DownloadManager.FINISHED), heard.get(heard.size() - 1));
        // Expects a single download in the engine's list.
        assertEquals(1, DownloadManager.queryDownloads().size());
    }

    @Test
    public void aPausedDownloadGoesOnWithARangeRequest() throws Exception {
        serveWithStall("/big.zip");
        File file = download("/big.zip", "big.zip", "application/zip");
        // The stalling handler has sent half, so the file stops growing at 100 000 bytes.
        waitFor(() -> file.length() == data.length / 2);

        DownloadManager.pause(record(file)._id);
        waitFor(hasStatus(file, DownloadManager.PAUSED));
        // Pausing keeps the half that was written.
        assertEquals(data.length / 2, file.length());

        DownloadManager.start(record(file)._id);
        waitFor(hasStatus(file, DownloadManager.FINISHED));
        // Resuming sends exactly one Range request, starting at the length already on disk.
        assertEquals(List.of("bytes=" + data.length / 2 + "-"), ranges);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedDownloadIsRetried() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        server.createContext("/flaky.pdf", exchange -> {
            // Only the first request gets 503; every later one gets the full data.
            if (calls.getAndIncrement() == 0) {
                send(exchange, 503, new byte[0]);
            } else {
                send(exchange, 200, data);
            }
        });
        File file = download("/flaky.pdf", "flaky.pdf", "application/pdf");
        waitFor(hasStatus(file, DownloadManager.FAILED));

        // Restarting a failed download makes a new request, which the server now answers with the
        // data.
        DownloadManager.start(record(file)._id);
        waitFor(hasStatus(file, DownloadManager.FINISHED));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void deletingARunningDownloadRemovesItsRecordAndFile() throws Exception {
        serveWithStall("/gone.apk");
        File file = download("/gone.apk", "gone.apk", "application/vnd.android.package-archive");
        waitFor(() -> file.length() == data.length / 2);

        DownloadManager.deleteDownload(record(file)._id);

        // The record is gone as soon as deleteDownload returns, while the file removal is waited
        // for.
        assertNull(record(file));
        waitFor(() -> !file.exists());
    }

    @Test
    public void anM3u8DownloadJoinsItsSegments() throws Exception {
        byte[] first = Arrays.copyOf(data, 70_000);
        byte[] second = Arrays.copyOfRange(data, 70_000, data.length);
        // A playlist with two segments, the second carrying a query string, that together make up
        // the data.
        server.createContext("/v/index.m3u8", exchange ->
                send(exchange, 200, "#EXTM3U\n#EXTINF:5,\ns0.ts\n#EXTINF:5,\ns1.ts?k=1\n#EXT-X-ENDLIST\n".getBytes()));
        server.createContext("/v/s0.ts", exchange -> send(exchange, 200, first));
        server.createContext("/v/s1.ts", exchange -> send(exchange, 200, second));

        File file = download("/v/index.m3u8", "show.ts", "application/vnd.apple.mpegurl");
        waitFor(hasStatus(file, DownloadManager.FINISHED));

        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // With segments of 70 000 and 130 000 bytes, the record's segment column is expected to
        // list each size as a pair.
        assertEquals("70000:70000,130000:130000", record(file).segment);
        // No dot-prefixed file of the same name is left in the folder after the join.
        assertFalse(new File(folder, ".show.ts").exists());
    }

    @Test
    public void headersOfAnUnknownTypeReachTheListenerOnTheMainThread() throws Exception {
        server.createContext("/get", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4; charset=binary");
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"clip.mp4\"");
            send(exchange, 200, data);
        });
        List<Map<String, String>> heard = new ArrayList<>();

        HeaderFetcher.INSTANCE.fetchHeaders(url("/get?id=1"), headers -> {
            // Fails inside the callback if the headers arrive on any thread other than the main
            // looper.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            heard.add(headers);
            // The callback is a Kotlin function type, so it has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> !heard.isEmpty());

        assertEquals("video/mp4; charset=binary", heard.get(0).get("Content-Type"));
        assertEquals("attachment; filename=\"clip.mp4\"", heard.get(0).get("Content-Disposition"));
        // HttpServer sets Content-Length from the length passed to sendResponseHeaders, 200 000
        // here.
        assertEquals(String.valueOf(data.length), heard.get(0).get("Content-Length"));
    }
}
