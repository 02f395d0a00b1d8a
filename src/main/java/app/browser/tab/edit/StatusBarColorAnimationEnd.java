package app.browser.tab.edit;

import android.os.Build;
import android.view.View;
import android.view.Window;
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
        if (tabView == null) {
            Intrinsics.throwNpe();
        }

        tabView.setBackground(null);
        FragmentActivity fragmentActivity = this.owner.getActivity();
        // Throws when the fragment is no longer attached to an activity.
        if (fragmentActivity == null) {
            Intrinsics.throwNpe();
        }

        final int statusBarColor = AppResources.instance.colorOf(R.color.color_global_bg);
        int sdkInt = Build.VERSION.SDK_INT;
        // setStatusBarColor needs API 21 and the light status bar flag needs API 23.
        if (sdkInt >= 21) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Window window = fragmentActivity.getWindow();
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    window.addFlags(-2147483648);
                    window = fragmentActivity.getWindow();
                    window.setStatusBarColor(statusBarColor);
                    if (Build.VERSION.SDK_INT >= 23) {
                        window = fragmentActivity.getWindow();
                        View decorView = window.getDecorView();
                        // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        if (!AppResources.instance.isDarkColor(statusBarColor)) {
                            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
                        } else if ((decorView.getSystemUiVisibility() & 8192) > 0) {
                            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ 8192);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        EventCenter eventCenter = EventCenter.instance;
        EventCode code = EventCode.INSTANCE;
        EventCode.notifyChange();
        EventCenter.post$default(eventCenter, 6, null, null, 6, null);
    }

    public StatusBarColorAnimationEnd(TabEditFragment owner) {
        super();
        this.owner = owner;
    }
}
