/*
 * Stand-in for the CyberLink UPnP library's service, which no registry here serves: it names the
 * service's type and control address, hands out its actions and reads its state variables from the
 * service description (SCPD).
 */
package org.cybergarage.upnp;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.net.URL;

public class Service {
    private final String serviceType;
    private final URL controlUrl;
    private final URL scpdUrl;

    Service(String serviceType, URL controlUrl, URL scpdUrl) {
        this.serviceType = serviceType;
        this.controlUrl = controlUrl;
        this.scpdUrl = scpdUrl;
    }

    public String getServiceType() {
        return serviceType;
    }

    URL getControlURL() {
        return controlUrl;
    }

    public Action getAction(String name) {
        return new Action(this, name);
    }

    /** The state variable of that name in the service description, or null when it has none or can't be read. */
    public StateVariable getStateVariable(String name) {
        try {
            NodeList variables = Device.fetch(scpdUrl).getElementsByTagNameNS("*", "stateVariable");
            for (int i = 0; i < variables.getLength(); i++) {
                Element variable = (Element) variables.item(i);
                if (Device.text(variable, "name").equals(name)) {
                    return new StateVariable(variable);
                }
            }
        } catch (Exception e) {
            // no description, no variable
        }
        return null;
    }
}
