/*
 * When a tab animation ends, this reads the current page of the ViewPager in the owner's view and
 * acts on it. Page 0 switches WebManager's mode off, shows the web page and runs the owner's tab
 * transition. Any other page switches the mode on, refreshes the privacy state and lays the tab
 * view out again. The pager is looked up once more for the page check.
 */
package app.browser.tab.edit

import android.animation.Animator
import android.view.View
import androidx.viewpager.widget.ViewPager
import android.animation.AnimatorListenerAdapter
import app.browser.web.WebManager
import com.quamevel.peldenia.activity.KTActivityBase
import com.quamevel.video.browser.R
import com.quamevel.video.browser.tab.view.KTViewTab

/**
 * 动画结束监听器
 */
class TabAnimEndListener(
    val clickListener: TabAnimateClickListener,
    val tab: KTViewTab,
    pageView: View
) : AnimatorListenerAdapter() {

    val pageView: View = pageView

    override fun onAnimationEnd(animation: Animator) {
        //根据ViewPager当前页更新模式
        val viewPagerTab =
            clickListener.owner.requireView().findViewById<ViewPager>(R.id.na)
        // The flag passed is true for every page except 0. With two pages, that means page 1.
        WebManager.updateMode(viewPagerTab!!.currentItem != 0)
        if (clickListener.owner.requireView().findViewById<ViewPager>(R.id.na)!!
                .currentItem == 0
        ) {
            // The page view's context must be a KTActivityBase, or this cast throws.
            WebManager.show(pageView.context as KTActivityBase)
            clickListener.owner.animateTabTransition(true)
        } else {
            // The privacy page stays: it shows its empty state, and its cards lay out without the closed tabs.
            clickListener.owner.refreshPrivacyState()
            tab.requestLayout()
        }
    }

}
