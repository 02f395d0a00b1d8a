/*
 * Stand-in for the CyberLink UPnP library's action, which no registry here serves: it posts the action
 * with its input arguments as a SOAP request to the service's control address and keeps the output
 * arguments of the answer.
 */
package org.cybergarage.upnp;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Action {
    private final Service service;
    private final String name;
    private final Map<String, String> arguments = new LinkedHashMap<>();
    private final Map<String, String> results = new HashMap<>();

    Action(Service service, String name) {
        this.service = service;
        this.name = name;
    }

    /**
     * Any argument name is accepted and sent in the order it was first set, since this stub reads
     * no action description, unlike CyberLink, which takes an action's arguments from the service
     * description.
     */
    public void setArgumentValue(String argument, String value) {
        arguments.put(argument, value);
    }

    public void setArgumentValue(String argument, int value) {
        arguments.put(argument, String.valueOf(value));
    }

    /** An output argument of the last successful post, or null. */
    public String getArgumentValue(String argument) {
        return results.get(argument);
    }

    /** Sends the action; true when the device answered 200 OK. */
    public boolean postControlAction() {
        results.clear();
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"")
                .append(" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
                .append("<u:").append(name).append(" xmlns:u=\"").append(service.getServiceType()).append("\">");
        for (Map.Entry<String, String> argument : arguments.entrySet()) {
            body.append('<').append(argument.getKey()).append('>').append(escape(argument.getValue()))
                    .append("</").append(argument.getKey()).append('>');
        }
        body.append("</u:").append(name).append("></s:Body></s:Envelope>");
        byte[] request = body.toString().getBytes(StandardCharsets.UTF_8);
        try {
            HttpURLConnection connection = (HttpURLConnection) service.getControlURL().openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + service.getServiceType() + "#" + name + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            // Any answer but 200, a SOAP fault included, just gives false here; the stub keeps no
            // error code from it, while CyberLink reports one through the action's status.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                NodeList answer = Device.parse(in).getElementsByTagNameNS("*", name + "Response");
                NodeList values = answer.getLength() == 0 ? null : answer.item(0).getChildNodes();
                for (int i = 0; values != null && i < values.getLength(); i++) {
                    Node value = values.item(i);
                    if (value instanceof Element) {
                        results.put(value.getLocalName() != null ? value.getLocalName() : value.getNodeName(),
                                value.getTextContent());
                    }
                }
            } finally {
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
