/*
 * Handles the two buttons of a VideoPopupWindow, imported here as MenuDialog: type 0 only
 * dismisses it, while type 1 records the home action, posts event 30 carrying a new
 * DownloadRootFragment, then dismisses. Other types throw.
 */
package unnamed

import android.view.View
import app.event.EventCodes
import app.browser.web.menu.VideoPopupWindow as MenuDialog
import app.download2.DownloadRootFragment as HomeAction
import app.push.event.EventCenter
import com.quamevel.peldenia.bean.KTEventInfo

class DialogClickListener(@JvmField val type: Int, @JvmField val instance: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (instance as MenuDialog).dismiss()
            }
            1 -> {
                EventCodes.EventCode.homeAction()
                EventCenter.post(KTEventInfo(30, "", HomeAction()))
                (instance as MenuDialog).dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
