/*
 * Runs when an animation ends and restores the look of the screen. It clears the background of the
 * current tab fragment's view and sets the status bar to the global background color. It also
 * picks light or dark status bar icons from that color and then posts a change event. The window
 * work is guarded by API level and wrapped in a catch, so the event is posted even when that work
 * fails or the device is older than Lollipop.
 */
package app.browser.tab.edit;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;

import app.anim.AnimationAdapter;
import app.event.EventCodes.EventCode;
import app.core.res.AppResources;
import app.push.event.EventCenter;
import app.video.config.TabManager;

import com.quamevel.video.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class StatusBarColorAnimationEnd extends AnimationAdapter {
    public final TabEditFragment owner;

    @Override
    public void onAnimationEnd(final Animation animation) {
        View tabView = TabManager.instance.getCurrentFragment().getView();
        // A current tab fragment with no view throws a NullPointerException through Intrinsics
        // before any change is made.
        if (tabView == null) {
            Intrinsics.throwNpe();
        }

        tabView.setBackground(null);
        FragmentActivity fragmentActivity = this.owner.getActivity();
        // A detached fragment with no activity also throws here, so the status bar is left
        // unchanged.
        if (fragmentActivity == null) {
            Intrinsics.throwNpe();
        }

        final int statusBarColor = AppResources.instance.colorOf(R.color.color_global_bg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = fragmentActivity.getWindow();
                // This flag is required before setStatusBarColor has any effect on the window.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window = fragmentActivity.getWindow();
                window.setStatusBarColor(statusBarColor);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window = fragmentActivity.getWindow();
                    View decorView = window.getDecorView();
                    // A light color needs dark icons, so the light-status-bar bit is OR-ed in.
                    if (!AppResources.instance.isDarkColor(statusBarColor)) {
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) > 0) {
                        // The XOR only runs when the bit is already set, so it clears it: for
                        // example, 0x2004 ^ 0x2000 gives 0x0004 and the other bits stay.
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        EventCenter eventCenter = EventCenter.instance;
        EventCode code = EventCode.INSTANCE;
        // The two nulls and the mask 6 leave the remaining arguments of post at their defaults.
        EventCenter.post$default(eventCenter, EventCode.notifyChange(), null, null, 6, null);
    }

    public StatusBarColorAnimationEnd(TabEditFragment owner) {
        super();
        this.owner = owner;
    }
}
