/*
 * Delivers chosen file Uris to a web file-chooser ValueCallback. A non-empty array is passed as it
 * is, null or an empty array is answered with null, and any other exception is logged under the
 * web view's tag and also answered with null.
 */
package app.browser.webclient;

import android.net.Uri;
import android.webkit.ValueCallback;

import app.screen.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FileChooserCallback
    extends Lambda<Unit> implements Function1<Uri[], Unit> {
    public final BrowserWebClient controller;
    
    /**
     * Raw ValueCallback type, so the same callback can be handed either a Uri array or a single
     * Uri without a compile error.
     */
    public final ValueCallback callback;

    @Override
    public Unit invoke(Uri[] uris) {
        try {
            if (uris != null && uris.length != 0) {
                // Fall back to a single Uri when the callback does not take an array
                try {
                    callback.onReceiveValue(uris);
                } catch (Exception e) {
                    callback.onReceiveValue(uris[0]);
                }
            } else {
                callback.onReceiveValue(null);
            }
        } catch (Exception exception) {
            Logger.INSTANCE.error(controller.webView.TAG, exception);
            callback.onReceiveValue(null);
        }
        return Unit.INSTANCE;
    }

    public FileChooserCallback(BrowserWebClient controller, ValueCallback callback) {
        super(1);
        this.controller = controller;
        this.callback = callback;
    }
}
