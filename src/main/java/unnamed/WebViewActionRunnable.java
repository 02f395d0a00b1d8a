/*
 * Runs one of three deferred actions on a WebViewGroup, chosen by kind. Kind 0 loads the home page
 * and then disables internalMixedClient. Kind 1 shows an AdBlockToast with the block count once.
 * Kind 2 tells a stored custom view callback that the custom view is hidden.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebChromeClient;

import app.browser.webclient.WebViewGroup;
import app.toast.AdBlockToast;

public final class WebViewActionRunnable implements Runnable {

    public final int kind;
    public final Object holder;

    public WebViewActionRunnable(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                WebViewGroup webView = (WebViewGroup) holder;
                WebViewGroup.runLoadHomePage(webView);
                webView.internalMixedClient.setEnabled(false);
                return;
            case 1:
                WebViewGroup webView1 = (WebViewGroup) holder;
                // dirty is set right after the toast is shown, so with an adblockCount of 5 the
                // first run shows the toast and later runs skip it while dirty stays true; a count
                // of 0 never shows it.
                if (webView1.adblockCount > 0 && !webView1.dirty) {
                    Context context = webView1.getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
                    int count = ((WebViewGroup) holder).adblockCount;
                    AdBlockToast toast = new AdBlockToast(context, count);
                    toast.show();
                    ((WebViewGroup) holder).dirty = true;
                    return;
                }
                return;
            case 2:
                WebViewGroup webView2 = (WebViewGroup) holder;
                WebChromeClient.CustomViewCallback callback = webView2.customViewCallback;
                // With no stored callback there is nothing to notify, so the run does nothing.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                return;
            default:
                // Any kind other than 0 to 2 throws a NullPointerException.
                throw null;
        }
    }
}
