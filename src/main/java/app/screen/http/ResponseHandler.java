package app.screen.http;

import android.os.Handler;
import android.os.Looper;

/** The handler that HttpClient delivers main-thread results through. */
public final class ResponseHandler extends Handler {
    public ResponseHandler(Looper looper) {
        super(looper);
    }
}
