/*
 * A full-screen popup listing videos in a recycler, with WebManager's ad view placed in a centred
 * wrapper that the list adapter uses as its footer. Taps on the root view send code 0 and taps on
 * the view with id hi send code 1, both through DialogClickListener. dismiss() plays a slide-down
 * and fade animation instead of closing at once. The window closes only in onShowEnd, once the
 * animation ends through PopupShowEndListener. The dismissing flag keeps a second dismiss() call
 * from starting the animation again.
 */
package app.browser.web.menu

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.browser.web.WebManager
import unnamed.DialogClickListener
import app.core.res.AppResources
import app.util.CommonHelpers
import com.google.android.gms.ads.AdView
import com.quamevel.peldenia.view.list.KTViewRecycler
import com.quamevel.video.browser.R
import peldenia.view.list.holder.BaseViewHolder

/**
 * 视频弹出面板
 * */
class VideoPopupWindow(@JvmField val activity: Activity) : PopupWindow(
    View.inflate(activity, R.layout.a5, null),
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT
) {

    /**
     * footerType (1) and videoType (0) are the two values the adapter returns from
     * getItemViewType.
     */
    val footerType = 1
    /**
     * This is set when the close animation starts and is not cleared in this class.
     */
    @JvmField var dismissing: Boolean = false

    //复用的内容视图，先从原父布局中移除
    val popupContent: AdView = WebManager.showVideoHolder().holderView.also {
        // A view can have only one parent, so the shared ad view is detached before it is added to
        // the wrapper below. Otherwise addView would throw.
        if (it.parent != null) {
            (it.parent as ViewGroup).removeView(it)
        }
    }
    var videoType = 0

    //填充视图wrapper
    val wrapperLayout: FrameLayout

    init {
        val layout = FrameLayout(activity)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        // The ad is centred inside the wrapper, pushed down by a top margin taken from a dimension
        // resource.
        params.topMargin = AppResources.getDimension(R.dimen.kn).toInt()
        layout.addView(popupContent, params)
        wrapperLayout = layout

        isFocusable = true
        setBackgroundDrawable(ColorDrawable())
        val root = getContentView()
        // A tap anywhere on the root view sends code 0 to DialogClickListener.
        root.setOnClickListener(DialogClickListener(0, this))
        root.findViewById<LinearLayout>(R.id.hi)
            .setOnClickListener(DialogClickListener(1, this))
        // The adapter reads footerType, videoType, wrapperLayout and popupContent from this popup,
        // so these must be set before this line runs.
        root.findViewById<KTViewRecycler>(R.id.nd).adapter = VideoListAdapter(this)

        //延迟执行
        root.findViewById<KTViewRecycler>(R.id.nd).postDelayed(RecyclerScrollRunnable(root), 300)

    }

    /**
     * 关闭
     */
    override fun dismiss() {
        // Repeated calls while the close animation runs return here, so the animation starts only
        // once.
        if (dismissing) {
            return
        }
        dismissing = true
        // The animated view is the LinearLayout with id h6, found inside the popup's content view.
        // The cast throws if that view is not a LinearLayout.
        val root = CommonHelpers.findPopupView(
            this,
            "contentView",
            R.id.h6
        ) as LinearLayout

        //关闭动画
        val set = AnimationSet(true)
        set.duration = 300
        // The view slides down by twice the parent height while fading out over 300 ms. The window
        // is dismissed when PopupShowEndListener hears the animation end.
        val translate = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 2f
        )
        val alpha = AlphaAnimation(1f, 0f)
        set.addAnimation(translate)
        set.addAnimation(alpha)
        //设置动画监听
        set.setAnimationListener(PopupShowEndListener(this))

        //开始执行关闭动画
        root.startAnimation(set)
    }

    /** The close animation has ended: the window goes. */
    fun onShowEnd() {
        // This calls PopupWindow's own dismiss, which skips the guard and the animation in the
        // override above.
        super.dismiss()
    }

    companion object {
        /**
         * onShowEnd is exposed as a static under the JVM name access$onShowEnd, taking the popup
         * as its argument.
         */
        @JvmStatic
        @JvmName("access\$onShowEnd")
        fun onShowEndOf(popup: VideoPopupWindow) = popup.onShowEnd()
    }

    /**
     * item delete/play归类
     */
    class KTHolderVideo(view: View) : BaseViewHolder(view) {
        /** The row's position, for the row actions. */
        fun rowPosition() = bindingAdapterPosition

        /**
         * These are the views of one video row. The adapter sets click listeners on the frame,
         * play and delete views, and text on the name and size views.
         */
        val itemFrame = itemView.findViewById<FrameLayout>(R.id.de)
        val nameView = itemView.findViewById<TextView>(R.id.m8)
        val sizeView = itemView.findViewById<TextView>(R.id.m_)
        val playView = itemView.findViewById<ImageView>(R.id.fy)
        val deleteView = itemView.findViewById<ImageView>(R.id.fu)
    }
}
