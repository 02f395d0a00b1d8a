/*
 * Reloads the DownloadAllFragment's adapter on every change notification, whatever selfChange is,
 * on the thread of the handler passed to the constructor.
 */
package app.download2;

import android.database.ContentObserver;
import android.os.Handler;

public final class DownloadContentObserver extends ContentObserver {
    @Override
    public void onChange(boolean selfChange) {
        this.fragment.adapter.refresh(true);
    }

    public DownloadContentObserver(DownloadAllFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    public final DownloadAllFragment fragment;
}
