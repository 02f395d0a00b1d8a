/*
 * Handles a click on a video popup row according to the action code: the row holder supplies the
 * item or position, and the adapter supplies the popup and its list. Play and download always
 * dismiss the popup afterwards, while removal dismisses it only when the last row goes.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import app.push.event.EventCenter
import app.download.DownloadHelper
import app.event.EventCodes as Events
import app.video.config.TabManager
import app.browser.web.menu.VideoListAdapter
import app.browser.web.menu.VideoPopupWindow
import com.quamevel.video.browser.global.bean.KTVideoItem
import com.quamevel.videoplayer.KTVideoActivity

/**
 * Click handler for the rows of the video list popup.
 * Action 0 plays the video, 1 downloads it, 2 removes it from the list.
 */
class ClickAction(
    @JvmField val action: Int,
    @JvmField val holder: Any,
    @JvmField val adapter: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any action other than 0, 1 or 2 throws NullPointerException.
        when (action) {
            0 -> {
                // The item's URL becomes the Intent data and its name the "title" extra, and the
                // popup's activity serves as both the context and the launcher.
                val item = (holder as VideoPopupWindow.KTHolderVideo).getItem() as KTVideoItem
                val ct = (adapter as VideoListAdapter).popup.activity
                ct.startActivity(Intent(ct, KTVideoActivity::class.java).apply {
                    data = Uri.parse(item.url)
                    putExtra("title", item.name)
                })
                (adapter as VideoListAdapter).popup.dismiss()
            }

            1
                -> {
                val it = (holder as VideoPopupWindow.KTHolderVideo).getItem() as KTVideoItem
                val context = (adapter as VideoListAdapter).popup.activity
                // The URL, content disposition and MIME type are passed on unchanged, and the
                // popup is dismissed once the call returns.
                DownloadHelper.startDownload(
                    context,
                    it.url,
                    it.contentDisposition,
                    it.mimeType,
                )
                (adapter as VideoListAdapter).popup.dismiss()
            }

            2
                -> {
                // The tab's list is shrunk first, but the adapter's list is sized before its own
                // removal, so a size of 1 means the removed row was the only one. Example: with 3
                // rows and row 1 tapped, index 1 leaves both lists and a one-item removal at
                // position 1 is notified.
                TabManager.instance.currentTab().videos.removeAt((holder as VideoPopupWindow.KTHolderVideo).rowPosition())
                if ((adapter as VideoListAdapter).items?.size == 1) {
                    // The last video is gone: close the popup and announce it
                    (adapter as VideoListAdapter).popup.dismiss()
                    val code = Events.EventCode.VIDEOS_CLEARED
                    Events.EventCode.ensureInitialized()
                    EventCenter.post(25)
                } else {
                    (adapter as VideoListAdapter).items?.removeAt((holder as VideoPopupWindow.KTHolderVideo).rowPosition())
                    (adapter as VideoListAdapter).notifyItemRangeRemoved((holder as VideoPopupWindow.KTHolderVideo).rowPosition(), 1)
                }
            }

            else -> throw NullPointerException()
        }
    }
}
