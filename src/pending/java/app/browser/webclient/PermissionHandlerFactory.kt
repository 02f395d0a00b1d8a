package app.browser.webclient

import android.app.Activity
import android.hardware.SensorManager

class PermissionHandlerFactory(private val webView: WebViewGroup) : () -> Any {
    override fun invoke(): Any {
        val activity = webView.context as Activity
        // Builds an OrientationListener at the normal sensor delay.
        return OrientationListener(this, activity, SensorManager.SENSOR_DELAY_NORMAL)
    }
}
