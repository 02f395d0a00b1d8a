/*
 * Full-screen popup holding a lazily built ViewPager, with tab titles and icon ids read from two
 * typed arrays. dismiss() animates the pager out through DismissAnimationListener and ignores
 * repeat calls.
 */
package app.guide

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.viewpager.widget.ViewPager
import com.quamevel.video.browser.R

class TabPopupWindow(val activity: Activity) : PopupWindow(FrameLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

    val pager: ViewPager by lazy(GuideViewPagerFactory(this))
    val tabTitles = ArrayList<String>()
    val tabResIds = ArrayList<Int>()
    var dismissing: Boolean = false

    init {
        val typedTitles = activity.resources.obtainTypedArray(R.array.c)
        // Null entries become "", so both lists keep one item per array index; a missing icon id
        // reads as 0.
        repeat(typedTitles.length()) { tabTitles.add(typedTitles.getString(it) ?: "") }
        typedTitles.recycle()
        val typedIcons = activity.resources.obtainTypedArray(R.array.b)
        repeat(typedIcons.length()) { tabResIds.add(typedIcons.getResourceId(it, 0)) }
        typedIcons.recycle()
        (contentView as FrameLayout).addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        isFocusable = true
        setBackgroundDrawable(ColorDrawable())
    }

    override fun dismiss() {
        if (dismissing) return
        dismissing = true
        val content = pager
        val anim = AnimationUtils.loadAnimation(activity, R.anim.m)
        anim.setAnimationListener(DismissAnimationListener(this))
        content.startAnimation(anim)
    }

    fun pager(): ViewPager = pager

    /** Closes the window right away, without the exit animation. */
    fun dismissWithoutAnimation() {
        // Skips the override, bypassing both the animation and the dismissing flag.
        super.dismiss()
    }
}
