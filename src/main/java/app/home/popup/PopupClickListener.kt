/*
 * Handles the first tap on a download popup: marks it clicked so later taps do nothing, prepares
 * the downloads page and posts event 30 carrying a new DownloadRootFragment.
 */
package app.home.popup

import android.view.View
import app.event.EventCodes
import app.download2.DownloadRootFragment
import app.push.event.EventCenter
import com.quamevel.peldenia.bean.KTEventInfo

class PopupClickListener(val mDownloadPopup: DownloadPopup) : View.OnClickListener {
  override fun onClick(v: View?) {

    // clicked
    if (mDownloadPopup.clicked) {
      return
    }
    // click flag
    mDownloadPopup.clicked = true

    // go to download
    EventCodes.EventCode.instance
    EventCodes.EventCode.prepareDownloadsPage()
    EventCenter.post(KTEventInfo(30, "", DownloadRootFragment()))
  }
}
