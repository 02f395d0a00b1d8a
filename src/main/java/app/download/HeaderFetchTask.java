package app.download;

import app.App;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * Requests the URL and hands the response headers named in HeaderFetcher.RESPONSE_HEADER_NAMES to
 * the listener on the main thread. A request that fails hands on what it got, at worst no headers.
 */
public final class HeaderFetchTask implements Runnable {
    public final String url;
    /** Handed the headers as a map of names to values. */
    public final Function1 listener;
    /** Handed the connection and the headers instead, when the task was made with it. */
    public final Function2 connectionListener;

    public HeaderFetchTask(String url, Function1<? super Map<String, String>, Unit> listener) {
        this.url = url;
        this.listener = listener;
        this.connectionListener = null;
    }

    public HeaderFetchTask(String url, Function2<? super HttpURLConnection, ? super Map<String, String>, ?> connectionListener) {
        this.url = url;
        this.listener = null;
        this.connectionListener = connectionListener;
    }

    @Override
    public void run() {
        Ref.ObjectRef<HttpURLConnection> connection = new Ref.ObjectRef<>();
        HashMap<String, String> headers = new HashMap<>();
        try {
            connection.element = (HttpURLConnection) new URL(url).openConnection();
            connection.element.setConnectTimeout(15000);
            connection.element.setReadTimeout(15000);
            connection.element.getResponseCode();
            for (String name : HeaderFetcher.RESPONSE_HEADER_NAMES) {
                String value = connection.element.getHeaderField(name);
                if (value != null) {
                    headers.put(name, value);
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (connection.element != null) {
                connection.element.disconnect();
            }
        }
        App.mainHandler().post(new HeadersRunnable(this, connection, connection.element, headers));
    }
}
