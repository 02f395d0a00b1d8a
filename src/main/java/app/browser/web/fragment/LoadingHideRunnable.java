/*
 * When run, hides the loading view cached under R.id.ny on the host fragment. Nothing happens if
 * that view is not found.
 */
package app.browser.web.fragment;

import com.quamevel.video.browser.R;
import com.quamevel.video.browser.web.view.KTViewWebLoading;

public final class LoadingHideRunnable implements Runnable {
    public final WebFragment host;

    @Override
    public final void run() {
        KTViewWebLoading ktViewWebLoading = (KTViewWebLoading) host._$_findCachedViewById(R.id.ny);
        if (ktViewWebLoading != null) {
            ktViewWebLoading.hide();
        }
    }

    public LoadingHideRunnable(WebFragment host) {
        this.host = host;
    }
}
