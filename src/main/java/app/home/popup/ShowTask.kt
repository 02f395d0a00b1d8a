package app.home.popup

import android.view.Gravity
import android.view.ViewGroup

/** Shows the popup at the bottom of the window's root view, above the bottom eighth. */
class ShowTask(private val root: ViewGroup, private val popup: DownloadPopup) : Runnable {
    override fun run() {
        popup.showAtLocation(root, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, root.height / 8)
    }
}
