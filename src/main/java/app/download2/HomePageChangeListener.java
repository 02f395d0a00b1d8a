/*
 * Keeps the four tab frames of HomeRootFragment in step with the pager. On each page selection the
 * frame at the selected position is activated and the other three are cleared; the scroll
 * callbacks do nothing.
 */
package app.download2;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.quamevel.video.browser.R;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Frames come from the fragment's view cache, which returns null when the fragment has no
        // view, so this must run only while that view exists.
        FrameLayout layout = (FrameLayout) this.fragment.findCachedView(R.id.dt);
        boolean activated;
        // Positions map to dt, dr, dq and ds in that order; a position outside 0 to 3 clears all
        // four.
        if (position == 0) {
            activated = true;
        } else {
            activated = false;
        }

        layout.setActivated(activated);
        layout = (FrameLayout) this.fragment.findCachedView(R.id.dr);
        if (position == 1) {
            activated = true;
        } else {
            activated = false;
        }

        layout.setActivated(activated);
        layout = (FrameLayout) this.fragment.findCachedView(R.id.dq);
        if (position == 2) {
            activated = true;
        } else {
            activated = false;
        }

        layout.setActivated(activated);
        layout = (FrameLayout) this.fragment.findCachedView(R.id.ds);
        if (position == 3) {
            activated = true;
        } else {
            activated = false;
        }

        layout.setActivated(activated);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public HomePageChangeListener(HomeRootFragment fragment) {
        this.fragment = fragment;
    }

    public final HomeRootFragment fragment;
}
