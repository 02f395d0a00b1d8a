/*
 * When invoked as a function, builds an OrientationListener for the group's Activity at normal
 * sensor delay.
 */
package app.browser.webclient

import android.app.Activity
import android.hardware.SensorManager
import android.view.OrientationEventListener

class PermissionHandlerFactory(@JvmField val webView: WebViewGroup) : () -> OrientationEventListener {
    override fun invoke(): OrientationEventListener {
        val activity = webView.context as Activity
        return OrientationListener(this, activity, SensorManager.SENSOR_DELAY_NORMAL)
    }
}
