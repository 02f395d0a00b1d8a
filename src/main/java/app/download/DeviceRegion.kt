package app.download

import java.util.Locale

/** The app's small checks about the device. */
object DeviceRegion {
    /** Whether the device is set to mainland China, where the trending searches come from the Baidu feed. */
    fun isChina(): Boolean = Locale.getDefault().country == "CN"
}
