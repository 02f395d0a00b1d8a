/*
 * Shows the popup at the top-left of its Activity's root view unless the Activity is finishing or
 * destroyed, then runs the callback's LoadingRunnable on the app executor.
 */
package app.push.popup

import android.app.Activity
import android.view.Gravity
import app.App

class ShowPopupRunnable(val popup: LoadingPopup): Runnable {

  override fun run() {
    val ctx = popup.context as Activity
    if (ctx.isFinishing || ctx.isDestroyed)
      return
    val mCategoryContainerView = popup.contentView
    (mCategoryContainerView.context as Activity)
        .window.decorView.let {
          popup.showAtLocation(it.rootView, Gravity.NO_GRAVITY, 0, 0)
          val callback = popup.callback
          if (callback != null)
            App.instance.executor.execute(LoadingRunnable(callback, this))
        }
  }
}
