package app.core.dlna.device

import app.App
import app.dlna.DlnaContainer
import org.cybergarage.upnp.ControlPoint
import org.cybergarage.upnp.Device
import org.cybergarage.upnp.device.DeviceChangeListener

/** Searches the network for media renderers over UPnP and adds each one that answers to DlnaContainer. */
object DeviceManager : DeviceChangeListener {
    private const val MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1"
    private var controlPoint: ControlPoint? = null

    /** Told on the main thread when a device joins the list. */
    interface Callback {
        fun onDeviceChanged()
    }

    @JvmStatic
    @Synchronized
    fun start() {
        stop()
        val point = ControlPoint()
        point.addDeviceChangeListener(this)
        if (point.start()) {
            point.search(MEDIA_RENDERER)
            controlPoint = point
        }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        controlPoint?.stop()
        controlPoint = null
    }

    override fun deviceAdded(device: Device) {
        App.mainHandler().post { DlnaContainer.addDevice(device) }
    }
}
