/*
 * Links the tab pager in TabEditFragment to page-dependent behavior. While the pager scrolls, each
 * position and offset goes to applyTabColorGradient, so the status bar and background blend
 * between the two pages. When a page is selected, the add and delete buttons are enabled or
 * disabled. Scroll state changes are ignored.
 */
package app.browser.tab.edit;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import app.browser.common.PrivacyLock;
import app.view.ViewExtensions;

import com.quamevel.video.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TabEditFragment tabFragment;

    public TabPageChangeListener(TabEditFragment tabEditFragment) {
        this.tabFragment = tabEditFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position plus positionOffset reaches 1 only when page 1 is fully shown, which gives the
        // pure privacy color.
        TabEditFragment.access$applyTabColorGradient(this.tabFragment, position, positionOffset);
    }

    // Add and delete buttons stay disabled while the privacy page is still locked.
    @Override
    public void onPageSelected(int position) {
        if (position == 1 && !PrivacyLock.unlocked) {
            FrameLayout addButton = (FrameLayout) this.tabFragment.findViewCached(R.id.d7);
            Intrinsics.checkNotNullExpressionValue(addButton, "fl_tab_add");
            ViewExtensions.setEnabledState(addButton, false);
            FrameLayout deleteButton = (FrameLayout) this.tabFragment.findViewCached(R.id.da);
            Intrinsics.checkNotNullExpressionValue(deleteButton, "fl_tab_delete");
            ViewExtensions.setEnabledState(deleteButton, false);
        } else {
            // Page 0, or page 1 once PrivacyLock.unlocked is true, enables both buttons again,
            // undoing an earlier disable.
            FrameLayout addButton = (FrameLayout) this.tabFragment.findViewCached(R.id.d7);
            Intrinsics.checkNotNullExpressionValue(addButton, "fl_tab_add");
            ViewExtensions.setEnabledState(addButton, true);
            FrameLayout deleteButton = (FrameLayout) this.tabFragment.findViewCached(R.id.da);
            Intrinsics.checkNotNullExpressionValue(deleteButton, "fl_tab_delete");
            ViewExtensions.setEnabledState(deleteButton, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
