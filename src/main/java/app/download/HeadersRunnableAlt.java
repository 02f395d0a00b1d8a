package app.download;

import java.net.HttpURLConnection;
import java.util.HashMap;

import kotlin.jvm.internal.Ref;

/**
 * Delivers a collected header map to the owning task's listener when run.
 */
public final class HeadersRunnableAlt implements Runnable
{
    public final HeaderFetchTask owner;
    public final HashMap headers;

    @Override
    public final void run() {
        this.owner.listener.invoke(this.headers);
    }

    public HeadersRunnableAlt(HeaderFetchTask owner, Ref.ObjectRef reference, HttpURLConnection urlconnection, HashMap headers) {
        super();
        this.owner = owner;
        this.headers = headers;
    }
}
