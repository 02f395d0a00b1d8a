/*
 * While the activity is neither finishing nor destroyed, calls prepare on the event codes and then
 * posts an event with code 30 to EventCenter, carrying a new DownloadRootFragment.
 */
package app.browser.ui

import app.download2.DownloadRootFragment
import app.event.EventCodes
import app.push.event.EventCenter
import com.quamevel.peldenia.bean.KTEventInfo
import com.quamevel.video.browser.KTActivityMain

class EventPostRunnable(val activity: KTActivityMain) : Runnable{
    override fun run() {
        // 界面仍存活时才发送事件
        if (!activity.isFinishing && !activity.isDestroyed) {
            EventCodes.EventCode.prepare()
            var download = DownloadRootFragment();
            EventCenter.post(KTEventInfo(30, "", download));
        }
    }
}
