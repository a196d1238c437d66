package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's servers (app.example, service.example, community.example and the sites
 * its config lists): one small HTTP program on 127.0.0.1 that keeps its state in memory and
 * computes each answer from the request. Tests and the start command run it and point the app's
 * base-URL constants at {@link #baseUrl()}.
 *
 * <p>The update gate: a build passes when its version is at least {@link #minVersion}, its signing
 * certificate's SHA-256 is one the server trusts and no debugger is attached; it then gets a token
 * that the config and the other app requests carry. Any other build gets the release to install.
 */
public class AppServer extends NanoHTTPD {

    /** Seconds a gate token lives. */
    public static final long TOKEN_SECONDS = 3600;

    /** The lowest version code the gate lets run. */
    public volatile int minVersion = 1;
    /** The newest release: version_code, version_name, apk_url, notes, force. */
    public final JsonObject release = new JsonObject();
    /** SHA-256 (hex) of the signing certificates of the builds the server trusts. */
    public final Set<String> trustedCertificates = ConcurrentHashMap.newKeySet();
    /** Tokens the gate granted, with when each runs out (wall-clock milliseconds). */
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** The sites the app config lists. */
    public final JsonArray sites = new JsonArray();
    /** The network part of the app config ("proxy", "doh", "headers"), as a test gives it. */
    public final JsonObject network = new JsonObject();
    /** The activity reports received, in order. */
    public final List<JsonObject> activityReports = new ArrayList<>();
    /** The danmaku endpoints and their store. */
    public final DanmakuRoutes danmaku = new DanmakuRoutes();
    public final MediaRoutes media = new MediaRoutes();
    /** The community server's part. */
    public final CommunityRoutes community = new CommunityRoutes(this);

    public AppServer() {
        super("127.0.0.1", 0);
        release.addProperty("version_code", 5);
        release.addProperty("version_name", "1.0.4");
        release.addProperty("notes", "修复已知问题");
        release.addProperty("force", true);
    }

    /** Starts listening on a free port of 127.0.0.1. */
    public AppServer begin() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        release.addProperty("apk_url", baseUrl() + "/download/update.apk");
        JsonObject site = new JsonObject();
        site.addProperty("key", "demo");
        site.addProperty("name", "示例线路");
        site.addProperty("type", 1);
        site.addProperty("api", baseUrl() + "/vod");
        site.addProperty("searchable", 1);
        site.addProperty("changeable", 1);
        sites.add(site);
        return this;
    }

    /** The URL the app's base-URL constants point at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String path = session.getUri();
            Method method = session.getMethod();
            if (method == Method.POST && path.equals("/api/app/gate")) return gate(body(session));
            if (method == Method.GET && path.equals("/api/app/config")) return config(session);
            if (method == Method.GET && path.equals("/api/app/update")) return update(session);
            if (method == Method.POST && path.equals("/api/app/activity")) return activity(session);
            if (method == Method.GET && path.equals("/download/update.apk")) {
                byte[] apk = ("release " + release.get("version_name").getAsString()).getBytes(StandardCharsets.UTF_8);
                return newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive",
                        new ByteArrayInputStream(apk), apk.length);
            }
            if (method == Method.GET && path.equals("/dns-query")) return DnsRoutes.answer(session);
            if (method == Method.GET && (path.startsWith("/public/events/") || path.startsWith("/api/bcweekly/"))) return LinkServiceRoutes.answer(this, session);
            if (path.equals("/api/danmaku") || path.equals("/api/danmaku/xml")) return danmaku.serve(session);
            if (SiteRoutes.PATHS.contains(path)) return SiteRoutes.serve(this, session);
            if (method == Method.GET && path.startsWith("/pic/")) return SiteRoutes.poster(path);
            if (CommunityRoutes.handles(path)) return community.serve(session);
            if (method == Method.GET && path.startsWith("/api/live/")) return java.util.Objects.requireNonNullElse(LiveRoutes.answer(this, session), error(Response.Status.NOT_FOUND, "not found: " + path));
            if (method == Method.GET && SubtitleRoutes.handles(path)) return SubtitleRoutes.answer(session);
            if (method == Method.GET && path.startsWith("/media/")) return media.answer(session);
            if (method == Method.GET && path.equals("/parse")) return ParseRoutes.answer(session);
            return error(Response.Status.NOT_FOUND, "not found: " + path);
        } catch (RuntimeException | IOException e) {
            return error(Response.Status.BAD_REQUEST, String.valueOf(e.getMessage()));
        }
    }

    /** The gate: a token for a trusted, current build without a debugger; else the release. */
    private Response gate(JsonObject request) {
        int version = request.has("version_code") ? request.get("version_code").getAsInt() : 0;
        JsonObject signature = request.has("signature") ? request.getAsJsonObject("signature") : new JsonObject();
        JsonObject debugger = request.has("debugger") ? request.getAsJsonObject("debugger") : new JsonObject();
        boolean signed = flag(signature, "pass") && signature.has("value")
                && trustedCertificates.contains(signature.get("value").getAsString());
        JsonObject answer = new JsonObject();
        if (version >= minVersion && signed && flag(debugger, "pass")) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
            answer.addProperty("pass", true);
            answer.addProperty("access_token", token);
            answer.addProperty("expires_in", TOKEN_SECONDS);
        } else {
            answer.addProperty("pass", false);
            answer.add("release", release.deepCopy());
        }
        return json(Response.Status.OK, answer);
    }

    /** The app config: its sites and the limits, for a holder of a live gate token. */
    private Response config(IHTTPSession session) {
        if (!authorized(session)) return error(Response.Status.UNAUTHORIZED, "token required");
        JsonObject answer = new JsonObject();
        answer.add("sites", sites.deepCopy());
        answer.add("parses", ParseRoutes.parses(this));
        JsonObject limits = new JsonObject();
        limits.add("download_count", range(1, 3));
        limits.add("download_threads", range(1, 8));
        limits.add("search_threads", range(1, 6));
        JsonObject remote = new JsonObject();
        remote.add("limits", limits);
        answer.add("remote", remote);
        network.entrySet().forEach(part -> answer.add(part.getKey(), part.getValue().deepCopy()));
        return json(Response.Status.OK, answer);
    }

    /** The release after the asking build's version_code, or a null release when it is current. */
    private Response update(IHTTPSession session) {
        Map<String, String> query = session.getParms();
        int version = Integer.parseInt(query.getOrDefault("version_code", "0"));
        JsonObject answer = new JsonObject();
        boolean newer = release.get("version_code").getAsInt() > version;
        answer.add("release", newer ? release.deepCopy() : null);
        return json(Response.Status.OK, answer);
    }

    /** Keeps one activity report; a report needs the gate's token. */
    private Response activity(IHTTPSession session) throws IOException {
        if (!authorized(session)) return error(Response.Status.UNAUTHORIZED, "token required");
        JsonObject report = body(session);
        synchronized (activityReports) {
            activityReports.add(report);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", true);
        return json(Response.Status.OK, answer);
    }

    /** True when the request carries a token the gate granted and that has not run out. */
    public boolean authorized(IHTTPSession session) {
        String header = session.getHeaders().getOrDefault("authorization", "");
        String token = header.startsWith("Bearer ") ? header.substring(7) : "";
        Long until = tokens.get(token);
        return until != null && until > System.currentTimeMillis();
    }

    private static boolean flag(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonPrimitive() && object.get(name).getAsBoolean();
    }

    private static JsonObject range(int min, int max) {
        JsonObject range = new JsonObject();
        range.addProperty("min", min);
        range.addProperty("max", max);
        return range;
    }

    /** The request body as a JSON object; an empty body reads as {}. */
    public static JsonObject body(IHTTPSession session) throws IOException {
        int length = Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"));
        byte[] bytes = new byte[length];
        InputStream in = session.getInputStream();
        int read = 0;
        while (read < length) {
            int n = in.read(bytes, read, length - read);
            if (n < 0) break;
            read += n;
        }
        String text = new String(bytes, 0, read, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public static Response json(Response.Status status, JsonElement body) {
        return newFixedLengthResponse(status, "application/json; charset=utf-8", body.toString());
    }

    public static Response error(Response.Status status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return json(status, body);
    }

    /** Runs the server until the process ends; args: [trusted certificate SHA-256]. */
    public static void main(String[] args) throws IOException, InterruptedException {
        AppServer server = new AppServer().begin();
        for (String certificate : args) server.trustedCertificates.add(certificate);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
