/*
 * Two shared toolbar listeners, CAMERA and EVENT, choose their work by type. CAMERA tracks a
 * camera click and requests the camera permission, handing the clicked view to OpenScannerAction.
 * EVENT tracks a menu click, records the open-menu code and posts event 5. Other types throw.
 */
package unnamed

import android.app.Activity
import android.view.View
import common.kit.service.remote.Analytics
import app.push.event.EventCenter
import com.app.video.browser.common.event.AnalyticsEvents
import app.event.EventCodes
import app.permission.PermissionHelper
import app.download2.OpenScannerAction

class ToolbarClickListener(@JvmField val type: Int) : View.OnClickListener {
    companion object {
        @JvmField
        val CAMERA = ToolbarClickListener(0)
        @JvmField
        val EVENT = ToolbarClickListener(1)
    }

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                Analytics.track(AnalyticsEvents.cameraClick())
                // The clicked view must be non-null with an Activity context, otherwise the click
                // throws.
                val context = v!!.context as Activity
                PermissionHelper.requestPermissions(
                    context,
                    arrayOf("android.permission.CAMERA"),
                    OpenScannerAction(v)
                )
            }
            1 -> {
                Analytics.track(AnalyticsEvents.menuClick())
                EventCodes.EventCode.openMenu()
                EventCenter.post(5)
            }
            else -> throw NullPointerException()
        }
    }
}
