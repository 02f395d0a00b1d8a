package app.guide

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.anim.AnimationAdapter
import com.quamevel.video.browser.R
import unnamed.PagerStepClickListener

/** Builds the guide's pager with its pages. */
class GuideViewPagerFactory(@JvmField val holder: TabPopupWindow) : () -> ViewPager {
    override fun invoke(): ViewPager {
        val pager = ViewPager(holder.activity)
        pager.adapter = GuidePagerAdapter(this)
        return pager
    }
}

/**
 * One page per guide title: its image, its title, back (from the second page on) and next; next on
 * the last page closes the guide.
 */
class GuidePagerAdapter(@JvmField val pagerFactory: GuideViewPagerFactory) : PagerAdapter() {
    override fun getCount(): Int = pagerFactory.holder.tabTitles.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = View.inflate(container.context, R.layout.guide_page, null)
        page.findViewById<ImageView>(R.id.guide_image).setImageResource(pagerFactory.holder.tabResIds[position])
        page.findViewById<TextView>(R.id.guide_title).text = pagerFactory.holder.tabTitles[position]
        val back = page.findViewById<View>(R.id.guide_back)
        back.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        back.setOnClickListener(PagerStepClickListener(if (position == count - 1) 2 else 0, position, this))
        val next = page.findViewById<TextView>(R.id.guide_next)
        if (position == count - 1) {
            next.setText(R.string.str_global_done)
            next.setOnClickListener { pagerFactory.holder.dismiss() }
        } else {
            next.setOnClickListener(PagerStepClickListener(1, position, this))
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}

/** Shows the guide over [root], its pager growing from the middle. */
class ShowGuidePopupRunnable(val root: ViewGroup, val popup: TabPopupWindow) : Runnable {
    override fun run() {
        popup.showAtLocation(root, 0, 0, 0)
        val anim = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim.duration = 200
        popup.pager.startAnimation(anim)
    }
}

/** Closes the guide once its pager has shrunk away. */
class DismissAnimationListener(val popup: TabPopupWindow) : AnimationAdapter() {
    override fun onAnimationEnd(animation: Animation?) = popup.dismissWithoutAnimation()
}
