/*
 * Writes a two-frame GIF by hand and runs GifDrawable and its tasks over it. Each test gets a new
 * temporary file from twoFrameGif. Playback is polled on the real clock, while the main looper is
 * idled on a simulated clock before the listener's record is checked. Pixels are compared with the
 * first two palette colours as ARGB ints.
 */
package pl.droidsonroids.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A two-frame GIF played by the render, seek and reset tasks. */
@RunWith(RobolectricTestRunner.class)
public class GifTasksTest {
    /**
     * These are palette entries 0 and 1 as ARGB at full opacity.
     */
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    /** A 2x2 GIF, palette red, blue, green, black: a red frame, then a blue one, played once. */
    public static File twoFrameGif() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("GIF89a".getBytes("US-ASCII"));
        // The logical screen is 2x2, with 16-bit little-endian sizes. 0x81 sets the global colour
        // table flag with size field 1, so 2^(1+1) = 4 entries follow. The background index and
        // aspect byte are 0.
        out.write(new byte[] {2, 0, 2, 0, (byte) 0x81, 0, 0});
        // The twelve bytes are four RGB triples, one per palette entry.
        out.write(new byte[] {(byte) 255, 0, 0, 0, 0, (byte) 255, 0, (byte) 255, 0, 0, 0, 0});
        // This is the application extension: label 0xFF, then block size 11 for the NETSCAPE2.0
        // identifier.
        out.write(new byte[] {0x21, (byte) 0xFF, 11});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        // A 3-byte sub-block holds id 1 and the 16-bit little-endian loop count 1, then the block
        // terminator follows.
        out.write(new byte[] {3, 1, 1, 0, 0});
        for (int color = 0; color < 2; color++) {
            // This graphic control extension has packed byte 0, a delay of 5 hundredths of a
            // second (50 ms), transparent index 0 and a terminator.
            out.write(new byte[] {0x21, (byte) 0xF9, 4, 0, 5, 0, 0, 0});
            // The image descriptor places a 2x2 image at 0,0 with no local table. LZW minimum code
            // size 2 follows, so the clear code is 4, the end code is 5 and codes start 3 bits
            // wide.
            out.write(new byte[] {0x2C, 0, 0, 0, 0, 2, 0, 2, 0, 0, 2});
            // Each pixel as a clear code then its index, so every code stays 3 bits wide.
            int[] codes = {4, color, 4, color, 4, color, 4, color, 5};
            long bits = 0;
            for (int i = 0; i < codes.length; i++) {
                // Codes are packed least-significant bit first, three bits each, so the nine codes
                // take 27 bits.
                bits |= (long) codes[i] << (3 * i);
            }
            // 27 bits round up to 4 bytes, written as one data sub-block after its length byte.
            int bytes = (codes.length * 3 + 7) / 8;
            out.write(bytes);
            for (int i = 0; i < bytes; i++) {
                out.write((int) (bits >>> (8 * i)) & 0xFF);
            }
            // A zero-length sub-block ends the frame's image data.
            out.write(0);
        }
        // This is the GIF trailer.
        out.write(0x3B);
        File file = File.createTempFile("two", ".gif");
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    @Test
    public void playsEachFrameOnceThenStopsAndTellsTheListener() throws Exception {
        GifDrawable gif = new GifDrawable(twoFrameGif());
        List<Integer> loops = new ArrayList<>();
        gif.n.add(loops::add);

        gif.start();
        long deadline = System.currentTimeMillis() + 5000;
        // Polls every 10 ms for at most five seconds of real time.
        while (gif.h && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertFalse(gif.h);
        assertEquals(Long.MIN_VALUE, gif.i);
        assertEquals(1, gif.m.a());
        assertEquals(BLUE, gif.l.getPixel(1, 1));
        // The loop list is read only after the main looper has run what was posted within a
        // simulated second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(0), loops);

        // Seeking back to the first frame shows it again.
        new b_2(gif, gif, 0).run();
        assertEquals(RED, gif.l.getPixel(0, 0));
        assertEquals(0, gif.m.a());

        // Reset then start plays it from the beginning once more.
        new a_2(gif, gif).run();
        deadline = System.currentTimeMillis() + 5000;
        while (gif.h && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(BLUE, gif.l.getPixel(0, 1));
    }

    @Test
    public void tasksSkipAReleasedGif() throws Exception {
        GifDrawable gif = new GifDrawable(twoFrameGif());
        new b_2(gif, gif, 1).run();
        assertEquals(BLUE, gif.l.getPixel(0, 0));
        // After this assignment, the next task run leaves pixel (0, 0) blue and m.a() at 1.
        gif.m.a = 0;
        new b_2(gif, gif, 0).run();
        assertEquals(BLUE, gif.l.getPixel(0, 0));
        assertEquals(1, gif.m.a());
    }
}
