package app.server;

import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.github.catvod.Proxy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solreza.app.App;
import com.solreza.app.service.PlaybackService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.background.CacheHandler;
import app.bus.EventDispatcher;
import app.dialog.SyncDialog;
import app.net.Network;
import app.remote.LocalDevice;
import events.ServerEvent;
import events.ServerEventType;
import fi.iki.elonen.NanoHTTPD;
import logging.Logger;
import network.HttpClientHolder;
import okhttp3.HttpUrl;
import okhttp3.Request;
import remote.StateRequestHandler;

/**
 * The app's local HTTP server, which other devices and the app's own players call, on the port
 * {@link Proxy} reports (9978) at this device's LAN address ({@link Network#getIp()}, the setting
 * "lan_ip" when set): /device says who this device is, /cache keeps the spiders' values
 * ({@link CacheHandler}), /state is the remote control's playback status, /action takes a pushed
 * URL, a search or a history/favourites sync from another device, /file/&lt;path&gt; serves a file
 * of this device (or the byte range asked for), /proxy?url= fetches a URL for the players (for
 * a LAN caller, none of this device's or its network's own), and any other path is an asset.
 * The home screen starts it and stops it when it finishes.
 */
public final class LocalServer extends NanoHTTPD {

    private static LocalServer instance;

    /** The routes that {@link UrlHandler}s serve, asked in order. */
    private final List<UrlHandler> handlers = Arrays.asList(new CacheHandler());
    private final StateRequestHandler stateHandler = new StateRequestHandler();
    /** The running playback service, whose status /state reports; null while none runs. */
    public static volatile PlaybackService service;

    private LocalServer(String host) {
        super(host, Proxy.getPort());
    }

    /** Starts the server unless it runs; a port that is taken leaves it stopped. */
    public static synchronized void launch() {
        if (instance != null) return;
        String ip = Network.getIp();
        LocalServer server = new LocalServer(TextUtils.isEmpty(ip) ? null : ip);
        try {
            server.start(SOCKET_READ_TIMEOUT, true);
            Proxy.set(server.getListeningPort());
            instance = server;
        } catch (IOException e) {
            // Logged only: the app runs on without the server.
            Logger.warn("LocalServer", "Local server: " + e.getMessage());
        }
    }

    public static synchronized void shutdown() {
        if (instance == null) return;
        ((NanoHTTPD) instance).stop();
        instance = null;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        HashMap<String, String> files = new HashMap<>();
        try {
            if (session.getMethod() == Method.POST) session.parseBody(files);
            for (UrlHandler handler : handlers) {
                if (handler.matches(uri)) return handler.handle(session, uri, files);
            }
            if (uri.equals("/device")) return json(device());
            if (uri.equals("/state")) {
                PlaybackService running = service;
                return running != null ? stateHandler.handle(running)
                        : newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE, MIME_PLAINTEXT, "status unavailable");
            }
            if (uri.equals("/action")) return action(session.getParms(), files.get("postData"));
            if (uri.startsWith("/file/")) return file(new File(uri.substring(5)), session.getHeaders().get("range"));
            if (uri.equals("/proxy")) return proxy(session.getParms().get("url"), session.getRemoteIpAddress());
            return stream(App.instance.getAssets().open(uri.substring(1)), -1, uri);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
    }

    /** This device as /device describes it: its id, name, base URL, and 1 for a TV, 0 else. */
    public static JsonObject device() {
        JsonObject device = new JsonObject();
        device.addProperty("uuid", LocalDevice.instance.getId());
        device.addProperty("name", Build.MODEL);
        device.addProperty("ip", "http://" + Network.getIp() + ":" + Proxy.getPort());
        int mode = App.instance.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        device.addProperty("type", mode == Configuration.UI_MODE_TYPE_TELEVISION ? 1 : 0);
        return device;
    }

    /** do=push plays a URL and do=search searches a word on the home screen; do=sync merges a sync. */
    private Response action(Map<String, String> params, String body) {
        String action = params.get("do");
        if ("push".equals(action)) EventDispatcher.getInstance().post(new ServerEvent(ServerEventType.PUSH, params.get("url")));
        else if ("search".equals(action)) EventDispatcher.getInstance().post(new ServerEvent(ServerEventType.SEARCH, params.get("word")));
        else if ("sync".equals(action)) return json(SyncDialog.receive(JsonParser.parseString(body).getAsJsonObject()));
        else return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "unknown action");
        return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "OK");
    }

    /**
     * The file, or the part that a "Range: bytes=start-[end]" header asks for (206, as a renderer
     * seeking in a cast file asks); a start past the end gets 416. A file in the app's private
     * data gets 403, except in its cache, where a picked document's copy is played and cast.
     */
    private Response file(File file, String range) throws IOException {
        String path = file.getCanonicalPath();
        String data = new File(App.instance.getApplicationInfo().dataDir).getCanonicalPath();
        String cache = App.instance.getCacheDir().getCanonicalPath();
        if (path.startsWith(data + File.separator) && !path.startsWith(cache + File.separator)) return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "forbidden");
        long length = file.length();
        if (range == null || !range.startsWith("bytes=")) {
            Response whole = stream(new FileInputStream(file), length, file.getName());
            whole.addHeader("Accept-Ranges", "bytes");
            return whole;
        }
        String[] bounds = range.substring(6).split("-", -1);
        long start = bounds[0].isEmpty() ? Math.max(0, length - Long.parseLong(bounds[1])) : Long.parseLong(bounds[0]);
        long end = bounds[0].isEmpty() || bounds[1].isEmpty() ? length - 1 : Math.min(Long.parseLong(bounds[1]), length - 1);
        if (start >= length || end < start) {
            Response refused = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
            refused.addHeader("Content-Range", "bytes */" + length);
            return refused;
        }
        FileInputStream in = new FileInputStream(file);
        in.skip(start);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        Response part = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, type != null ? type : "application/octet-stream", in, end - start + 1);
        part.addHeader("Accept-Ranges", "bytes");
        part.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
        return part;
    }

    /**
     * The players' requests through this device: the body of {@code url} as its origin answers it.
     * A caller on the LAN (a cast renderer) gets 403 for a URL of this device's or its network's
     * own services.
     */
    private Response proxy(String url, String caller) throws IOException {
        if (!InetAddress.getByName(caller).isLoopbackAddress()) {
            for (InetAddress address : InetAddress.getAllByName(HttpUrl.get(url).host())) {
                if (address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress() || address.isAnyLocalAddress()) {
                    return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "forbidden");
                }
            }
        }
        okhttp3.Response fetched = HttpClientHolder.getClient().newCall(new Request.Builder().url(url).build()).execute();
        String type = fetched.header("Content-Type", "application/octet-stream");
        return newFixedLengthResponse(Response.Status.lookup(fetched.code()), type, fetched.body().byteStream(), fetched.body().contentLength());
    }

    private static Response stream(InputStream in, long length, String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        type = type != null ? type : "application/octet-stream";
        return length >= 0 ? newFixedLengthResponse(Response.Status.OK, type, in, length) : newChunkedResponse(Response.Status.OK, type, in);
    }

    private static Response json(JsonObject object) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", object.toString());
    }
}
