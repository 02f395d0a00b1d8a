/*
 * Gives the adapter the fragment's device list itself, cast to ArrayList.
 */
package app.dlna.control

import org.cybergarage.upnp.Device

class DeviceListSupplier(
    private val adapter: DeviceAdapter,
) : () -> ArrayList<Device> {
    override fun invoke(): ArrayList<Device> {
        return adapter.fragment.devices as ArrayList<Device>
    }
}
