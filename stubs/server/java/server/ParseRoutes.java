/*
 * No page is fetched here: the media address is the page address with /page/ turned into /media/,
 * and any other address gets no url.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

/**
 * The config's parser (a JSON parser, type 1): asked with a play page's address appended to its URL,
 * it answers the media address behind the page, {@code {"url": ...}}, or no url for an address that
 * is no page.
 */
public final class ParseRoutes {

    private ParseRoutes() {
    }

    /** The config's "parses": the one parser on this server. */
    public static JsonArray parses(AppServer server) {
        JsonObject parse = new JsonObject();
        parse.addProperty("name", "解析一");
        parse.addProperty("type", 1);
        parse.addProperty("url", server.baseUrl() + "/parse?url=");
        JsonArray parses = new JsonArray();
        parses.add(parse);
        return parses;
    }

    /** The answer for /parse?url=ADDRESS: a page's media file. */
    public static Response answer(IHTTPSession session) {
        String address = session.getParms().getOrDefault("url", "");
        JsonObject answer = new JsonObject();
        if (address.contains("/page/")) answer.addProperty("url", address.replace("/page/", "/media/"));
        return AppServer.json(Response.Status.OK, answer);
    }
}
