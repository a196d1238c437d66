/*
 * Builds a five-packet Blu-ray transport stream of a PAT, a PMT listing H.264 and AC-3 streams,
 * and three PES packets. It then checks that the extractor built by SampleRangeExtractors for a
 * clip range turns the stream into two tracks with rebased times, exact sample bytes and key
 * flags, plus a seek map built from the range list. clip is also reused by DiscMediaSourceTest for
 * its Blu-ray image. Sniffing must reject a stream whose packets lose their sync byte at 192-byte
 * spacing.
 */
package app.dorrerel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bluray.ClipInfo;
import bluray.ClipRange;

import extractor.FakeExtractorOutput;
import extractor.FakeExtractorOutput.FakeTrackOutput;
import extractor.SeekPoints;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import t2.q_2;

/** A Blu-ray M2TS range built by the BDAV layout: 192-byte source packets, PAT, PMT, then PES. */
public class SampleRangeExtractorsTest {
    private static final int VIDEO_PID = 0x1011;
    private static final int AUDIO_PID = 0x1100;

    /** A source packet: 4-byte arrival stamp, TS header, adaptation stuffing, then the payload. */
    private static byte[] packet(int pid, boolean unitStart, boolean randomAccess, byte[] payload, boolean stuffAfter) {
        // Starts as all 0xFF so unused header and padding bytes are already stuffing; the 4-byte
        // arrival stamp is then zeroed.
        byte[] p = new byte[192];
        Arrays.fill(p, (byte) 0xFF);
        p[0] = p[1] = p[2] = p[3] = 0;
        p[4] = 0x47;
        // The payload-unit-start flag plus the PID's top bits follow the 0x47 sync byte.
        p[5] = (byte) ((unitStart ? 0x40 : 0) | (pid >> 8));
        p[6] = (byte) pid;
        int pos = 8;
        // With stuffAfter the payload follows the header directly (0x10, payload only) and the
        // 0xFF tail pads the table; otherwise an adaptation field (0x30) pushes the payload to the
        // packet's end.
        if (stuffAfter) {
            p[7] = 0x10;
        } else {
            // For the first video packet, a 14-byte PES header plus 3 payload bytes make 17, so
            // the field is 166 bytes and the payload runs from 9 + 166 = 175 to 192.
            int length = 184 - payload.length - 1;
            p[7] = 0x30;
            p[8] = (byte) length;
            // 0x40 is the random-access indicator, set only on the first video packet.
            p[9] = (byte) (randomAccess ? 0x40 : 0);
            pos = 9 + length;
        }
        System.arraycopy(payload, 0, p, pos, payload.length);
        return p;
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /** A PES packet with a 90 kHz PTS and the given payload. */
    private static byte[] pes(int streamId, long pts, byte[] payload) {
        // The PES length is 0 (unbounded), the flags say a PTS follows in 5 header bytes, and the
        // 33-bit PTS is split with marker bits; the later cast to byte drops the high bits of each
        // value.
        byte[] head = bytes(0, 0, 1, streamId, 0, 0, 0x80, 0x80, 5,
                (int) (0x21 | ((pts >> 29) & 0x0E)), (int) (pts >> 22), (int) (((pts >> 14) & 0xFE) | 1),
                (int) (pts >> 7), (int) (((pts << 1) & 0xFE) | 1));
        byte[] all = Arrays.copyOf(head, head.length + payload.length);
        System.arraycopy(payload, 0, all, head.length, payload.length);
        return all;
    }

    static byte[] clip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PAT: program 1 at PID 0x100.
        out.write(packet(0, true, false, bytes(0, 0x00, 0xB0, 13, 0, 1, 0xC1, 0, 0, 0, 1, 0xE1, 0x00, 0, 0, 0, 0), true));
        // PMT: H.264 video and AC-3 audio.
        out.write(packet(0x100, true, false, bytes(0, 0x02, 0xB0, 23, 0, 1, 0xC1, 0, 0, 0xF0, 0x11, 0xF0, 0,
                0x1B, 0xF0, 0x11, 0xF0, 0, 0x81, 0xF1, 0x00, 0xF0, 0, 0, 0, 0, 0), true));
        // The in time is 45 kHz tick 90000 (2 s), so PTS 180000 (90 kHz) is time 0.
        out.write(packet(VIDEO_PID, true, true, pes(0xE0, 180000, bytes(1, 2, 3)), false));
        // 183600 is 3600 ticks, 40 ms, after the video start.
        out.write(packet(AUDIO_PID, true, false, pes(0xBD, 183600, bytes(9, 9)), false));
        out.write(packet(VIDEO_PID, true, false, pes(0xE0, 183600, bytes(4, 5)), false));
        return out.toByteArray();
    }

    @Test
    public void readsTheClipRangeToTracksAndSamplesAndSeeksByTheEpMap() throws Exception {
        ArrayList<ClipRange> ranges = new ArrayList<>();
        // Each range pairs a 45 kHz time with a byte offset: 2 s at packet 10 and 3 s at packet
        // 30.
        ranges.add(new ClipRange(90000, 192 * 10));
        ranges.add(new ClipRange(90000 + 45000, 192 * 30));
        ClipInfo clipInfo = new ClipInfo(new ArrayList(), ranges, 180000, null, null, null);
        // The last argument comes back as the seek map's duration checked below.
        q_2[] extractors = new SampleRangeExtractors(clipInfo, 192 * 10, 90000, 4_000_000).c();
        assertEquals(1, extractors.length);
        q_2 extractor = extractors[0];

        byte[] file = clip();
        assertTrue(extractor.sniff(FakeExtractorOutput.input(file, 0)));
        FakeExtractorOutput output = new FakeExtractorOutput();
        extractor.init(output);
        FakeExtractorOutput.readToEnd(extractor, file, FakeExtractorOutput.input(file, 0));

        assertTrue(output.tracksEnded);
        FakeTrackOutput video = output.tracks.get(VIDEO_PID);
        FakeTrackOutput audio = output.tracks.get(AUDIO_PID);
        assertEquals("video/avc", video.lastFormat().sampleMimeType);
        assertEquals("audio/ac3", audio.lastFormat().sampleMimeType);
        assertEquals(Arrays.asList(0L, 40000L), video.timesUs);
        // Flag 1 on the first video sample comes from its random-access bit; the second packet has
        // none.
        assertEquals(Arrays.asList(1, 0), video.flags);
        assertArrayEquals(bytes(1, 2, 3), video.samples.get(0));
        assertArrayEquals(bytes(4, 5), video.samples.get(1));
        assertArrayEquals(bytes(9, 9), audio.samples.get(0));
        assertEquals(4_000_000L, output.seekMap.getDurationUs());

        // 1.5 s falls after the EP_map entry at 1 s, which lies 20 packets into the range.
        SeekPoints points = output.seekMap.getSeekPoints(1_500_000);
        // The second range sits 30 packets from the file start, which is 20 past the first range's
        // 10, and its 3 s is 1 s after the 2 s that maps to time 0.
        assertEquals(1_000_000L, points.first.timeUs);
        assertEquals(192L * 20, points.first.position);
    }

    @Test
    public void rejectsATransportStreamWithout192BytePackets() throws Exception {
        byte[] file = clip();
        // Zeroing the second packet's sync byte, 4 bytes into it, breaks the 192-byte framing.
        file[192 + 4] = 0;
        assertFalse(new SampleRangeExtractors(null, 0, 0, 0).c()[0].sniff(FakeExtractorOutput.input(file, 0)));
    }
}
