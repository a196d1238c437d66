/*
 * Starts a NanoHTTPD server on loopback whose serve passes matching paths to CacheHandler, then
 * calls /cache over OkHttp and checks both the response body and what Prefs holds. Keys are stored
 * as cache_ plus rule, an underscore and key, or as cache_ plus key when there is no rule.
 */
package app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.prefs.Prefs;

import com.solreza.app.App;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The local server's /cache route: set, get and delete a spider's value over HTTP on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CacheHandlerTest {
    private NanoHTTPD server;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void start() throws Exception {
        final CacheHandler handler = new CacheHandler();
        // Port 0 lets the system pick a free port, which is read back with getListeningPort.
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                String uri = session.getUri();
                // Paths the handler does not match fall through to NanoHTTPD's default response.
                return handler.matches(uri) ? handler.handle(session, uri, new HashMap()) : super.serve(session);
            }
        };
        // The true flag makes the server thread a daemon, so it cannot keep the test JVM alive.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String get(String query) throws Exception {
        String url = "http://127.0.0.1:" + server.getListeningPort() + "/cache?" + query;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // Reads the whole body inside try-with-resources, which closes the response.
            return response.body().string();
        }
    }

    @Test
    public void setsGetsAndDeletesAValue() throws Exception {
        assertEquals("OK", get("do=set&rule=site&key=token&value=abc"));
        assertEquals("abc", Prefs.getString("cache_site_token"));
        assertEquals("abc", get("do=get&rule=site&key=token"));

        // Without a rule the key stands alone.
        assertEquals("OK", get("do=set&key=plain&value=1"));
        assertEquals("1", Prefs.getString("cache_plain"));

        assertEquals("OK", get("do=del&rule=site&key=token"));
        assertFalse(Prefs.getPreferences().contains("cache_site_token"));
        // A key that is no longer stored answers with an empty body.
        assertEquals("", get("do=get&rule=site&key=token"));
    }
}
