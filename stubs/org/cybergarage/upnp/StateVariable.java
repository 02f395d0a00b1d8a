/*
 * Stand-in for the CyberLink UPnP library's state variable, which no registry here serves: one
 * stateVariable of a service description, with its allowed value range.
 */
package org.cybergarage.upnp;

import org.w3c.dom.Element;

public class StateVariable {
    private final Element variable;

    StateVariable(Element variable) {
        this.variable = variable;
    }

    /** The range the description allows, or null when it gives none. */
    public AllowedValueRange getAllowedValueRange() {
        if (variable.getElementsByTagNameNS("*", "allowedValueRange").getLength() == 0) {
            return null;
        }
        return new AllowedValueRange(Device.text(variable, "maximum"));
    }
}
