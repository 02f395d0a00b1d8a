/*
 * Delivers a fetched header map to the HeaderFetchTask that owns it, choosing between the task's
 * plain listener and its connection listener.
 */
package app.download;

import java.net.HttpURLConnection;
import java.util.HashMap;

import kotlin.jvm.internal.Ref;

public final class HeadersRunnable implements Runnable
{
    /**
     * Supplies both listeners, which run reads when it is called, not at construction.
     */
    public final HeaderFetchTask owner;
    public final HashMap headers;
    public final HttpURLConnection connection;

    /** A listener of the connection hears nothing when the URL gave no connection. */
    @Override
    public final void run() {
        // A non-null connectionListener takes precedence; the plain listener is used only when it
        // is null.
        if (this.owner.connectionListener == null) {
            this.owner.listener.invoke(this.headers);
        } else if (this.connection != null) {
            this.owner.connectionListener.invoke(this.connection, this.headers);
        }
    }

    public HeadersRunnable(HeaderFetchTask owner, Ref.ObjectRef reference, HttpURLConnection connection, HashMap headers) {
        super();
        this.owner = owner;
        this.headers = headers;
        this.connection = connection;
    }
}
