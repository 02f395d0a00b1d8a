package app.push.popup

import app.App

/**
 * Runs on the app executor: the callback's work off the UI thread, then on the main thread its
 * onLoad and the closing of the popup that [runnable] showed.
 */
class LoadingRunnable(val callback: LoadingPopup.LoadingCallback, val runnable: ShowPopupRunnable) : Runnable {

    override fun run() {
        callback.getResult()
        App.instance.handler.post {
            callback.onLoad()
            runnable.popup.dismissable = true
            runnable.popup.dismiss()
        }
    }
}
