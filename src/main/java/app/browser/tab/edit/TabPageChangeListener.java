package app.browser.tab.edit;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import app.browser.common.PrivacyLock;
import app.view.ViewExtensions;

import com.quamevel.video.browser.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the tab screen in step with paging: the colors follow the scroll and the buttons follow
 * the lock.
 */
public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TabEditFragment tabFragment;

    public TabPageChangeListener(TabEditFragment tabEditFragment) {
        this.tabFragment = tabEditFragment;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // Position and offset feed the color blend; applyTabColorGradient shows the numbers.
        TabEditFragment.access$applyTabColorGradient(this.tabFragment, i, f);
    }

    // Add and delete buttons stay disabled while the privacy page is still locked.
    @Override
    public void onPageSelected(int i) {
        // Page 1 is the privacy page, matching onBackPressed and onViewCreated. Any other page, or
        // page 1 once unlocked, enables both buttons.
        if (i == 1 && !PrivacyLock.unlocked) {
            FrameLayout frameLayout = (FrameLayout) this.tabFragment.findViewCached(R.id.d7);
            Intrinsics.checkNotNullExpressionValue((Object) frameLayout, "fl_tab_add");
            ViewExtensions.setEnabledState(frameLayout, false);
            FrameLayout frameLayout2 = (FrameLayout) this.tabFragment.findViewCached(R.id.da);
            Intrinsics.checkNotNullExpressionValue((Object) frameLayout2, "fl_tab_delete");
            ViewExtensions.setEnabledState(frameLayout2, false);
        } else {
            FrameLayout frameLayout3 = (FrameLayout) this.tabFragment.findViewCached(R.id.d7);
            Intrinsics.checkNotNullExpressionValue((Object) frameLayout3, "fl_tab_add");
            ViewExtensions.setEnabledState(frameLayout3, true);
            FrameLayout frameLayout4 = (FrameLayout) this.tabFragment.findViewCached(R.id.da);
            Intrinsics.checkNotNullExpressionValue((Object) frameLayout4, "fl_tab_delete");
            ViewExtensions.setEnabledState(frameLayout4, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
