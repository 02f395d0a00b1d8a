/*
 * Runs on a worker and shares HttpClient's static state: pendingRequests, mainHandler,
 * defaultTimeout and the log tag. The cached body is delivered first, then the network is tried.
 * The request leaves pendingRequests before any fresh result or failure is delivered. A success
 * goes through client.deliverBytes. A failure is wrapped in a DeliverRunnable, which is posted to
 * mainHandler or run here, depending on mainThread.
 */
package app.screen.http;

import app.screen.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs one request on the App executor: hands out the cached body first when the request keeps one,
 * fetches the URL (once more on failure when the request retries), keeps the new body in the cache
 * and delivers it; a failure is delivered as code 3 with no result.
 */
public final class RequestTask implements Runnable {
    private final Request<?> request;

    public RequestTask(Request<?> request) {
        this.request = request;
    }

    @Override
    public void run() {
        HttpClient client = HttpClient.instance;
        File cacheFile = request.cache ? client.getCacheFile(request.url) : null;
        if (cacheFile != null && cacheFile.exists()) {
            // This code-1 delivery always comes before the fetch. If the file cannot be read, read
            // returns null and that null is what gets delivered.
            client.deliverBytes(request, 1, read(cacheFile));
        }
        byte[] body = null;
        // retry=true gives two attempts and false gives one. The loop stops at the first non-null
        // body. A request canceled before its first attempt never fetches and ends in the code-3
        // path.
        for (int attempt = request.retry ? 2 : 1; attempt > 0 && body == null && !request.canceled; attempt--) {
            body = fetch(client);
        }
        // Request equality is by URL, so this drops the pending entry for this URL, whichever
        // Request object holds it.
        HttpClient.pendingRequests.remove(request);
        if (body == null) {
            DeliverRunnable failure = new DeliverRunnable(request, 3, null);
            if (request.mainThread) {
                HttpClient.mainHandler.post(failure);
            } else {
                failure.run();
            }
            return;
        }
        // The cache is written only after a successful fetch, so a failed fetch leaves the older
        // cached body in place.
        if (cacheFile != null) {
            write(cacheFile, body);
        }
        client.deliverBytes(request, 0, body);
    }

    private byte[] fetch(HttpClient client) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                client.configureSsl((HttpsURLConnection) connection);
            }
            connection.setConnectTimeout(HttpClient.defaultTimeout);
            connection.setReadTimeout(HttpClient.defaultTimeout);
            connection.setRequestProperty("User-Agent", client.getUserAgent());
            // A 4xx or 5xx status, for example 404, becomes an IOException. It then counts as a
            // failed attempt and is retried when retry is set.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + request.url);
            }
            try (InputStream input = connection.getInputStream()) {
                return readAll(input);
            }
        } catch (IOException e) {
            // Any IOException, including a timeout, is logged and turned into null, which the loop
            // in run reads as "try again or fail".
            Logger.error(HttpClient.tag, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] read(File file) {
        try (InputStream input = new FileInputStream(file)) {
            return readAll(input);
        } catch (IOException e) {
            Logger.error(HttpClient.tag, e);
            return null;
        }
    }

    private static void write(File file, byte[] body) {
        // FileOutputStream truncates the file, so the new body replaces the old one. A write error
        // is only logged.
        try (OutputStream output = new FileOutputStream(file)) {
            output.write(body);
        } catch (IOException e) {
            Logger.error(HttpClient.tag, e);
        }
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The loop ends when read returns -1 at the end of the stream.
        for (int n; (n = input.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
