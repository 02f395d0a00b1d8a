package app.browser.web.fragment;

import android.view.View;
import android.view.Window;

import app.browser.web.menu.PopupShowRunnable;
import app.browser.web.menu.VideoPopupWindow;
import b.g.a.k;
import collections.util.h;

public final class ActivityButtonClickListener implements View.OnClickListener {
    public final WebFragment host;

    @Override
    public final void onClick(View v) {
        h.a((Object) v, "it");
        // Only an activated button opens the popup, and a null host activity ends in throw null.
        if (v.isActivated()) {
            WebFragment fragment = host;
            k activity = fragment.e();
            if (activity == null) {
                h.a();
                throw null;
            }
            h.a((Object) activity, "activity!!");
            VideoPopupWindow menuPopupWindow = new VideoPopupWindow(activity);
            if (!menuPopupWindow.shown) {
                Window window = menuPopupWindow.activity.getWindow();
                h.a((Object) window, "activity.window");
                // Show the popup once the decor view has been laid out
                window.getDecorView().post(new PopupShowRunnable(menuPopupWindow));
            }
            // The new popup is stored on the fragment whether or not its show was posted.
            fragment.videoPopupWindow = menuPopupWindow;
        }
    }

    public ActivityButtonClickListener(WebFragment host) {
        this.host = host;
    }
}
