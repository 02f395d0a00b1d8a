/*
 * Feeds a two-page ViewPager. Position 0 gets the "add" layout and every other position gets the
 * "delete" layout. Each layout is inflated once and kept on the owner fragment, so later calls add
 * the same view back to the container. destroyItem only detaches the view, which keeps the cached
 * layout alive for reuse.
 */
package app.browser.tab.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import com.quamevel.video.browser.R

/**
 * ViewPager适配器
 */
class TabPagerAdapter(val owner: TabEditFragment) : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page view itself is the key object returned by instantiateItem.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (position == 0) {
            // “添加”布局
            if (owner.addTabLayout == null) {
                owner.addTabLayout = LayoutInflater.from(owner.requireContext())
                    .inflate(R.layout.cf, container, false) as FrameLayout
            }
            val pageView = owner.addTabLayout!!
            container.addView(pageView)
            // The empty state is refreshed every time page 0 is attached, not only when it is
            // first inflated.
            owner.updateTabEmptyState()
            return pageView
        } else {
            if (owner.deleteTabLayout == null) {
                owner.deleteTabLayout = LayoutInflater.from(container.context)
                    .inflate(R.layout.cg, container, false) as FrameLayout
                // The privacy state is refreshed only when the delete layout is first inflated.
                // Later attaches reuse the view without refreshing it.
                owner.refreshPrivacyState()
            }
            val pageView = owner.deleteTabLayout!!
            container.addView(pageView)
            return pageView
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return 2
    }
}
