/*
 * Builds a small MMT/TLV recording in memory and reads it back. tlv wraps an MMTP packet,
 * packageAccess and asset build the signalling that names a video asset and an audio asset by
 * packet id, and mpu wraps one sample. read drives the extractor until end of input, feeding
 * Collector, which logs formats and then sample lines per track id, so each track's log starts
 * with its format. The other tests play the recording through the player, cut it short or replace
 * it, and bury it behind 140000 zero bytes.
 */
package mmtp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import app.media.extractor.d_2;
import app.player.PlayerBuilder;

import com.solreza.app.Start;

import extractor.DefaultExtractorInput;
import extractor.Extractor;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.SeekMap;
import extractor.TrackOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import media.Format;
import media.Item;
import media.engine.PlayerCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An MMT/TLV recording, built by the TLV (ARIB STD-B32) and MMTP (ISO/IEC 23008-1, ARIB STD-B60) layouts, read through the app's extractor. */
@RunWith(RobolectricTestRunner.class)
public class TlvExtractorTest {
    /**
     * This value is written as the 64-bit presentation time of MPU 1 in each asset's timestamp
     * descriptor. The samples of that MPU are still expected at time 0.
     */
    private static final long NTP_TIME = 0xE8000000_80000000L;

    /** A TLV packet of type 3 (compressed IP) with a 0x61 header (no IP/UDP header) around an MMTP packet. */
    private static byte[] tlv(int packetId, int payloadType, long sequence, byte[] payload) {
        // The header is twelve bytes: a first byte of 0x01, the payload type (0 for MPU data, 2
        // for the signalling message here), the 16-bit packet id, a fixed 32-bit timestamp and the
        // 32-bit sequence number. The payload follows.
        ByteBuffer mmtp = ByteBuffer.allocate(12 + payload.length);
        mmtp.put((byte) 0x01).put((byte) payloadType).putShort((short) packetId).putInt(0x12340000).putInt((int) sequence).put(payload);
        // There are four TLV header bytes (sync byte 0x7F, type, 16-bit length) and three
        // compressed-IP bytes. The length counts those three bytes plus the MMTP packet, so a
        // 165-byte MMTP packet gives a length of 168 and a 172-byte array.
        ByteBuffer tlv = ByteBuffer.allocate(4 + 3 + mmtp.capacity());
        // The short 1 << 4 carries context id 1 in its upper 12 bits and sequence 0 in its low 4
        // bits.
        tlv.put((byte) 0x7F).put((byte) 3).putShort((short) (3 + mmtp.capacity())).putShort((short) (1 << 4)).put((byte) 0x61).put(mmtp.array());
        return tlv.array();
    }

    private static byte[] descriptor(int tag, byte[] body) {
        // The layout is a 16-bit tag, an 8-bit body length, then the body. A body longer than 255
        // bytes does not fit the length byte.
        return ByteBuffer.allocate(3 + body.length).putShort((short) tag).put((byte) body.length).put(body).array();
    }

    private static byte[] asset(String type, int packetId, int timescale, int ptsOffset, byte[] component) {
        // The timestamp descriptor body is MPU sequence number 1 followed by its 64-bit
        // presentation time.
        byte[] timestamp = descriptor(0x0001, ByteBuffer.allocate(12).putInt(1).putLong(NTP_TIME).array());
        // The extended timestamp body is 17 bytes: a flag byte 0x05 and the timescale, then, for
        // MPU 1, a zero byte, a zero decoding-time offset, one access unit and its two 16-bit
        // offsets. The first offset is 0 and the second is ptsOffset.
        byte[] extended = descriptor(0x8026, ByteBuffer.allocate(17).put((byte) 0x05).putInt(timescale)
                .putInt(1).put((byte) 0).putShort((short) 0).put((byte) 1).putShort((short) 0).putShort((short) ptsOffset).array());
        int descriptors = timestamp.length + extended.length + component.length;
        // The 17 fixed bytes are an empty asset id (a type byte, a 32-bit scheme and a zero
        // length), the four-letter asset type, a flag byte, and one location of type 0 that
        // carries the packet id. The 16-bit length of the descriptors that follow comes last.
        return ByteBuffer.allocate(17 + descriptors).put((byte) 0).putInt(0).put((byte) 0).put(type.getBytes())
                .put((byte) 0).put((byte) 1).put((byte) 0).putShort((short) packetId).putShort((short) descriptors)
                .put(timestamp).put(extended).put(component).array();
    }

