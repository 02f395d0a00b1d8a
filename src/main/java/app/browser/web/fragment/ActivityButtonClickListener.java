/*
 * Opens a VideoPopupWindow on the host fragment's activity when the clicked view is activated,
 * then hands the popup to the host through setMenuPopup. Clicks on a view that is not activated do
 * nothing. Every activated click builds a new popup.
 */
package app.browser.web.fragment;

import android.view.View;
import android.view.Window;

import app.browser.web.menu.PopupShowRunnable;
import app.browser.web.menu.VideoPopupWindow;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityButtonClickListener implements View.OnClickListener {
    public final WebFragment host;

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullExpressionValue(v, "it");
        if (v.isActivated()) {
            // If the fragment is detached it has no activity, and the click ends in a
            // NullPointerException.
            FragmentActivity activity = host.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            VideoPopupWindow menuPopupWindow = new VideoPopupWindow(activity);
            if (!menuPopupWindow.isShowing()) {
                Window window = menuPopupWindow.activity.getWindow();
                Intrinsics.checkNotNullExpressionValue(window, "activity.window");
                // Show the popup once the decor view has been laid out
                window.getDecorView().post(new PopupShowRunnable(menuPopupWindow));
            }
            // The popup is stored on the host whether or not its show was posted.
            host.setMenuPopup(menuPopupWindow);
        }
    }

    public ActivityButtonClickListener(WebFragment host) {
        this.host = host;
    }
}
