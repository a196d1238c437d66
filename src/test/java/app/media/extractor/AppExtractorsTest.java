/*
 * Builds a small stereo DSF file in a temporary folder and plays it with a PlayerCore made from
 * the app's PlayerBuilder. Once the player reaches STATE_READY, the test checks the single track's
 * format and its length.
 */
package app.media.extractor;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import app.player.PlayerBuilder;

import com.solreza.app.Start;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import media.Item;
import media.engine.PlayerCore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine reads the app's own formats through the extractors the app registers. */
@RunWith(RobolectricTestRunner.class)
public class AppExtractorsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A stereo DSF file of one 4096-byte block per channel, by the DSF layout. */
    private static byte[] dsf() {
        // Header sizes: the DSD chunk is 28 bytes, fmt is 52 and the data header is 12, so 28 + 52
        // + 12 = 92 bytes come before two 4096-byte channel blocks.
        ByteBuffer buffer = ByteBuffer.allocate(92 + 8192).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("DSD ".getBytes(StandardCharsets.US_ASCII)).putLong(28).putLong(92 + 8192).putLong(0);
        // After the chunk size come version 1, format 0, channel type 2, two channels, 2822400 Hz,
        // 1 bit a sample, 8 * 4096 samples per channel, block size 4096 and a reserved zero.
        buffer.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putLong(52).putInt(1).putInt(0).putInt(2).putInt(2)
                .putInt(2822400).putInt(1).putLong(8 * 4096).putInt(4096).putInt(0);
        buffer.put("data".getBytes(StandardCharsets.US_ASCII)).putLong(12 + 8192);
        return buffer.array();
    }

    @Test
    public void playerReadsADsfFileThroughTheAppsExtractors() throws Exception {
        File file = folder.newFile("track.dsf");
        Files.write(file.toPath(), dsf());
        PlayerCore player = new PlayerCore(new PlayerBuilder(RuntimeEnvironment.getApplication()));
        player.setMediaItem(Item.fromUri(Uri.fromFile(file)));
        player.prepare();
        Start.idle(5000, () -> player.getPlaybackState() == PlayerCore.STATE_READY);

        assertEquals(PlayerCore.STATE_READY, player.getPlaybackState());
        assertEquals(1, player.trackCount);
        assertEquals("audio/vnd.dsd-lsbf-planar", player.audioFormat.sampleMimeType);
        // Worked number: 32768 samples * 1000 / 2822400 Hz is 11.6 ms, which integer division
        // turns into 11.
        assertEquals(8 * 4096 * 1000L / 2822400, player.getDuration());
        player.release();
    }
}