    /** A PA message holding an MP table of an HEVC video and an AAC (LATM) audio asset. */
    private static byte[] packageAccess() {
        // Packet id 0x100 matches the video MPU in recording. The component descriptor ends with
        // the language code jpn, which the video format is expected to carry.
        byte[] video = asset("hev1", 0x100, 90000, 3003, descriptor(0x8010,
                new byte[] {0x66, 0x04, 0, 0, 0, 'j', 'p', 'n'}));
        // The stream type byte 0x11 is the MPEG-2 systems code for LATM AAC. That matches the
        // audio/mp4a-latm format checked later.
        byte[] audio = asset("mp4a", 0x200, 48000, 1024, descriptor(0x8014,
                new byte[] {0x03, 0x03, 0, 0x10, 0x11, (byte) 0xFF, 0x0E, 'j', 'p', 'n'}));
        // The table length counts the five bytes after it plus both assets. Those five bytes are
        // 0xFF, a zero package id length, a zero 16-bit descriptor length and an asset count of 2.
        int tableLength = 5 + video.length + audio.length;
        ByteBuffer table = ByteBuffer.allocate(4 + tableLength).put((byte) 0x20).put((byte) 0).putShort((short) tableLength)
                .put((byte) 0xFF).put((byte) 0).putShort((short) 0).put((byte) 2).put(video).put(audio);
        // The 32-bit message length covers the table count byte, the table's id, version and
        // 16-bit length, and the table itself.
        int messageLength = 1 + 4 + table.capacity();
        // Two zero bytes come before message id 0, version 0 and the 32-bit length. The message
        // then lists one table, with id 0x20.
        return ByteBuffer.allocate(2 + 9 + messageLength).put((byte) 0).put((byte) 0)
                .putShort((short) 0).put((byte) 0).putInt(messageLength)
                .put((byte) 1).put((byte) 0x20).put((byte) 0).putShort((short) table.capacity()).put(table.array()).array();
    }

    /** An MPU payload of one timed MFU of sequence number 1. */
    private static byte[] mpu(byte[] sample) {
        // The payload is a 16-bit length that counts everything after itself, a type byte 0x28, a
        // zero byte and MPU sequence number 1, then 14 zero bytes ahead of the sample data.
        ByteBuffer mpu = ByteBuffer.allocate(8 + 14 + sample.length);
        mpu.putShort((short) (mpu.capacity() - 2)).put((byte) 0x28).put((byte) 0).putInt(1).put(new byte[14]).put(sample);
        return mpu.array();
    }

