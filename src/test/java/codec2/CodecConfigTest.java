/*
 * Checks how CodecConfig.createFromFormat turns a Format's initialization data into the extradata,
 * bitrate and bits per sample the native decoder gets, with one case per codec. A private helper
 * builds each Format from a MIME type, a PCM encoding and any number of initialization buffers.
 * Each case then compares the config's fields against bytes and numbers built by hand.
 */
package codec2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import media.Format;
import media.FormatBuilder;

import org.junit.Test;

/** Extradata and sample sizes for the native decoder, from formats as the extractors build them. */
public class CodecConfigTest {

    /**
     * The buffers become the initialization data list in the order they are passed. pcmEncoding is
     * written straight to the builder's field, and the non-PCM cases pass -1.
     */
    private static Format format(String mimeType, int pcmEncoding, byte[]... initializationData) {
        FormatBuilder builder = new FormatBuilder().setSampleMimeType(mimeType)
                .setInitializationData(Arrays.asList(initializationData));
        builder.pcmEncoding = pcmEncoding;
        return builder.build();
    }

    @Test
    public void buildsExtradataPerCodec() {
        // Vorbis: two big-endian 16-bit lengths around the comment and setup headers.
        CodecConfig vorbis = CodecConfig.createFromFormat(format("audio/vorbis", -1, new byte[] {1, 2, 3}, new byte[] {4, 5}));
        // Traced: 0,3 comes before the three-byte first buffer, and 0,2 comes before the two-byte
        // second buffer at the end.
        assertArrayEquals(new byte[] {0, 3, 1, 2, 3, 0, 0, 0, 2, 4, 5}, vorbis.extraData);

        // FLAC: the 34-byte STREAMINFO body behind "fLaC" and a type-0 block header.
        byte[] streamInfo = new byte[34];
        // A single repeated byte makes it easy to see that exactly the 34 body bytes come back,
        // with nothing shifted.
        Arrays.fill(streamInfo, (byte) 9);
        byte[] flacHeader = new byte[4 + 4 + 34];
        // 0x80 marks the last metadata block of type 0, and 0,0,34 is the block's 24-bit
        // big-endian length. This makes a 42-byte input: 8 header bytes followed by the body.
        System.arraycopy(new byte[] {'f', 'L', 'a', 'C', (byte) 0x80, 0, 0, 34}, 0, flacHeader, 0, 8);
        System.arraycopy(streamInfo, 0, flacHeader, 8, 34);
        // Only the 34-byte body is kept; the "fLaC" marker and the 4-byte block header are
        // dropped.
        assertArrayEquals(streamInfo, CodecConfig.createFromFormat(format("audio/flac", -1, flacHeader)).extraData);

        // WMA, as the ASF extractor builds it: extra data, then block align or bitrate as a big-endian int.
        CodecConfig wma = CodecConfig.createFromFormat(
                format("audio/x-ms-wmav2", 2, new byte[] {7, 7}, new byte[] {0, 0, 5, (byte) 0xCF}));
        assertArrayEquals(new byte[] {7, 7}, wma.extraData);
        // The second buffer is read as a big-endian int: 0,0,5,0xCF gives 5*256 + 207 = 1487.
        assertEquals(1487, wma.bitrate);
        // The 16 bits come from the PCM encoding 2 passed to the helper, not from the
        // initialization data.
        assertEquals(16, wma.bitsPerSample);

        // With no initialization buffers, extraData stays null, and encoding 21 gives 24 bits per
        // sample.
        CodecConfig none = CodecConfig.createFromFormat(format("audio/raw", 21));
        assertNull(none.extraData);
        assertEquals(24, none.bitsPerSample);
    }
}
