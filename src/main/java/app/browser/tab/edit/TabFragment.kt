/*
 * Holds one tab's two child pages: homeFragment in container cg and webFragment in container dj.
 * It slides between them horizontally. onEvent acts only while this fragment and every ancestor
 * are visible. It compares lastWebShown with isWebShowing, which is true when the web view's url
 * is the bundled home.html asset, and calls animateSwitch when the two differ. animateSwitch shows
 * both children and starts a 300 ms ValueAnimator. The animator drives onAnimationUpdate and
 * reports to TabAnimationEndListener.
 */
package app.browser.tab.edit

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.browser.webclient.WebViewGroup
import app.download2.HomeFragment
import app.download2.HomeRootFragment
import app.util.CommonHelpers
import app.video.config.TabManager
import app.App
import app.core.ui.fragment.BaseFragment
import app.event.EventCodes.EventCode
import com.quamevel.peldenia.bean.KTEventInfo
import com.quamevel.video.browser.R

@SuppressLint("ValidFragment")
class TabFragment : BaseFragment(), ValueAnimator.AnimatorUpdateListener {
    private lateinit var animator: ValueAnimator
    /**
     * Set by each animateSwitch call. When true, cg moves by the animated fraction and dj follows
     * at its right edge. When false, the two containers swap those roles.
     */
    private var slideForward = true

    /**
     * isWebShowing as recorded after the last handled page event or view setup. A difference from
     * the current value is what starts a slide.
     */
    private var lastWebShown = true
    private val animatorListener = TabAnimationEndListener(this)
    val homeFragment: HomeRootFragment by lazy {
        TabPageFactory.createHomeFragment()
    }
    private val webFragment: BaseFragment by lazy {
        TabPageFragmentProvider(this).invoke() as BaseFragment
    }
    private val tabFlag: Boolean by lazy {
        TabFlagProvider(this).invoke() as Boolean
    }
    private val tabIndex: Int by lazy {
        TabIndexProvider(this).invoke() as Int
    }
    /**
     * lazy keeps the first provided value for the fragment's life, and isWebShowing reads its url
     * through this value.
     */
    private val webView: WebViewGroup by lazy {
        CurrentWebViewProvider(this).invoke() as WebViewGroup
    }

    companion object {
        @JvmStatic fun getTabFlagOf(fragment: TabFragment) = fragment.tabFlag

        @JvmStatic fun getTabIndexOf(fragment: TabFragment) = fragment.tabIndex

        @JvmStatic fun isWebShowingOf(fragment: TabFragment) = fragment.isWebShowing
    }

    fun getWebFragment2(): Fragment = webFragment

    fun getHomeFragment2(): Fragment? = homeFragment

    override fun getLayoutId(): Int {
        return R.layout.au
    }

    /**
     * Before the children are added, one container is moved one screen width aside. For a 1080 px
     * screen, cg moves to x = -1080 when the current tab is not home and isWebShowing is false.
     * Otherwise dj moves to x = 1080. lastWebShown records which case ran. commitNow adds both
     * children synchronously, so later show and hide calls find them.
     */
    override fun onViewCreated(view: View) {
        val screenWidth = CommonHelpers.getDisplayMetrics(App.context).widthPixels.toFloat()
        if (!TabManager.current.isHome && !isWebShowing) {
            requireView().findViewById<FrameLayout>(R.id.cg).x = -screenWidth
            lastWebShown = false
        } else {
            requireView().findViewById<FrameLayout>(R.id.dj).x = screenWidth
            lastWebShown = true
        }
        childFragmentManager.beginTransaction().run {
            add(R.id.cg, homeFragment)
            add(R.id.dj, webFragment)
            commitNow()
        }
    }

    override fun getFragmentTag(): String {
        return "KTFragmentTab"
    }

    /** With the home side shown, the web side is hidden, but the tab's history still takes Back. */
    override fun onBackPressed(): Boolean = super.onBackPressed() || webFragment.onBackPressed()

    /**
     * Recomputed from the web view's url on every read, so two reads inside one handler can
     * differ.
     */
    val isWebShowing: Boolean
        get() = webView.url == "file:///android_asset/home.html"

