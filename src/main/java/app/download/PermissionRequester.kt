package app.download

import java.util.Locale

/** The app's small checks about the device. */
object PermissionRequester {
    /** Whether the device is set to mainland China, where the trending searches come from the Baidu feed. */
    fun isGranted(): Boolean = Locale.getDefault().country == "CN"
}
