package app.screen.http;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One GET request for HttpClient: its URL, the class its body is read as (byte[], String, or a class
 * parsed from JSON) and the callback that gets the result code (0 fetched, 1 read from the cache,
 * 3 failed) and the result. Two requests for the same URL are the same request while one is pending.
 */
public class Request<T> {
    public String url;
    public Object tag;
    public volatile boolean canceled;
    public Function2<? super Integer, ? super T, Unit> callback;
    public final Class<T> responseClass;
    /** The callback runs on the main thread, else on the worker. */
    public boolean mainThread = true;
    /** The last fetched body is kept on disk and handed out first, with code 1. */
    public boolean cache;
    /** A failed fetch is tried once more. */
    public boolean retry = true;

    public Request(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    public void cancel() {
        canceled = true;
    }

    public int getMessageId() {
        return hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Request && url != null && url.equals(((Request<?>) other).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
