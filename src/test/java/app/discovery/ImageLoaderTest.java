/*
 * Serves an 8x8 solid red PNG from a NanoHTTPD server on the loopback address and checks three
 * things about ImageLoader: it puts the image into an ImageView, it shows an error drawable for a
 * URL that fails, and it remembers that failure. Every request the server sees is logged as its
 * path followed by its User-Agent, so tests can count fetches and see which HTTP client made them.
 * A fresh image and server are made before each test and the server is stopped after it, so
 * request counts never carry over. Loads finish asynchronously, so tests poll through await, which
 * also runs queued main-looper work.
 */
package app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ImageView;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Pictures served on 127.0.0.1 shown in an image view through Glide and its OkHttp loader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private NanoHTTPD server;
    /** The User-Agent of each request the server saw, by path. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Encoded once per test in start and handed out unchanged for every hit on /poster.png.
     */
    private byte[] png;

    @Before
    public void start() throws Exception {
        // NATIVE graphics mode makes Robolectric draw and encode real pixels, so the PNG really is
        // red and the decoded bitmap can be checked pixel by pixel.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        // Port 0 asks the system for any free port; url reads the chosen one back, so it only
        // works after start has run.
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                requests.add(session.getUri() + " " + session.getHeaders().get("user-agent"));
                if (session.getUri().equals("/poster.png")) {
                    // A fixed length taken from png.length gives the client a Content-Length and a
                    // complete body.
                    return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(png), png.length);
                }
                // Any other path is a 404, which is how the failure test makes a load fail.
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "missing");
            }
        };
        // The second argument runs the server threads as daemons.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getListeningPort() + path;
    }

    private static Drawable await(ImageView view, Class<?> type) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // callbacks posted there run; the drawable is returned even on timeout, so the caller's
        // assertion reports what was there.
        for (int i = 0; i < 500 && !type.isInstance(view.getDrawable()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void showsAServedImageThroughOkHttp() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.load(view, "Poster", url("/poster.png"), false);

        Drawable drawable = await(view, BitmapDrawable.class);
        assertTrue(drawable instanceof BitmapDrawable);
        // The centre pixel of the 8x8 image proves the served bytes were decoded, not just that
        // some bitmap was set.
        assertEquals(Color.RED, ((BitmapDrawable) drawable).getBitmap().getPixel(4, 4));
        assertEquals("Poster", view.getContentDescription());
        assertEquals(1, requests.size());
        // Exactly one request, with a User-Agent starting with okhttp/, shows that OkHttp did the
        // fetch; the assertion message shows the logged line on failure.
        assertTrue(requests.get(0), requests.get(0).startsWith("/poster.png okhttp/"));

        ImageLoader.clear(view);
        assertNull(view.getDrawable());
    }

    @Test
    public void aFailedUrlShowsTheErrorImageAndIsNotFetchedAgain() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String missing = url("/missing.png");
        ImageLoader.load(view, "Gone", missing, false);

        // A GradientDrawable is what ends up in the view after the 404.
        assertTrue(await(view, GradientDrawable.class) instanceof GradientDrawable);
        assertTrue(ImageLoader.failedKeys.contains(missing));

        ImageView again = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.load(again, "Gone", missing, false);
        // Checked without await: the second load must set the error drawable at once, and a
        // request count still at one shows the URL was not fetched again.
        assertTrue(again.getDrawable() instanceof GradientDrawable);
        assertEquals(1, requests.size());
    }
}
