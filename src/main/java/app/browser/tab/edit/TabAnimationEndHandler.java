/*
 * Runs when the animation out of the current tab page ends and switches the screen over to the tab
 * list. It captures a half-size snapshot of the current page into TabManager and scrolls the list
 * that matches privacy mode to its saved position. It then clears the page's animation and
 * background, hides the page's fragment at once and reapplies the tab color gradient for the pager
 * page in view.
 */
package app.browser.tab.edit;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.anim.AnimationAdapter;
import app.core.res.BitmapDecoder;
import app.video.config.TabManager;

import com.quamevel.video.browser.R;
import com.quamevel.video.browser.tab.view.KTViewTab;

import kotlin.jvm.internal.Intrinsics;

public final class TabAnimationEndHandler extends AnimationAdapter {
    public final TabEditFragment owner;

    @Override
    public void onAnimationEnd(Animation animation) {
        BitmapDecoder decoder = BitmapDecoder.instance;
        View tabView = TabManager.instance.getCurrentFragment().getView();
        // Missing views throw a NullPointerException through Intrinsics, so no snapshot is stored.
        if (tabView == null) {
            Intrinsics.throwNpe();
        }

        // RGB_565 uses two bytes per pixel and has no alpha.
        Bitmap.Config config = Bitmap.Config.RGB_565;
        View ownView = this.owner.getView();
        if (ownView == null) {
            Intrinsics.throwNpe();
        }

        // The snapshot size comes from this fragment's view, not from the tab page. A 1080x1920
        // view gives 540x960, which is about 1,036,800 bytes.
        int width = ownView.getWidth() / 2;
        ownView = this.owner.getView();
        if (ownView == null) {
            Intrinsics.throwNpe();
        }

        Bitmap snapshot = decoder.decode(tabView, config, width, ownView.getHeight() / 2);
        TabManager.instance.setSnapshot(snapshot);
        if (TabManager.instance.isPrivacyMode()) {
            // Passing false scrolls without animation, so the list already shows the saved tab
            // when it appears.
            this.owner.getTabPrivacyView().scrollToTab(TabManager.instance.getPrivacyPosition(), false, null);
        } else {
            this.owner.getTabNormalView().scrollToTab(TabManager.instance.getNormalPosition(), false, null);
        }
        // The view is looked up again rather than reusing the earlier reference, and each lookup
        // keeps its own null check.
        tabView = TabManager.instance.getCurrentFragment().getView();
        if (tabView == null) {
            Intrinsics.throwNpe();
        }

        tabView.clearAnimation();
        tabView = TabManager.instance.getCurrentFragment().getView();
        if (tabView == null) {
            Intrinsics.throwNpe();
        }

        tabView.setBackground(null);

        FragmentActivity activity = this.owner.getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                // hide the current tab page and apply it right away
                TabFragment currentTab = TabManager.instance.getCurrentFragment();
                // commitNow applies the hide before the gradient step below, instead of queueing
                // it.
                fragmentManager.beginTransaction().hide(currentTab).commitNow();
            }
        }

        TabEditFragment fragment = this.owner;
        ViewPager pager = (ViewPager) fragment.findViewCached(R.id.na);
        // The 0.0F argument and the mask 2 leave the second parameter at its default, so only the
        // current pager index is passed.
        TabEditFragment.applyTabColorGradient$default(fragment, pager.getCurrentItem(), 0.0F, 2, null);
    }

    public TabAnimationEndHandler(TabEditFragment owner) {
        super();
        this.owner = owner;
    }
}
