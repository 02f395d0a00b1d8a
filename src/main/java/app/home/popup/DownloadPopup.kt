/*
 * Shows a short notice about one download over the activity's root view. Construction themes the
 * views, picks the message text, schedules DismissTask and routes taps to PopupClickListener.
 * dismiss() only starts a fade-out and hands its end to AnimListener; the window itself closes
 * through dismissWithoutAnimation. showOnRoot fades out the popup shown before, posts ShowTask and
 * records this one in current.
 */
package app.home.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.download.DownloadHelper
import com.quamevel.downloader.KTDownloadBean
import com.quamevel.video.browser.R
import app.core.res.AppResources
import app.core.download.manager.DownloadManager

class DownloadPopup(val activity: Activity, val downloadBean: KTDownloadBean) :
  PopupWindow(View.inflate(activity, R.layout.t, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

  companion object {

    // popup shown last
    @SuppressLint("StaticFieldLeak")
    var current: DownloadPopup? = null
  }

  // click flag
  var clicked = false

  // root layout
  val rootLayout: LinearLayout = contentView.findViewById<View>(R.id.h9) as LinearLayout

  // ic web
  // title
  // view
  val iconView: ImageView = contentView.findViewById<View>(R.id.ep) as ImageView
  val contentText: TextView = contentView.findViewById<View>(R.id.k0) as TextView
  val viewText: TextView = contentView.findViewById<View>(R.id.kk) as TextView

  // listener
  init {

    // theme
    iconView.setImageDrawable(AppResources.getDrawable(DownloadHelper.getMimeIcon(downloadBean.mimeType)))
    rootLayout.background = AppResources.getDrawable(R.drawable.ic_web_menu_bg)
    contentText.setTextColor(AppResources.getColor(R.color.color_text_sub))
    viewText.setTextColor(AppResources.getColor(R.color.color_text_default))

    // The .mht check wins over status: status 8 with name page.mht still shows the archive-done
    // text, while status 8 with video.mp4 shows the name itself.
    if (downloadBean.name.endsWith(".mht")) {
      contentText.text = AppResources.getString(R.string.str_web_save_archive_done)
    } else if (downloadBean.status != 8) {
      contentText.text = AppResources.getString(R.string.str_download_start)
    } else {
      contentText.text = downloadBean.name
    }

    val paint: TextPaint = viewText.paint
    // Replaces the paint's flags with the underline flag alone.
    paint.flags = Paint.UNDERLINE_TEXT_FLAG

    // dismiss task
    rootLayout.postDelayed(DismissTask(this), 2 * 1000L)

    // click listener
    rootLayout.setOnClickListener(PopupClickListener(this))
  }

  /**
   * Fades rootLayout out instead of closing at once; the window stays until something calls
   * dismissWithoutAnimation.
   */
  override fun dismiss() {
    val viewTarget = rootLayout
    val anim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out)
    anim.setAnimationListener(AnimListener(this))
    viewTarget.startAnimation(anim)
  }

  // closes the popup without the fade-out
  fun dismissWithoutAnimation() {
    super.dismiss()
  }

  fun showOnRoot() {
    // pending not empty
    if (DownloadManager.getPending().isNotEmpty()) {
      return
    }

    // Fades out the previously shown popup the same way dismiss() does, before this one takes its
    // place.
    current?.let {
      if (it.isShowing) {
        val viewTarget = it.rootLayout
        val anim = AnimationUtils.loadAnimation(it.activity, android.R.anim.fade_out)
        anim.setAnimationListener(AnimListener(it))
        viewTarget.startAnimation(anim)
      }
    }

    // With no window, no ShowTask is posted, yet current is still set to this popup below.
    val decorView: View? = activity.window?.decorView
    val rootView = if (decorView != null) {
      decorView.rootView as ViewGroup

    } else {
      null
    }
    rootView?.let {
      // ShowTask gets the root view and this popup; posting defers the show to a later pass of the
      // UI thread's queue.
      it.post(ShowTask(it, this))
    }

    current = this
  }
}
