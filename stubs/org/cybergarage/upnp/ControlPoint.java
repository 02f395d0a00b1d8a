/*
 * Stand-in for the CyberLink UPnP library's control point, which no registry here serves: it sends an
 * SSDP M-SEARCH, reads each answer's LOCATION, fetches that device description and tells the listeners
 * of every new device. The search goes to the SSDP multicast group 239.255.255.250:1900, or to the
 * address that the system property "ssdp.address" (host or host:port) names, as tests name 127.0.0.1.
 */
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlPoint {
    private static final String SSDP_ADDRESS = "239.255.255.250:1900";
    private final List<DeviceChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> locations = ConcurrentHashMap.newKeySet();
    private DatagramSocket socket;

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        listeners.add(listener);
    }

    /** Opens the socket that searches go out on and answers come back to. */
    public synchronized boolean start() {
        stop();
        try {
            socket = new DatagramSocket();
        } catch (IOException e) {
            return false;
        }
        DatagramSocket receiving = socket;
        Thread thread = new Thread(() -> receive(receiving), "ssdp-search");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        locations.clear();
    }

    /** Asks every device of the search target (ST) to answer. */
    public synchronized boolean search(String target) {
        if (socket == null) {
            return false;
        }
        String address = System.getProperty("ssdp.address", SSDP_ADDRESS);
        int colon = address.lastIndexOf(':');
        String host = colon < 0 ? address : address.substring(0, colon);
        int port = colon < 0 ? 1900 : Integer.parseInt(address.substring(colon + 1));
        byte[] message = ("M-SEARCH * HTTP/1.1\r\nHOST: " + host + ":" + port + "\r\nMAN: \"ssdp:discover\"\r\nMX: 3\r\nST: "
                + target + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(message, message.length, InetAddress.getByName(host), port));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void receive(DatagramSocket receiving) {
        byte[] buffer = new byte[4096];
        while (!receiving.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                receiving.receive(packet);
            } catch (IOException e) {
                return;
            }
            String location = null;
            for (String line : new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split("\r?\n")) {
                if (line.regionMatches(true, 0, "LOCATION:", 0, 9)) {
                    location = line.substring(9).trim();
                }
            }
            if (location == null || !locations.add(location)) {
                continue;
            }
            Device device = Device.load(location);
            if (device == null) {
                locations.remove(location);
                continue;
            }
            for (DeviceChangeListener listener : listeners) {
                listener.deviceAdded(device);
            }
        }
    }
}
