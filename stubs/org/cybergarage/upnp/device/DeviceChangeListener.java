/*
 * Stand-in for the CyberLink UPnP library's device listener, which no registry here serves: the control
 * point calls it with each device that answers a search.
 */
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

public interface DeviceChangeListener {
    void deviceAdded(Device device);
}