    private static byte[] recording() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The PA message travels on packet id 0 with payload type 2, ahead of the media packets.
        // The media packets use the packet ids that its table names.
        out.write(tlv(0x0000, 2, 0, packageAccess()));
        // An HEVC IDR slice (NAL type 19, first slice of its picture) behind a 4-byte length.
        out.write(tlv(0x100, 0, 0, mpu(new byte[] {0, 0, 0, 4, 0x26, 0x01, (byte) 0x80, 0x11})));
        // These are four audio bytes on packet id 0x200. They are expected to come out as one
        // 4-byte sample that is not a key frame.
        out.write(tlv(0x200, 0, 0, mpu(new byte[] {0x21, 0x10, 0x05, 0x00})));
        return out.toByteArray();
    }

    /** Tracks by id: their formats, then "time:flags:size" per sample. */
    private static final class Collector implements ExtractorOutput {
        /**
         * LinkedHashMap keeps the tracks in the order the extractor opened them.
         */
        final Map<Integer, List<Object>> tracks = new LinkedHashMap<>();
        boolean ended;

        @Override
        public TrackOutput track(int id, int type) {
            // A repeated track id appends to the same log.
            List<Object> log = tracks.computeIfAbsent(id, k -> new ArrayList<>());
            return new TrackOutput() {
                @Override
                public void format(Format format) {
                    log.add(format);
                }

                @Override
                public void sampleData(int length, j1.ParsableByteArray data) {
                    // The sample bytes are skipped, so only sizes reach the log.
                    data.skipBytes(length);
                }

                @Override
                public void sampleMetadata(long timeUs, int flags, int size, int offset, extractor.CryptoData cryptoData) {
                    // For example, the video key frame logs as 0:1:8.
                    log.add(timeUs + ":" + flags + ":" + size);
                }
            };
        }

        @Override
        public void endTracks() {
            ended = true;
        }

        @Override
        public void seekMap(SeekMap seekMap) {
        }
    }

    private static Collector read(byte[] file) throws IOException {
        Collector output = new Collector();
        d_2 extractor = new d_2();
        extractor.init(output);
        DefaultExtractorInput input = new DefaultExtractorInput(new ByteArrayInputStream(file), 0, file.length);
        while (extractor.read(input, new PositionHolder()) != Extractor.RESULT_END_OF_INPUT) {
        }
        return output;
    }

    @Test
    public void readsTracksAndSamplesOfARecording() throws IOException {
        Collector output = read(recording());

        assertEquals(true, output.ended);
        // The two assets become track ids 1 << 16 and (1 << 16) + 1, in the order the table lists
        // them.
        List<Object> video = output.tracks.get(1 << 16);
        List<Object> audio = output.tracks.get((1 << 16) + 1);
        assertEquals("video/hevc", ((Format) video.get(0)).sampleMimeType);
        assertEquals("jpn", ((Format) video.get(0)).language);
        // The length prefix becomes a start code; a random-access MFU is a key frame at the MPU's time.
        assertEquals(Arrays.asList("0:1:8"), video.subList(1, video.size()));
        assertEquals("audio/mp4a-latm", ((Format) audio.get(0)).sampleMimeType);
        assertEquals(Arrays.asList("0:0:4"), audio.subList(1, audio.size()));
        assertEquals("video/mmt-tlv", ((Format) output.tracks.get(2130706432).get(0)).sampleMimeType);
    }

    @Test
    public void theEnginePlaysARecordingWithItsVideoAndAudioTracks() throws Exception {
        File file = File.createTempFile("recording", ".mmts");
        Files.write(file.toPath(), recording());
        PlayerCore player = new PlayerCore(new PlayerBuilder(RuntimeEnvironment.getApplication()));
        player.setMediaItem(Item.fromUri(Uri.fromFile(file)));
        player.prepare();
        Start.idle(5000, () -> player.getPlaybackState() == PlayerCore.STATE_READY);

        assertEquals(PlayerCore.STATE_READY, player.getPlaybackState());
        // The data track, then the video and audio tracks that the package table names.
        assertEquals(3, player.trackCount);
        assertEquals("audio/mp4a-latm", player.audioFormat.sampleMimeType);
        player.release();
        file.delete();
    }

    @Test
    public void rejectsTruncatedAndForeignFiles() throws IOException {
        byte[] file = recording();
        // Forty bytes end inside the first TLV packet, which is 172 bytes long, before the PA
        // message is complete. The read is expected to fail with an IOException.
        assertThrows(IOException.class, () -> read(Arrays.copyOf(file, 40)));
        // No byte of this WAV header is the TLV sync byte 0x7F.
        byte[] foreign = "RIFF\0\0\0\0WAVEfmt ".getBytes();
        assertThrows(IOException.class, () -> read(foreign));
    }

    @Test
    public void findsARecordingBehindMoreJunkThanOneSearchCovers() throws IOException {
        byte[] recording = recording();
        // A new byte array is all zeros, so the recording starts after 140000 zero bytes.
        byte[] file = new byte[140000 + recording.length];
        System.arraycopy(recording, 0, file, 140000, recording.length);
        Collector output = new Collector();
        TlvExtractor extractor = new TlvExtractor(null, 0);
        extractor.init(output);
        DefaultExtractorInput input = new DefaultExtractorInput(new ByteArrayInputStream(file), 0, file.length);
        // The loop is capped at 100 reads, so an extractor that never reaches the end makes the
        // assertions fail instead of hanging the test.
        for (int reads = 0; reads < 100 && extractor.read(input, new PositionHolder()) != Extractor.RESULT_END_OF_INPUT; reads++) {
        }
        assertEquals(true, output.ended);
        // Only the first video sample is checked.
        assertEquals(Arrays.asList("0:1:8"), output.tracks.get(1 << 16).subList(1, 2));
    }
}
