package app.dlna

import app.core.dlna.device.DeviceManager
import org.cybergarage.upnp.Device

/**
 * What the cast screen shares: the renderers found so far (one list for the screen's life, changed on
 * the main thread), the one the user chose and the listener told of new ones.
 */
object DlnaContainer {
    val devices = ArrayList<Device>()
    var selectedDevice: Device? = null
    var deviceListener: DeviceManager.Callback? = null

    @JvmStatic
    fun getInstance() = this

    /** Adds a device not listed yet, by its unique id, and tells the listener. */
    fun addDevice(device: Device) {
        if (devices.none { it.udn == device.udn }) {
            devices.add(device)
            deviceListener?.onDeviceChanged()
        }
    }

    fun release() {
        devices.clear()
        selectedDevice = null
        deviceListener = null
    }
}
