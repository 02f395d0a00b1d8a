/*
 * Stand-in for a DLNA media renderer (a TV on the Wi-Fi network), which is not rebuilt: a plain device
 * on 127.0.0.1 for the tests and the start. It answers an SSDP M-SEARCH for media renderers with the
 * address of its description, serves that description and the RenderingControl description (Volume
 * 0..100), and answers the AVTransport and RenderingControl SOAP actions by keeping the URI, the
 * transport state, the position it is told and the volume. It plays nothing: the position moves only
 * when it is told (Seek) or set. Point the system property "ssdp.address" at ssdpAddress().
 */
package renderer;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInRenderer extends NanoHTTPD {
    private static final String TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    public final String name;
    public final List<String> actions = new CopyOnWriteArrayList<>();
    public volatile String uri = "";
    public volatile String state = "NO_MEDIA_PRESENT";
    public volatile int position;
    public volatile int duration = 600;
    public volatile int volume = 50;
    private final DatagramSocket ssdp;

    public StandInRenderer(String name) throws IOException {
        super("127.0.0.1", 0);
        this.name = name;
        start(5000, true);
        ssdp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::answerSearches, "stand-in-renderer");
        thread.setDaemon(true);
        thread.start();
    }

    /** Where the search is to be sent: host:port. */
    public String ssdpAddress() {
        return "127.0.0.1:" + ssdp.getLocalPort();
    }

    @Override
    public void stop() {
        super.stop();
        ssdp.close();
    }

    private void answerSearches() {
        byte[] buffer = new byte[4096];
        while (!ssdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                ssdp.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                // Searches arrive only by unicast on this loopback socket, and one answer goes out
                // with the renderer type as ST even for ssdp:all, where a real renderer answers
                // for each of its devices and services.
                if (!search.startsWith("M-SEARCH") || !(search.contains(TYPE) || search.contains("ssdp:all"))) {
                    continue;
                }
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nLOCATION: http://127.0.0.1:"
                        + getListeningPort() + "/description.xml\r\nST: " + TYPE + "\r\nUSN: uuid:" + udn() + "::"
                        + TYPE + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private String udn() {
        return "stand-in-" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (session.getUri().equals("/description.xml")) {
            return xml("<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device><deviceType>" + TYPE
                    + "</deviceType><friendlyName>" + name + "</friendlyName><UDN>uuid:" + udn() + "</UDN><serviceList>"
                    + service(AV_TRANSPORT, "av") + service(RENDERING_CONTROL, "rc") + "</serviceList></device></root>");
        }
        if (session.getUri().equals("/rc.xml")) {
            return xml("<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><serviceStateTable><stateVariable>"
                    + "<name>Volume</name><dataType>ui2</dataType><allowedValueRange><minimum>0</minimum>"
                    + "<maximum>100</maximum><step>1</step></allowedValueRange></stateVariable></serviceStateTable></scpd>");
        }
        Map<String, String> body = new HashMap<>();
        try {
            session.parseBody(body);
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "bad request");
        }
        String soapAction = session.getHeaders().getOrDefault("soapaction", "");
        // Every POST is treated as a SOAP action whatever its path, so /av and /rc behave alike.
        String action = soapAction.substring(soapAction.indexOf('#') + 1).replace("\"", "");
        actions.add(action);
        return answer(action, body.getOrDefault("postData", ""));
    }

    private Response answer(String action, String request) {
        String type = AV_TRANSPORT;
        String out = "";
        switch (action) {
            case "SetAVTransportURI":
                uri = argument(request, "CurrentURI");
                state = "STOPPED";
                position = 0;
                break;
            case "Play":
                if (uri.isEmpty()) {
                    return fault();
                }
                state = "PLAYING";
                break;
            // Pause and Stop succeed in any state, even with no media, where a real renderer may
            // answer 701.
            case "Pause":
                state = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                state = "STOPPED";
                position = 0;
                break;
            case "Seek":
                String[] time = argument(request, "Target").split(":");
                position = Integer.parseInt(time[0]) * 3600 + Integer.parseInt(time[1]) * 60 + Integer.parseInt(time[2]);
                break;
            case "GetPositionInfo":
                out = "<RelTime>" + time(position) + "</RelTime><TrackDuration>" + time(duration) + "</TrackDuration>";
                break;
            case "GetMediaInfo":
                out = "<MediaDuration>" + time(duration) + "</MediaDuration>";
                break;
            case "GetTransportInfo":
                out = "<CurrentTransportState>" + state + "</CurrentTransportState>";
                break;
            case "GetVolume":
                type = RENDERING_CONTROL;
                out = "<CurrentVolume>" + volume + "</CurrentVolume>";
                break;
            case "SetVolume":
                type = RENDERING_CONTROL;
                // Any integer is kept, even outside the described 0..100, which a real renderer
                // rejects with a fault.
                volume = Integer.parseInt(argument(request, "DesiredVolume"));
                break;
            default:
                return fault();
        }
        return xml("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:" + action
                + "Response xmlns:u=\"" + type + "\">" + out + "</u:" + action + "Response></s:Body></s:Envelope>");
    }

    private static String service(String type, String path) {
        return "<service><serviceType>" + type + "</serviceType><controlURL>/" + path + "</controlURL><SCPDURL>/"
                + path + ".xml</SCPDURL></service>";
    }

    private static String argument(String request, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(request);
        return matcher.find() ? matcher.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&amp;", "&") : "";
    }

    private static String time(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private Response xml(String text) {
        return newFixedLengthResponse(Response.Status.OK, "text/xml; charset=\"utf-8\"", text);
    }

    private Response fault() {
        // Every fault is a bare UPnPError with code 701, unknown actions included, where a real
        // device sends a SOAP Fault and 401 for an invalid action.
        return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/xml", "<UPnPError><errorCode>701</errorCode></UPnPError>");
    }
}
