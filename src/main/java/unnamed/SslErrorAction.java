package unnamed;

import android.webkit.SslErrorHandler;
import app.browser.webclient.BrowserWebView;
import app.browser.webclient.WebViewClientImpl;
import app.push.popup.ConfirmDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SslErrorAction extends Lambda implements Function1 {
    public final int branch;
    public final Object target;
    @Override
    public final Object invoke(Object obj) {
        int branch = this.branch;
        boolean z=true;
        switch(branch) {
            case 0:
                // Proceed with every pending SSL error; later errors of this page proceed too
                if ((ConfirmDialog)obj == null) { Intrinsics.checkNotNullParameter(null, "it"); throw null; }
                // The list is cleared after this loop, so each queued handler is answered once and
                // a later dialog result cannot proceed it again.
                for (SslErrorHandler proceed : ((WebViewClientImpl)this.target).owner.pendingHandlers)
                    proceed.proceed();
                ((WebViewClientImpl)this.target).owner.pendingHandlers.clear();
                BrowserWebView BrowserWebView = ((WebViewClientImpl)this.target).owner;
                BrowserWebView.state = BrowserWebView.proceedState;
                z=false;
                return z;
            case 1:
                // Cancel every pending SSL error; later errors of this page are cancelled too
                if ((ConfirmDialog)obj == null) { Intrinsics.checkNotNullParameter(null, "it"); throw null; }
                for (SslErrorHandler handler : ((WebViewClientImpl)this.target).owner.pendingHandlers)
                    handler.cancel();
                ((WebViewClientImpl)this.target).owner.pendingHandlers.clear();
                BrowserWebView owner = ((WebViewClientImpl)this.target).owner;
                owner.state = owner.cancelState;
                z=false;
                return z;
            default:
                // throw null raises a NullPointerException for an unknown branch.
                throw null;
        }
    }
    /**
     * branch picks the action: 0 proceeds and 1 cancels the queued handlers. Any other value
     * throws when invoked. target must be a WebViewClientImpl, or the cast fails.
     */
    public SslErrorAction(int i, Object obj) {
        super(1);
        this.branch = i;
        this.target = obj;
    }
}
