/*
 * Runs HttpClient against a local HttpServer on a free loopback port to check callback threading,
 * caching, retries, deduplication and cancel. The handler counts hits and answers with the mutable
 * status and body fields, and can block on the release latch so a request stays in flight. Results
 * are recorded as code:text strings, with off main appended when delivered off the main looper, so
 * the thread shows in the assertions.
 */
package app.screen.http;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    /**
     * The handler thread increments and the test thread reads, so an atomic counter is used.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private volatile int status = 200;
    private volatile String body = "hello";
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * When set, the handler waits up to five seconds for release before replying, keeping the
     * request pending.
     */
    private volatile boolean hold;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress when building
        // URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            if (hold) {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private Request<String> request(String path, List<String> results) {
        Request<String> request = new Request<>(String.class);
        request.url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        request.callback = (code, text) -> {
            // An empty suffix means the callback ran on the main looper.
            results.add(code + ":" + text + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main"));
            return Unit.INSTANCE;
        };
        return request;
    }

    @Test
    public void aFetchedBodyReachesTheCallbackOnTheMainThreadAndIsHandedOutFromTheCacheNextTime() throws Exception {
        List<String> results = new ArrayList<>();
        Request<String> first = request("/cached", results);
        first.cache = true;
        HttpClient.instance.enqueue(first);
        await(() -> results.size() == 1);
        assertEquals(List.of("0:hello"), results);

        // With the server now failing, the second cached request gets two callbacks: code 1 with
        // the earlier body, then code 3 with null, so the cached copy is handed out first.
        status = 500;
        results.clear();
        Request<String> second = request("/cached", results);
        second.cache = true;
        second.retry = false;
        HttpClient.instance.enqueue(second);
        await(() -> results.size() == 2);
        assertEquals(List.of("1:hello", "3:null"), results);
    }

    @Test
    public void aFailedFetchIsTriedOnceMoreOnlyWhenTheRequestRetries() throws Exception {
        status = 404;
        List<String> results = new ArrayList<>();
        HttpClient.instance.enqueue(request("/retry", results));
        await(() -> results.size() == 1);
        assertEquals(List.of("3:null"), results);
        // Two hits for one request: the failed fetch was tried once more, as request leaves retry
        // at its default.
        assertEquals(2, hits.get());

        Request<String> once = request("/once", results);
        once.retry = false;
        HttpClient.instance.enqueue(once);
        await(() -> results.size() == 2);
        // Only one further hit, since retry is off.
        assertEquals(3, hits.get());
    }

    @Test
    public void aPendingRequestIsNotQueuedTwiceAndACanceledOneGetsNothing() throws Exception {
        hold = true;
        List<String> results = new ArrayList<>();
        Request<String> request = request("/slow", results);
        request.tag = "input_trends";
        HttpClient.instance.enqueue(request);
        // A second request for the same URL while the first is held is not sent, as the single hit
        // shows.
        HttpClient.instance.enqueue(request("/slow", results));
        await(() -> hits.get() == 1);

        HttpClient.instance.cancel("input_trends");
        release.countDown();
        // Gives the released response time to come back before the final idle, so a late callback
        // would be caught.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, hits.get());
        assertEquals(List.of(), results);
    }
}
