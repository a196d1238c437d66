/* Stand-in for the online subtitle search service: its search API and the subtitle files and zip archives it links, from a small catalogue kept in memory. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * GET /v1/sub/search?token=&q=&cnt=&pos= finds the catalogue's subtitles whose name holds q, cnt of
 * them from pos, each with its file list ({"status":0,"sub":{"subs":[...]}}); without a token the
 * status is 101. Subtitle 1 is one SRT file (/subtitle/1/name.srt), the others a zip archive
 * (/subtitle/id.zip) of a Chinese and an English SRT.
 */
public final class SubtitleRoutes {

    /** The catalogue: id, video name, language. */
    static final String[][] CATALOGUE = {
            {"1", "Mountains and Seas", "English"},
            {"2", "Mountains and Seas S01E02", "双语"},
            {"3", "River Town", "简体"},
    };

    private SubtitleRoutes() {
    }

    /** Whether path is one of this service's. */
    public static boolean handles(String path) {
        return path.equals("/v1/sub/search") || path.startsWith("/subtitle/");
    }

    public static Response answer(IHTTPSession session) throws IOException {
        String path = session.getUri();
        if (path.equals("/v1/sub/search")) return search(session);
        String name = path.substring("/subtitle/".length());
        if (name.endsWith(".zip")) {
            String[] entry = find(name.substring(0, name.length() - 4));
            if (entry == null) return AppServer.error(Response.Status.NOT_FOUND, "no subtitle " + name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (String lang : new String[]{"chs", "eng"}) {
                    zip.putNextEntry(new ZipEntry(entry[1] + "." + lang + ".srt"));
                    zip.write(srt(entry[1] + " " + lang).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/zip", new ByteArrayInputStream(bytes.toByteArray()), bytes.size());
        }
        String[] parts = name.split("/", 2);
        String[] entry = find(parts[0]);
        if (entry == null || parts.length < 2) return AppServer.error(Response.Status.NOT_FOUND, "no subtitle " + name);
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/x-subrip", srt(entry[1]));
    }

    private static Response search(IHTTPSession session) {
        Map<String, String> parms = session.getParms();
        JsonObject answer = new JsonObject();
        if (parms.getOrDefault("token", "").isEmpty()) {
            answer.addProperty("status", 101);
            return AppServer.json(Response.Status.OK, answer);
        }
        String query = parms.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
        int count = Integer.parseInt(parms.getOrDefault("cnt", "15"));
        int skip = Integer.parseInt(parms.getOrDefault("pos", "0"));
        String base = "http://" + session.getHeaders().get("host");
        JsonArray subs = new JsonArray();
        for (String[] entry : CATALOGUE) {
            if (query.isEmpty() || !entry[1].toLowerCase(Locale.ROOT).contains(query) || skip-- > 0 || subs.size() >= count) continue;
            JsonObject sub = new JsonObject();
            sub.addProperty("id", Integer.parseInt(entry[0]));
            sub.addProperty("videoname", entry[1]);
            JsonObject lang = new JsonObject();
            lang.addProperty("desc", entry[2]);
            sub.add("lang", lang);
            JsonObject file = new JsonObject();
            boolean single = entry[0].equals("1");
            file.addProperty("f", entry[1] + (single ? ".srt" : ".zip"));
            file.addProperty("url", base + "/subtitle/" + entry[0] + (single ? "/" + entry[1].replace(' ', '.') + ".srt" : ".zip"));
            JsonArray files = new JsonArray();
            files.add(file);
            sub.add("filelist", files);
            subs.add(sub);
        }
        JsonObject found = new JsonObject();
        found.add("subs", subs);
        answer.addProperty("status", 0);
        answer.add("sub", found);
        return AppServer.json(Response.Status.OK, answer);
    }

    private static String[] find(String id) {
        for (String[] entry : CATALOGUE) {
            if (entry[0].equals(id)) return entry;
        }
        return null;
    }

    /** A two-cue SRT file that names the subtitle. */
    private static String srt(String title) {
        return "1\n00:00:00,500 --> 00:00:02,000\n" + title + "\n\n2\n00:00:02,500 --> 00:00:04,000\nThe end\n";
    }
}
