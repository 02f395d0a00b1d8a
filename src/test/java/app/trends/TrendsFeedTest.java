/*
 * Serves a small RSS document from a local HttpServer and checks that GoogleTrendsCallback, set on
 * a plain string Request, turns it into the list of item titles. Titles arrive through the
 * callback lambda and are awaited with HttpClientTest.await, which drives the main looper.
 */
package app.trends;

import app.screen.http.HttpClient;
import app.screen.http.Request;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import static app.screen.http.HttpClientTest.await;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrendsFeedTest {

    @Test
    public void theHotTrendsFeedGivesTheTitlesOfItsItems() throws Exception {
        HttpServer feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feed.createContext("/feed", exchange -> {
            // Two items, only one with a link, so titles are expected whatever other fields an
            // item has; the channel's own title must not appear in the result.
            byte[] body = ("<?xml version=\"1.0\"?><rss><channel><title>Hot Trends</title>"
                    + "<item><title>first trend</title><link>x</link></item>"
                    + "<item><title>second trend</title></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feed.start();
        List<List<String>> results = new ArrayList<>();
        try {
            Request<String> request = new Request<>(String.class);
            request.url = "http://127.0.0.1:" + feed.getAddress().getPort() + "/feed?pn=p1";
            // The callback takes the request, an IntRef holding 310 and the consumer of the
            // titles.
            Ref.IntRef mcc = new Ref.IntRef();
            mcc.element = 310;
            request.callback = new GoogleTrendsCallback(request, mcc, trends -> {
                results.add(trends);
                return Unit.INSTANCE;
            });
            HttpClient.instance.enqueue(request);
            await(() -> results.size() == 1);
        } finally {
            feed.stop(0);
        }
        assertEquals(List.of("first trend", "second trend"), results.get(0));
    }
}
