/*
 * Stand-in for the CyberLink UPnP library's device, which no registry here serves: it is read from the
 * device description XML at the address that the device's search answer gives, with its name, its
 * unique id and its services.
 */
package org.cybergarage.upnp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class Device {
    private final String friendlyName;
    private final String udn;
    private final List<Service> services = new ArrayList<>();

    private Device(Element device, URL base) throws Exception {
        friendlyName = text(device, "friendlyName");
        udn = text(device, "UDN");
        NodeList list = device.getElementsByTagNameNS("*", "service");
        for (int i = 0; i < list.getLength(); i++) {
            Element service = (Element) list.item(i);
            services.add(new Service(text(service, "serviceType"), new URL(base, text(service, "controlURL")),
                    new URL(base, text(service, "SCPDURL"))));
        }
    }

    /** The device that the description at location tells of, or null when it can't be read. */
    static Device load(String location) {
        try {
            Document description = fetch(new URL(location));
            String urlBase = text(description.getDocumentElement(), "URLBase");
            URL base = new URL(urlBase.isEmpty() ? location : urlBase);
            return new Device((Element) description.getElementsByTagNameNS("*", "device").item(0), base);
        } catch (Exception e) {
            return null;
        }
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getUDN() {
        return udn;
    }

    /** The service whose type is serviceType, or null. */
    public Service getService(String serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }

    static Document fetch(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            return parse(in);
        } finally {
            connection.disconnect();
        }
    }

    static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(in);
    }

    /** The text of parent's first descendant named tag, in any namespace, or "". */
    static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagNameNS("*", tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }
}
