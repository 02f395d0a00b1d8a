/*
 * Provides a full-screen, focusable popup that shows a loading layout over an Activity and can
 * hand a callback to background work once shown. show() pads the content for the navigation bar
 * and defers display to ShowPopupRunnable on the decor view. dismiss() does nothing until
 * dismissable is set, while superDismiss() closes the popup regardless.
 */
package app.push.popup

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import app.core.res.AppResources
import app.base.util.ScreenMetrics
import com.quamevel.video.browser.R

class LoadingPopup(val context: Context, val callback: LoadingCallback?)
  : PopupWindow(LayoutInflater.from(context).inflate(R.layout.z, null)
  , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

    var dismissable = false

  interface LoadingCallback {
    fun onLoad()

    fun getResult(): Any?
  }

  init {
    this.isClippingEnabled = false
    this.isFocusable = true
    this.setBackgroundDrawable(AppResources.instance.getDrawable(R.color.color_dialog_outside_bg))
  }

  // Dismisses without the dismissable check.
  fun superDismiss() {
    super.dismiss()
  }

  override fun dismiss() {
      if (!dismissable)
          return
    // Also skips closing when the popup is not showing and its Activity is finishing.
    if (!isShowing && context is Activity && context.isFinishing)
      return
    super.dismiss()
  }

  fun show() {
    // Clipping is turned off in init, so by default this branch runs and adds the navigation bar
    // height to the bottom padding on every call.
    if (!isClippingEnabled) {
      softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
      contentView.setPadding(
          contentView.paddingLeft
          , contentView.paddingTop
          , contentView.paddingRight
          , contentView.paddingBottom + ScreenMetrics.navigationBarHeight()
      )
    }
    (context as Activity).window.decorView.post(ShowPopupRunnable(this))
  }

  fun start() = show()
}
