/*
 * Sets the current page of a HomeRootFragment's ViewPager to the listener's kind, which runs from
 * 0 to 3, so kind 2 shows the third page.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.download2.HomeRootFragment;

import com.quamevel.video.browser.R;

/**
 * Click listeners for selecting pages in the HomeRootFragment pager.
 */
public final class PagerSelectClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a HomeRootFragment, or each click fails with a ClassCastException.
     */
    public final Object holder;

    public PagerSelectClickListener(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The pager is looked up again on every click, and the check throws when
                // findCachedView returns null for R.id.n9.
                ViewPager pager = (ViewPager) ((HomeRootFragment) holder).findCachedView(R.id.n9);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pager, "vp_main");
                // ViewPager clamps the index to its adapter's range, so asking for page 3 with
                // only two pages shows page 1; with no adapter or no pages the call changes
                // nothing.
                pager.setCurrentItem(0);
                return;
            case 1:
                ViewPager pager2 = (ViewPager) ((HomeRootFragment) holder).findCachedView(R.id.n9);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pager2, "vp_main");
                pager2.setCurrentItem(1);
                return;
            case 2:
                ViewPager pager3 = (ViewPager) ((HomeRootFragment) holder).findCachedView(R.id.n9);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pager3, "vp_main");
                pager3.setCurrentItem(2);
                return;
            case 3:
                ViewPager pager4 = (ViewPager) ((HomeRootFragment) holder).findCachedView(R.id.n9);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pager4, "vp_main");
                pager4.setCurrentItem(3);
                return;
            default:
                // Any kind other than 0 to 3 throws a NullPointerException.
                throw null;
        }
    }
}
