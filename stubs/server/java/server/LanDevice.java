/* Stand-in for another device running the app on the LAN (a device, not rebuilt): its local server's /device route, on a loopback address. */
package server;

import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

/** Answers /device with who it is and where it listens. */
public final class LanDevice extends NanoHTTPD {
    private final String name;

    public LanDevice(String host, int port, String name) {
        super(host, port);
        this.name = name;
    }

    /** The base URL other devices reach it at. */
    public String baseUrl() {
        return "http://" + getHostname() + ":" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (!"/device".equals(session.getUri())) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        JsonObject device = new JsonObject();
        device.addProperty("uuid", "uuid-" + name);
        device.addProperty("name", name);
        device.addProperty("ip", baseUrl());
        device.addProperty("type", 1);
        return newFixedLengthResponse(Response.Status.OK, "application/json", device.toString());
    }
}
