/*
 * Builds an ASF file byte by byte and runs AsfExtractor over it. It checks the formats of both
 * streams, the sample times and bytes, the key-frame flags, the duration and the seek points, and
 * that reading again from a seek point emits the later samples. The helpers nest: packet() makes
 * one fixed-size data packet, and streamProperties() and object() wrap header children in
 * GUID-and-size objects. asf() joins these into the Header Object, the Data Object header and the
 * packets. A second test damages the leading GUID and truncates the file to check the errors.
 */
package asf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import extractor.FakeExtractorOutput;
import extractor.FakeExtractorOutput.FakeTrackOutput;
import extractor.SeekPoints;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import media.Format;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An ASF file built by the ASF specification's layout: a Header Object (File Properties, an audio
 * and a video Stream Properties Object) and a Data Object of fixed-size packets with one payload
 * each.
 */
@RunWith(RobolectricTestRunner.class)
public class AsfExtractorTest {

    /**
     * Every packet is exactly this long. The File Properties Object gives it as both the minimum
     * and the maximum packet size, and packet() pads to it.
     */
    private static final int PACKET_SIZE = 200;
    /**
     * Presentation times in the packets include this preroll, which the extractor subtracts: a
     * payload at PREROLL_MS comes out at 0 µs and one at PREROLL_MS + 40 at 40,000 µs.
     */
    private static final int PREROLL_MS = 3000;

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * An ASF object is a 16-byte GUID, then an 8-byte little-endian size that counts those 24
     * bytes, then the body.
     */
    private static byte[] object(byte[] guid, byte[] body) {
        return le(24 + body.length).put(guid).putLong(24 + body.length).put(body).array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] streamProperties(byte[] typeGuid, int streamNumber, byte[] typeSpecific) {
        // 54 fixed bytes precede the type-specific data: the stream type GUID, an all-zero error
        // correction type GUID, the time offset, the two data lengths, the flags that carry the
        // stream number, and a reserved dword.
        return object(AsfUtil.STREAM_PROPERTIES_GUID, le(54 + typeSpecific.length).put(typeGuid).put(new byte[16])
                .putLong(0).putInt(typeSpecific.length).putInt(0).putShort((short) streamNumber).putInt(0)
                .put(typeSpecific).array());
    }

    /** One packet: error correction 0x82 0 0, a byte padding length, one payload with 8 bytes of replicated data. */
    private static byte[] packet(int streamByte, int objectOffset, int objectSize, int presentationMs, byte[] data) {
        ByteBuffer packet = le(PACKET_SIZE);
        // Each packet has 27 bytes of headers. Six are flag and padding-length bytes, then 4 for
        // send time, 2 for duration, 1 for the stream, 1 for the media object number, 4 for the
        // offset, 1 for the replicated length and 8 replicated bytes. With 100 data bytes the
        // padding is 200 - 27 - 100 = 73.
        int padding = PACKET_SIZE - 27 - data.length;
        // 0x08 marks a byte-sized padding length with no packet length or sequence. 0x5D gives a
        // byte-sized stream number, object number and replicated-data length, and a dword object
        // offset.
        packet.put((byte) 0x82).put((byte) 0).put((byte) 0).put((byte) 0x08).put((byte) 0x5D).put((byte) padding)
                .putInt(presentationMs).putShort((short) 0);
        // The replicated data is the whole media object's size and then its presentation time, so
        // both fragments of a split object carry the same size and time.
        packet.put((byte) streamByte).put((byte) 0).putInt(objectOffset).put((byte) 8).putInt(objectSize)
                .putInt(presentationMs).put(data);
        return packet.array();
    }

    private static byte[] bytes(int length, int value) {
        byte[] data = new byte[length];
        Arrays.fill(data, (byte) value);
        return data;
    }

    private static byte[] asf(byte[]... packets) {
        // Play duration is in 100-ns units and includes the preroll: 3,200 ms minus the 3,000 ms
        // preroll leaves the 200,000 µs asserted below. The flags value 2 marks the file seekable,
        // and 128,000 is the maximum bitrate.
        byte[] fileProperties = object(AsfUtil.FILE_PROPERTIES_GUID, le(80).put(new byte[16]).putLong(0).putLong(0)
                .putLong(packets.length).putLong((PREROLL_MS + 200) * 10_000L).putLong(0).putLong(PREROLL_MS)
                .putInt(2).putInt(PACKET_SIZE).putInt(PACKET_SIZE).putInt(128_000).array());
        // WAVEFORMATEX: WMA 2, stereo, 44.1 kHz, 16000 bytes a second, block align 1487, 10 extra bytes.
        byte[] audio = streamProperties(AsfUtil.AUDIO_STREAM_GUID, 1, le(28).putShort((short) 0x161)
                .putShort((short) 2).putInt(44100).putInt(16000).putShort((short) 1487).putShort((short) 16)
                .putShort((short) 10).put(bytes(10, 7)).array());
        // Encoded size, flags, format data size, then a 40-byte BITMAPINFOHEADER with FOURCC WMV2.
        byte[] video = streamProperties(AsfUtil.VIDEO_STREAM_GUID, 2, le(51).putInt(320).putInt(240).put((byte) 2)
                .putShort((short) 40).putInt(40).putInt(320).putInt(240).putShort((short) 1).putShort((short) 24)
                .put("WMV2".getBytes()).put(new byte[20]).array());
        byte[] children = concat(fileProperties, audio, video);
        // The header has 30 bytes before its children: the GUID, the size, a child count of 3 and
        // the two reserved bytes 1 and 2.
        byte[] header = concat(AsfUtil.HEADER_OBJECT_GUID, le(8).putLong(30 + children.length).array(),
                le(6).putInt(3).put((byte) 1).put((byte) 2).array(), children);
        // The Data Object's own header is 50 bytes: GUID, size, file ID, packet count and 2
        // reserved bytes. The packets start right after it.
        byte[] data = concat(AsfUtil.DATA_OBJECT_GUID, le(8).putLong(50 + packets.length * PACKET_SIZE).array(),
                new byte[16], le(8).putLong(packets.length).array(), new byte[2]);
        return concat(header, data, concat(packets));
    }

