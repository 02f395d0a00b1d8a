/*
 * Stand-in for the CyberLink UPnP library's allowed value range, which no registry here serves: the
 * maximum of a state variable's range as its description writes it.
 */
package org.cybergarage.upnp;

public class AllowedValueRange {
    private final String maximum;

    AllowedValueRange(String maximum) {
        this.maximum = maximum;
    }

    public String getMaximum() {
        return maximum;
    }
}
