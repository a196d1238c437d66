/*
 * Each talk gets exactly one MP4 recording and each show one 128 kbps MP3 stream, both under this
 * server's /media/ path, while a real media.ccc.de event lists recordings in several formats.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the link services' APIs that the extractors read: media.ccc.de's events
 * (/public/events/ID: title and recordings) and Bandcamp's radio shows (/api/bcweekly/3/get?id=N:
 * title and MP3 stream). Talks and shows are kept in memory by id with their titles; each
 * recording or stream address is made from the id under the server's /media/ path.
 */
public final class LinkServiceRoutes {

    /** Talk titles by event id. */
    public static final Map<String, String> talks = new ConcurrentHashMap<>();
    /** Show titles by show number. */
    public static final Map<String, String> shows = new ConcurrentHashMap<>();

    private LinkServiceRoutes() {
    }

    /** The answer for a link-service path; an unknown talk or show is not found. */
    public static NanoHTTPD.Response answer(AppServer server, NanoHTTPD.IHTTPSession session) {
        String path = session.getUri();
        JsonObject answer = new JsonObject();
        if (path.startsWith("/public/events/") && talks.containsKey(path.substring(15))) {
            String id = path.substring(15);
            answer.addProperty("title", talks.get(id));
            JsonObject recording = new JsonObject();
            recording.addProperty("mime_type", "video/mp4");
            recording.addProperty("recording_url", server.baseUrl() + "/media/" + id + ".mp4");
            JsonArray recordings = new JsonArray();
            recordings.add(recording);
            answer.add("recordings", recordings);
        } else if (path.equals("/api/bcweekly/3/get") && shows.containsKey(session.getParms().getOrDefault("id", ""))) {
            String id = session.getParms().get("id");
            answer.addProperty("title", shows.get(id));
            JsonObject stream = new JsonObject();
            stream.addProperty("mp3-128", server.baseUrl() + "/media/show-" + id + ".mp3");
            answer.add("audio_stream", stream);
        } else {
            return AppServer.error(NanoHTTPD.Response.Status.NOT_FOUND, "not found: " + path);
        }
        return AppServer.json(NanoHTTPD.Response.Status.OK, answer);
    }
}
