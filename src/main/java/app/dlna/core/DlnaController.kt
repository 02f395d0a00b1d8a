package app.dlna.core

import org.cybergarage.upnp.Action
import org.cybergarage.upnp.Device

/**
 * Plays a video on a UPnP media renderer and reads its state, through the AVTransport and
 * RenderingControl actions. Times are "HH:MM:SS"; a failed or impossible call gives false, null or -1.
 */
class DlnaController {

    fun play(device: Device?, url: String): Boolean {
        val uri = action(device, AV_TRANSPORT, "SetAVTransportURI") ?: return false
        uri.setArgumentValue("CurrentURI", url)
        uri.setArgumentValue("CurrentURIMetaData", "")
        return uri.postControlAction() && post(device, AV_TRANSPORT, "Play", "Speed" to "1") != null
    }

    fun pause(device: Device?): Boolean = post(device, AV_TRANSPORT, "Pause") != null

    /** Plays on from position, the time that getPositionInfo gave at the pause. */
    fun resume(device: Device?, position: String): Boolean {
        if (position.isNotEmpty()) seek(device, position)
        return post(device, AV_TRANSPORT, "Play", "Speed" to "1") != null
    }

    fun seek(device: Device?, target: String): Boolean =
        post(device, AV_TRANSPORT, "Seek", "Unit" to "REL_TIME", "Target" to target) != null

    fun stop(device: Device?): Boolean = post(device, AV_TRANSPORT, "Stop") != null

    /** The playing position, or null when the device doesn't answer. */
    fun getPosition(device: Device?): String? =
        post(device, AV_TRANSPORT, "GetPositionInfo")?.getArgumentValue("RelTime")?.substringBefore('.')

    fun getPositionInfo(device: Device?): String = getPosition(device) ?: ""

    fun getMediaDuration(device: Device?): String? =
        post(device, AV_TRANSPORT, "GetMediaInfo")?.getArgumentValue("MediaDuration")?.substringBefore('.')

    /** PLAYING, PAUSED_PLAYBACK, STOPPED, ... */
    fun getTransportState(device: Device?): String? =
        post(device, AV_TRANSPORT, "GetTransportInfo")?.getArgumentValue("CurrentTransportState")

    fun getVolume(device: Device?): Int =
        post(device, RENDERING_CONTROL, "GetVolume", "Channel" to "Master")
            ?.getArgumentValue("CurrentVolume")?.toIntOrNull() ?: -1

    /** The top of the Volume range in the RenderingControl description. */
    fun getMaxVolume(device: Device?): Int =
        device?.getService(RENDERING_CONTROL)?.getStateVariable("Volume")
            ?.allowedValueRange?.maximum?.toIntOrNull() ?: -1

    fun setVolume(device: Device?, volume: Int): Boolean =
        post(device, RENDERING_CONTROL, "SetVolume", "Channel" to "Master", "DesiredVolume" to volume.toString()) != null

    private fun action(device: Device?, service: String, name: String): Action? {
        val action = device?.getService(service)?.getAction(name) ?: return null
        action.setArgumentValue("InstanceID", "0")
        return action
    }

    /** Posts the action of instance 0 with the arguments; the answered action, or null. */
    private fun post(device: Device?, service: String, name: String, vararg arguments: Pair<String, String>): Action? {
        val action = action(device, service, name) ?: return null
        for ((argument, value) in arguments) action.setArgumentValue(argument, value)
        return if (action.postControlAction()) action else null
    }

    private companion object {
        const val AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1"
        const val RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1"
    }
}
