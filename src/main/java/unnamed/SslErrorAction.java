package unnamed;

import android.webkit.SslErrorHandler;
import app.browser.webclient.BrowserWebView;
import app.browser.webclient.WebViewClientImpl;
import app.push.popup.ConfirmDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A one-argument function run with a ConfirmDialog that settles pending SSL errors on the
 * BrowserWebView held as owner by the WebViewClientImpl target; branch picks proceeding or
 * cancelling.
 */
public final class SslErrorAction extends Lambda implements Function1 {
    /**
     * 0 proceeds, 1 cancels, and any other value makes invoke throw.
     */
    public final int branch;
    /**
     * Must be a WebViewClientImpl for branches 0 and 1, otherwise the cast throws
     * ClassCastException.
     */
    public final Object target;
    @Override
    public final Object invoke(Object dialog) {
        int branch = this.branch;
        boolean result=true;
        switch(branch) {
            case 0:
                // Proceed with every pending SSL error; later errors of this page proceed too
                if ((ConfirmDialog)dialog == null) { Intrinsics.checkNotNullParameter(null, "it"); throw null; }
                // Each queued handler is answered once, and the list is then cleared so a later
                // call has none left to answer.
                for (SslErrorHandler handler : ((WebViewClientImpl)this.target).owner.pendingHandlers)
                    handler.proceed();
                ((WebViewClientImpl)this.target).owner.pendingHandlers.clear();
                BrowserWebView webView = ((WebViewClientImpl)this.target).owner;
                // The state is switched only after the queue is drained.
                webView.state = webView.proceedState;
                // Both branches return false, boxed as the Object result.
                result=false;
                return result;
            case 1:
                // Cancel every pending SSL error; later errors of this page are cancelled too
                if ((ConfirmDialog)dialog == null) { Intrinsics.checkNotNullParameter(null, "it"); throw null; }
                for (SslErrorHandler handler : ((WebViewClientImpl)this.target).owner.pendingHandlers)
                    handler.cancel();
                ((WebViewClientImpl)this.target).owner.pendingHandlers.clear();
                BrowserWebView owner = ((WebViewClientImpl)this.target).owner;
                owner.state = owner.cancelState;
                result=false;
                return result;
            default:
                // throw null raises a NullPointerException.
                throw null;
        }
    }
    public SslErrorAction(int branch, Object target) {
        // Arity 1 matches the single dialog argument of invoke.
        super(1);
        this.branch = branch;
        this.target = target;
    }
}