    /**
     * Walks up the parentFragment chain; the first invisible ancestor drops the event.
     */
    override fun onEvent(info: KTEventInfo) {
        // only responds to foreground
        if (isVisible) {
            var isParentVisible = true
            var parentInfo = parentFragment
            while (parentInfo != null) {
                if (!parentInfo.isVisible) {
                    isParentVisible = false
                    break
                }
                parentInfo = parentInfo.parentFragment
            }
            if (!isParentVisible) {
                return
            }
        } else {
            return
        }
        when (info.code) {
            // Moves the side that isWebShowing selects one screen width to the left and hides it.
            // commitAllowingStateLoss lets this run even after the fragment state is saved.
            EventCode.pageReset() -> {
                if (isWebShowing) {
                    requireView().findViewById<FrameLayout>(R.id.dj).x = -CommonHelpers.getDisplayMetrics(
                        App.context).widthPixels.toFloat()
                    childFragmentManager.beginTransaction().run {
                        hide(webFragment)
                        commitAllowingStateLoss()
                    }
                } else {
                    requireView().findViewById<FrameLayout>(R.id.cg).x = -CommonHelpers.getDisplayMetrics(
                        App.context).widthPixels.toFloat()
                    childFragmentManager.beginTransaction().run {
                        hide(homeFragment)
                        commitAllowingStateLoss()
                    }
                }
            }
            // The input page closing without a page also resets the home page's lifted search bar.
            EventCode.pageOpen(), EventCode.INPUT_CLOSED -> {
                // If several HomeFragment children exist, the last one in the list is used.
                var sectionFragment: HomeFragment? = null
                for (child in homeFragment.childFragmentManager.fragments) {
                    if (child is HomeFragment) sectionFragment = child
                }
                // A child can exist without a view, and the reset needs the view.
                if (sectionFragment?.view != null) {
                    sectionFragment.rootView.animateReset(true)
                }
                // Example: lastWebShown is true and isWebShowing is now false, which gives
                // animateSwitch(true, true), a forward slide running from 0 to 1.
                if (lastWebShown && !isWebShowing) {
                    animateSwitch(true, true)
                } else if (!lastWebShown && isWebShowing) {
                    animateSwitch(false, false)
                }
                lastWebShown = isWebShowing
            }
            // The direction flags here are the reverse of pageOpen. The pair (true, false) runs
            // from 1 to 0 with slideForward false.
            EventCode.pageBack() -> {
                if (lastWebShown && !isWebShowing) {
                    animateSwitch(true, false)
                } else if (!lastWebShown && isWebShowing) {
                    animateSwitch(false, true)
                }
                lastWebShown = isWebShowing
            }
            // Produces the same calls as pageOpen, with the two conditions tested in the other
            // order.
            EventCode.pageForward() -> {
                if (!lastWebShown && isWebShowing) {
                    animateSwitch(false, false)
                } else if (lastWebShown && !isWebShowing) {
                    animateSwitch(true, true)
                }
                lastWebShown = isWebShowing
            }
        }
    }

    private fun animateSwitch(before: Boolean, after: Boolean) {
        // Cancels a running slide so that two animators never move the containers at once. Cancel
        // also delivers onAnimationEnd to animatorListener.
        if (::animator.isInitialized && animator.isRunning) {
            animator.cancel()
        }
        slideForward = after

        // The range runs from 0 to 1 when before equals after and from 1 to 0 otherwise. Only
        // after sets slideForward.
        animator =
                if (slideForward) {
                    if (!before) {
                        ValueAnimator.ofFloat(1F, 0F)
                    } else {
                        ValueAnimator.ofFloat(0F, 1F)
                    }
                } else {
                    if (!before) {
                        ValueAnimator.ofFloat(0F, 1F)
                    } else {
                        ValueAnimator.ofFloat(1F, 0F)
                    }
                }
        // Both children are shown before the slide starts, so the incoming one is visible while it
        // moves.
        childFragmentManager.beginTransaction().run {
            show(webFragment)
            show(homeFragment)
            commitNow()
        }
        animator.addUpdateListener(this)
        animator.addListener(animatorListener)
        animator.duration = 300
        animator.start()
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        super.onUserVisibilityChanged(isVisibleToUser)
        // A hidden tab hides both sides; shown again, it shows the side it was showing.
        if (!isVisibleToUser) {
            childFragmentManager.beginTransaction().run {
                hide(homeFragment)
                hide(webFragment)
                commitNow()
            }
        } else {
            // Only one show runs here; the other child stays hidden from the earlier hide branch.
            childFragmentManager.beginTransaction().run {
                if (isWebShowing) {
                    show(homeFragment)
                    commitNow()
                } else {
                    show(webFragment)
                    commitNow()
                }
            }
        }
    }

    /**
     * Example: slideForward is true, cg is 1080 wide and the value is 0.5. Then cg.x = -540 and
     * dj.x = -540 plus dj's width, so dj stays flush against cg's right edge.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        if (slideForward) {
            val screenWidth = requireView().findViewById<FrameLayout>(R.id.cg).width.toFloat()
            requireView().findViewById<FrameLayout>(R.id.cg).x = -screenWidth * value
            requireView().findViewById<FrameLayout>(R.id.dj).x =
                    requireView().findViewById<FrameLayout>(R.id.cg).x + requireView().findViewById<FrameLayout>(R.id.dj).width
        } else {
            val screenWidth = requireView().findViewById<FrameLayout>(R.id.dj).width.toFloat()
            requireView().findViewById<FrameLayout>(R.id.dj).x = -screenWidth * value
            requireView().findViewById<FrameLayout>(R.id.cg).x =
                    requireView().findViewById<FrameLayout>(R.id.dj).x + requireView().findViewById<FrameLayout>(R.id.cg).width
        }
    }
}
