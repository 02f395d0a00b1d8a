/*
 * Looks up response headers for a URL on the app's background executor and passes them as a map to
 * a caller's listener, with or without the connection.
 */
package app.download;

import app.App;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.net.HttpURLConnection;

import java.util.Map;

public final class HeaderFetcher
{
    public static final HeaderFetcher INSTANCE;
    /**
     * Eight response header names, kept public for other code to read.
     */
    public static final String[] RESPONSE_HEADER_NAMES;

    public final void fetchHeaders(String url, Function1<? super Map<String, String>, Unit> onHeadersFetched) {
        if (url == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        }
        if (onHeadersFetched == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        // The call returns at once; the listener travels with the HeaderFetchTask and is not
        // called here.
        App.instance.getExecutor().execute(new HeaderFetchTask(url, onHeadersFetched));
    }

    /** The same for a listener that also takes the connection, whose URL is the one reached. */
    public final void fetchHeaders(String url, Function2<? super HttpURLConnection, ? super Map<String, String>, ?> onHeadersFetched) {
        // Unlike the other overload, neither argument is checked for null here.
        App.instance.getExecutor().execute(new HeaderFetchTask(url, onHeadersFetched));
    }

    static {
        INSTANCE = new HeaderFetcher();
        RESPONSE_HEADER_NAMES = new String[] { "Content-Type", "Content-Disposition", "Content-Length", "Content-Range", "Accept-Ranges", "Location", "ETag", "If-Match" };
    }
}
