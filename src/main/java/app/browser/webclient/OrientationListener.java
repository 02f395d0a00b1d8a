/*
 * Watches device rotation for the host's web view. While it is not landscape-locked, angles 0 to
 * 15 post forceHideCustomView after 300 ms, and every other angle cancels that post.
 */
package app.browser.webclient;

import android.content.Context;
import android.view.OrientationEventListener;

public final class OrientationListener extends OrientationEventListener {
    public final PermissionHandlerFactory host;

    @Override
    public void onOrientationChanged(int angle) {
        WebViewGroup webView = this.host.webView;
        // angle >= 0 excludes ORIENTATION_UNKNOWN (-1), which is reported when the device lies
        // flat.
        if (!webView.landLock && angle >= 0 && 15 >= angle) {
            webView.webHandler.postDelayed(webView.forceHideCustomView, 300L);
        } else {
            this.host.webView.webHandler.removeCallbacks(this.host.webView.forceHideCustomView);
        }

        // Reaching 81–99 or 261–279 degrees lifts the lock, so a later 0–15 reading can schedule
        // the hide again.
        if (host.webView.landLock && (81 <= angle && 99 >= angle || 261 <= angle && 279 >= angle)) {
            this.host.webView.landLock = false;
        }

    }

    public OrientationListener(PermissionHandlerFactory host, Context context, int rate) {
        super(context, rate);
        this.host = host;
    }
}
