/*
 * Starts the local HTTP server and the home screen, then calls each route with OkHttp and checks
 * the answers. It covers device info, the proxy, the key-value cache, file serving with ranges, a
 * pushed URL opening the video screen, the remote-control state and a history sync. The server is
 * shut down before and after the test, so no other instance holds the port. Every response becomes
 * a "code body" string for the asserts.
 */
package app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import app.prefs.Prefs;
import app.remote.LocalDevice;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solreza.app.App;
import com.solreza.app.Start;
import com.solreza.app.bean.History;
import com.solreza.app.service.PlaybackService;
import com.solreza.app.ui.activity.HomeActivity;
import com.solreza.app.ui.activity.VideoActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppServer;

/**
 * The local server that the home screen starts at the "lan_ip" address: who this device is, the
 * spiders' cache, files, the proxy, a pushed URL, the remote control's status and a sync that
 * another device sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LocalServerTest {
    /**
     * Matches the lan_ip pref the test sets, so both the server's address and the device's
     * reported ip equal this.
     */
    private static final String BASE = "http://127.0.0.2:9978";

    /**
     * Posts the body as JSON when it is non-null and sends a GET otherwise; the result is the
     * status code, a space and the body, for example "200 OK".
     */
    private static String call(String path, String body) throws Exception {
        Request.Builder request = new Request.Builder().url(BASE + path);
        if (body != null) request.post(RequestBody.create(MediaType.parse("application/json"), body));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.code() + " " + response.body().string();
        }
    }

    /** A GET with a Range header: the status, the Content-Range and the body. */
    private static String range(String path, String range) throws Exception {
        Request request = new Request.Builder().url(BASE + path).header("Range", range).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code() + " " + response.header("Content-Range") + " " + response.body().string();
        }
    }

    @Test
    public void homeScreenServesItsRoutes() throws Exception {
        LocalServer.shutdown();
        Prefs.putString("lan_ip", "127.0.0.2");
        AppServer server = Start.serve();
        try {
            HomeActivity home = Start.launch();
            // substring(4) drops the three-digit code and its space, leaving only the JSON.
            JsonObject device = JsonParser.parseString(call("/device", null).substring(4)).getAsJsonObject();
            assertEquals(LocalDevice.instance.getId(), device.get("uuid").getAsString());
            assertEquals(BASE, device.get("ip").getAsString());
            // The proxy fetches this server's own /device route and passes its body through
            // unchanged.
            assertEquals("200 " + device, call("/proxy?url=" + Uri.encode(BASE + "/device"), null));

            assertEquals("200 OK", call("/cache?do=set&rule=r&key=k&value=v", null));
            assertEquals("200 v", call("/cache?do=get&rule=r&key=k", null));
            call("/cache?do=del&rule=r&key=k", null);
            // After del, get still answers 200, but with an empty body.
            assertEquals("200 ", call("/cache?do=get&rule=r&key=k", null));

            File file = File.createTempFile("cast", ".txt");
            Files.write(file.toPath(), "frames".getBytes());
            assertEquals("200 frames", call("/file" + file.getAbsolutePath(), null));
            assertEquals(404, Integer.parseInt(call("/file/nowhere.mp4", null).substring(0, 3)));
            // A renderer seeking in the file: the part a range asks for, the end, and none past it.
            assertEquals("206 bytes 2-4/6 ame", range("/file" + file.getAbsolutePath(), "bytes=2-4"));
            assertEquals("206 bytes 4-5/6 es", range("/file" + file.getAbsolutePath(), "bytes=-2"));
            assertEquals("416 bytes */6 ", range("/file" + file.getAbsolutePath(), "bytes=9-"));

            // Clears activities started earlier, so the next one seen is the one the push started.
            shadowOf(home).clearNextStartedActivities();
            call("/action?do=push&url=" + Uri.encode("http://127.0.0.1/a.mp4"), null);
            Start.idle(2000, () -> shadowOf(home).peekNextStartedActivity() != null);
            assertEquals(VideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            // The remote control's status: none without a playback service, the service's once it runs.
            assertEquals(503, Integer.parseInt(call("/state", null).substring(0, 3)));
            // Creating the service is enough for /state to stop answering 503.
            Robolectric.buildService(PlaybackService.class).create();
            AtomicReference<String> status = new AtomicReference<>();
            // The request runs on its own thread, so the test thread stays free to run Start.idle
            // while the answer is pending.
            new Thread(() -> {
                try {
                    status.set(call("/state", null));
                } catch (Exception e) {
                    status.set(e.toString());
                }
            }).start();
            Start.idle(3000, () -> status.get() != null);
            assertEquals("200 {}", status.get());

            // Another device's sync, both ways: its entry joins this device's history.
            String answer = call("/action?do=sync", "{\"type\":\"history\",\"mode\":0,\"items\":[{\"key\":\"s@@@1\","
                    + "\"vodName\":\"乙\",\"cid\":7,\"createTime\":5}]}");
            // The reply carries this device's items. The posted entry is stored asynchronously,
            // hence the wait before reading it.
            assertTrue(answer, answer.startsWith("200 {\"items\":["));
            Start.idle(2000, () -> History.find("s@@@1") != null);
            assertEquals("乙", History.find("s@@@1").getVodName());
        } finally {
            // Runs in finally, so a failed assert leaves no server behind for other tests.
            LocalServer.shutdown();
            Start.stop(server);
        }
    }
}