    @Test
    public void readsTracksSamplesAndSeeks() throws Exception {
        // 0x82 sets the key-frame bit on stream 2. The 0x02 payloads form a later video object and
        // carry no key-frame bit.
        byte[] file = asf(
                packet(0x01, 0, 100, PREROLL_MS, bytes(100, 1)),
                packet(0x82, 0, 100, PREROLL_MS, bytes(100, 2)),
                packet(0x01, 0, 100, PREROLL_MS + 40, bytes(100, 3)),
                // A 150-byte video object in two fragments.
                packet(0x02, 0, 150, PREROLL_MS + 100, bytes(100, 4)),
                packet(0x02, 100, 150, PREROLL_MS + 100, bytes(50, 5)));
        // The five packets are the last blocks of the file, so this is where the first one starts.
        int dataStart = file.length - 5 * PACKET_SIZE;

        AsfExtractor extractor = new AsfExtractor();
        assertTrue(extractor.sniff(FakeExtractorOutput.input(file, 0)));
        FakeExtractorOutput output = new FakeExtractorOutput();
        extractor.init(output);
        FakeExtractorOutput.readToEnd(extractor, file, FakeExtractorOutput.input(file, 0));

        assertTrue(output.tracksEnded);
        Format audio = output.tracks.get(1).lastFormat();
        assertEquals("audio/x-ms-wmav2", audio.sampleMimeType);
        assertEquals(2, audio.channelCount);
        assertEquals(44100, audio.sampleRate);
        assertEquals(1487, audio.blockAlign);
        Format video = output.tracks.get(2).lastFormat();
        assertEquals("video/x-ms-wmv2", video.sampleMimeType);
        assertEquals("wmv2", video.codecs);
        assertEquals(320, video.width);

        FakeTrackOutput audioTrack = output.tracks.get(1);
        assertEquals(Arrays.asList(0L, 40_000L), audioTrack.timesUs);
        assertArrayEquals(bytes(100, 3), audioTrack.samples.get(1));
        FakeTrackOutput videoTrack = output.tracks.get(2);
        assertEquals(Arrays.asList(0L, 100_000L), videoTrack.timesUs);
        assertArrayEquals(concat(bytes(100, 4), bytes(50, 5)), videoTrack.samples.get(1));
        // The first video payload was flagged as a key frame, the second object was not.
        assertEquals(Arrays.asList(1, 0), videoTrack.flags);

        // These numbers match five packets spread evenly over 200,000 µs, 40,000 µs each. So
        // 100,000 µs falls in packet 2, which starts at 80,000 µs.
        assertEquals(200_000, output.seekMap.getDurationUs());
        SeekPoints points = output.seekMap.getSeekPoints(100_000);
        assertEquals(dataStart + 2 * PACKET_SIZE, points.first.position);
        assertEquals(80_000, points.first.timeUs);

        // Reading from that packet emits its audio payload again at 40,000 µs, and the split video
        // object again as a third video sample.
        extractor.seek(points.first.position, points.first.timeUs);
        FakeExtractorOutput.readToEnd(extractor, file, FakeExtractorOutput.input(file, points.first.position));
        assertEquals(Arrays.asList(0L, 40_000L, 40_000L), audioTrack.timesUs);
        assertEquals(3, videoTrack.samples.size());
    }

    @Test
    public void rejectsForeignAndTruncatedFiles() throws Exception {
        byte[] file = asf(packet(0x01, 0, 100, PREROLL_MS, bytes(100, 1)));
        byte[] foreign = Arrays.copyOf(file, file.length);
        // Changing one byte of the Header Object GUID is enough for sniff to refuse the file and
        // for read to throw with this message.
        foreign[0] = 0x31;
        assertFalse(new AsfExtractor().sniff(FakeExtractorOutput.input(foreign, 0)));
        try {
            AsfExtractor extractor = new AsfExtractor();
            extractor.init(new FakeExtractorOutput());
            extractor.read(FakeExtractorOutput.input(foreign, 0), new extractor.PositionHolder());
            fail();
        } catch (IOException expected) {
            assertEquals("Not a valid ASF file: missing Header Object GUID", expected.getMessage());
        }

        // Cutting the file to 100 bytes ends it inside the Header Object, so reading runs out of
        // input.
        byte[] truncated = Arrays.copyOf(file, 100);
        AsfExtractor extractor = new AsfExtractor();
        extractor.init(new FakeExtractorOutput());
        try {
            extractor.read(FakeExtractorOutput.input(truncated, 0), new extractor.PositionHolder());
            fail();
        } catch (EOFException expected) {
            // The header claims more bytes than the file holds.
        }
    }
}
