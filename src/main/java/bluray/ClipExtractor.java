/*
 * Turns one byte range of an M2TS clip into tracks and samples, one 192-byte source packet per
 * read call. The PAT gives the PMT's PID; the PMT makes a track for each known stream type and
 * ends the track list; every other packet with a known PID is appended to that stream's pending
 * PES. A new unit start, or the end of input, flushes the pending PES as one sample. init must run
 * before read, because the PMT step needs the output.
 */
package bluray;

import androidx.media3.common.C;

import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.SeekMap;
import extractor.SeekPoint;
import extractor.SeekPoints;
import extractor.TrackOutput;

import j1.ParsableByteArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import media.Format;
import media.FormatBuilder;

import t2.q_2;

/**
 * Reads one byte range of a Blu-ray M2TS clip: 192-byte source packets (a 4-byte arrival stamp,
 * then a 188-byte transport packet), whose PAT and PMT name the elementary streams and whose PES
 * packets become samples, timed from the play item's in point.
 */
public final class ClipExtractor implements q_2 {
    /** A source packet: the 4-byte TP_extra_header and a transport packet. */
    private static final int PACKET_SIZE = 192;
    private static final int TRACK_TYPE_VIDEO = 2;
    private static final int TRACK_TYPE_TEXT = 3;

    /** The clip's CLPI, for its EP_map; null when the disc has none for this clip. */
    public final ClipInfo clipInfo;
    /** Where the range starts in the M2TS file; input position 0 is this byte. */
    public final long startOffset;
    /** The play item's in time in 45 kHz ticks: the PTS that maps to time 0. */
    public final long inTime;
    /** The range's play time in microseconds. */
    public final long durationUs;

    private final byte[] packet = new byte[PACKET_SIZE];
    /** Elementary streams by PID, once the PMT has named them. */
    private final HashMap<Integer, Stream> streams = new HashMap<>();
    private ExtractorOutput output;
    private int pmtPid = -1;
    /**
     * Set after the first PMT, so tracks are made and endTracks called once; later PMT sections
     * fall through to the stream lookup instead.
     */
    private boolean tracksEnded;

    public ClipExtractor(ClipInfo clipInfo, long startOffset, long inTime, long durationUs) {
        this.clipInfo = clipInfo;
        this.startOffset = startOffset;
        this.inTime = inTime;
        this.durationUs = durationUs;
    }

    /** One elementary stream: its output and the PES packet being gathered. */
    private static final class Stream {
        final TrackOutput output;
        final int trackType;
        final ByteArrayOutputStream pes = new ByteArrayOutputStream();
        /**
         * The random access indicator of the packet that began the current PES; it decides whether
         * a video sample is a key frame.
         */
        boolean randomAccess;
        long lastTimeUs;

        Stream(TrackOutput output, int trackType) {
            this.output = output;
            this.trackType = trackType;
        }
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Peeks 197 bytes: the sync byte sits at offset 4 of the first source packet and at offset
        // 196 of the next, and both must be 0x47. Shorter input is rejected.
        byte[] head = new byte[PACKET_SIZE + 5];
        if (!input.peekFully(head, 0, PACKET_SIZE + 5, true)) {
            return false;
        }
        return head[4] == 0x47 && head[PACKET_SIZE + 4] == 0x47;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
        output.seekMap(new ClipSeekMap());
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // When no further packet can be peeked at end of input, every pending PES is flushed
        // first, so the last samples are not lost.
        if (!input.peekFully(packet, 0, PACKET_SIZE, true)) {
            flushAll();
            return RESULT_END_OF_INPUT;
        }
        if (packet[4] != 0x47) {
            // Lost sync: step one byte and look again.
            input.resetPeekPosition();
            input.skipFully(1);
            return RESULT_CONTINUE;
        }
        input.readFully(packet, 0, PACKET_SIZE);
        int pid = ((packet[5] & 0x1F) << 8) | (packet[6] & 0xFF);
        boolean unitStart = (packet[5] & 0x40) != 0;
        // adaptation_field_control: bit 0x2 means an adaptation field follows the 4-byte header,
        // and bit 0x1 means a payload does.
        int adaptation = (packet[7] >> 4) & 0x3;
        int pos = 8;
        boolean randomAccess = false;
        if ((adaptation & 0x2) != 0) {
            // The field's first byte is its length; the random access flag (0x40 of the next byte)
            // is read only when the field is not empty, and pos skips the whole field. For
            // example, length 7 moves pos from 8 to 16.
            int length = packet[pos] & 0xFF;
            if (length > 0) {
                randomAccess = (packet[pos + 1] & 0x40) != 0;
            }
            pos += 1 + length;
        }
        if ((adaptation & 0x1) == 0 || pos >= PACKET_SIZE) {
            return RESULT_CONTINUE;
        }
        // PSI sections begin with a pointer_field, and adding 1 plus its value moves pos to the
        // table_id. Only unit-start packets are parsed, so a section spread over several packets
        // is read from its first packet alone.
        if (pid == 0 && unitStart) {
            readPat(pos + 1 + (packet[pos] & 0xFF));
        } else if (pid == pmtPid && unitStart && !tracksEnded) {
            readPmt(pos + 1 + (packet[pos] & 0xFF));
        } else {
            Stream stream = streams.get(pid);
            if (stream != null) {
                // A unit start first closes this stream's previous PES as a sample, then takes
                // this packet's random access flag for the new one.
                if (unitStart) {
                    flush(stream);
                    stream.randomAccess = randomAccess;
                }
                // Continuation packets are kept only while a PES is open, so data for a PES whose
                // start was missed, as after a seek, is dropped.
                if (unitStart || stream.pes.size() > 0) {
                    stream.pes.write(packet, pos, PACKET_SIZE - pos);
                }
            }
        }
        return RESULT_CONTINUE;
    }

    @Override
    public void seek(long position, long timeUs) {
        // Drops half-gathered PES data so bytes from before the seek never join a later packet;
        // tracks, the PMT PID and lastTimeUs are kept.
        for (Stream stream : streams.values()) {
            stream.pes.reset();
        }
    }

    @Override
    public void release() {
    }

    /** Finds the PMT's PID in a program association section. */
    private void readPat(int pos) {
        if (pos + 8 > PACKET_SIZE || packet[pos] != 0) {
            return;
        }
        // section_length counts the bytes after its own field, so the section ends at pos + 3 +
        // length, minus 4 for the CRC, capped at the packet. Example: pos 9 and length 13 give 21,
        // leaving one program entry at 17.
        int sectionEnd = Math.min(PACKET_SIZE, pos + 3 + (((packet[pos + 1] & 0x0F) << 8) | (packet[pos + 2] & 0xFF)) - 4);
        for (int i = pos + 8; i + 4 <= sectionEnd; i += 4) {
            int program = ((packet[i] & 0xFF) << 8) | (packet[i + 1] & 0xFF);
            // Program number 0 names the network PID, not a PMT, so it is skipped; the first other
            // program wins, and any later ones are ignored.
            if (program != 0) {
                pmtPid = ((packet[i + 2] & 0x1F) << 8) | (packet[i + 3] & 0xFF);
                return;
            }
        }
    }

    /** Makes a track for each elementary stream that a program map section lists. */
    private void readPmt(int pos) {
        if (pos + 12 > PACKET_SIZE || packet[pos] != 2) {
            return;
        }
        int sectionEnd = Math.min(PACKET_SIZE, pos + 3 + (((packet[pos + 1] & 0x0F) << 8) | (packet[pos + 2] & 0xFF)) - 4);
        int i = pos + 12 + (((packet[pos + 10] & 0x0F) << 8) | (packet[pos + 11] & 0xFF));
        while (i + 5 <= sectionEnd) {
            int streamType = packet[i] & 0xFF;
            int pid = ((packet[i + 1] & 0x1F) << 8) | (packet[i + 2] & 0xFF);
            // Each entry is 5 bytes plus its ES_info_length; i moves past it before the type is
            // checked, so skipped entries still advance.
            i += 5 + (((packet[i + 3] & 0x0F) << 8) | (packet[i + 4] & 0xFF));
            String mime = mimeType(streamType);
            if (mime == null || streams.containsKey(pid)) {
                continue;
            }
            int trackType = mime.startsWith("video/") ? TRACK_TYPE_VIDEO
                    : mime.startsWith("audio/") ? C.TRACK_TYPE_AUDIO : TRACK_TYPE_TEXT;
            TrackOutput trackOutput = output.track(pid, trackType);
            Format format = new FormatBuilder().setId(Integer.toString(pid))
                    .setContainerMimeType("video/mp2t").setSampleMimeType(mime).build();
            trackOutput.format(format);
            trackOutput.durationUs(durationUs);
            streams.put(pid, new Stream(trackOutput, trackType));
        }
        tracksEnded = true;
        output.endTracks();
    }

    /** The sample MIME type of a Blu-ray stream_coding_type, or null for one this reader skips. */
    static String mimeType(int streamType) {
        switch (streamType) {
            case 0x01:
            case 0x02:
                return "video/mpeg2";
            case 0x1B:
                return "video/avc";
            case 0x24:
                return "video/hevc";
            case 0xEA:
                return "video/wvc1";
            case 0x03:
            case 0x04:
                return "audio/mpeg";
            case 0x0F:
                return "audio/mp4a-latm";
            case 0x80:
                return "audio/x-bd-lpcm";
            case 0x81:
                return "audio/ac3";
            case 0x82:
                return "audio/vnd.dts";
            case 0x83:
                return "audio/true-hd";
            case 0x84:
            case 0xA1:
                return "audio/eac3";
            case 0x85:
            case 0x86:
            case 0xA2:
                return "audio/vnd.dts.hd";
            case 0x90:
                return "application/pgs";
            default:
                return null;
        }
    }

    private void flushAll() {
        for (Stream stream : streams.values()) {
            flush(stream);
        }
    }

    /** Hands a gathered PES packet's payload to its track as one sample. */
    private void flush(Stream stream) {
        byte[] pes = stream.pes.toByteArray();
        stream.pes.reset();
        // A PES needs the 00 00 01 start code and the 9 fixed bytes up to PES_header_data_length;
        // flushing an empty buffer also stops here.
        if (pes.length < 9 || pes[0] != 0 || pes[1] != 0 || pes[2] != 1) {
            return;
        }
        int payloadStart = 9 + (pes[8] & 0xFF);
        if (payloadStart > pes.length) {
            return;
        }
        long timeUs = stream.lastTimeUs;
        // With the PTS flag set, the 33-bit PTS is taken from bytes 9-13 with its marker bits
        // masked out. Without a PTS, the sample reuses the previous time, which is 0 for a
        // stream's first sample.
        if ((pes[7] & 0x80) != 0 && pes.length >= 14) {
            long pts = ((long) (pes[9] & 0x0E) << 29)
                    | ((pes[10] & 0xFF) << 22)
                    | ((pes[11] & 0xFE) << 14)
                    | ((pes[12] & 0xFF) << 7)
                    | ((pes[13] & 0xFE) >> 1);
            // PTS runs at 90 kHz and the in time at 45 kHz.
            timeUs = pts * 1000000L / 90000L - inTime * 1000000L / 45000L;
        }
        // Example: PTS 900000 (10 s) with inTime 225000 (5 s) gives 10000000 - 5000000 = 5000000
        // us, so the in point becomes time 0.
        stream.lastTimeUs = timeUs;
        int size = pes.length - payloadStart;
        ParsableByteArray data = new ParsableByteArray(pes);
        data.setPosition(payloadStart);
        stream.output.sampleData(size, data);
        // Audio and text samples are always key frames; video samples only when their PES began in
        // a packet with the random access flag set.
        boolean key = stream.trackType != TRACK_TYPE_VIDEO || stream.randomAccess;
        stream.output.sampleMetadata(timeUs, key ? C.BUFFER_FLAG_KEY_FRAME : 0, size, 0, null);
    }

    /** Seeks by the clip's EP_map, relative to the range start and the in time. */
    private final class ClipSeekMap implements SeekMap {
        @Override
        public boolean isSeekable() {
            return clipInfo != null && !clipInfo.ranges.isEmpty();
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            SeekPoint best = SeekPoint.START;
            if (isSeekable()) {
                // Turns the wanted time into 45 kHz ticks on the clip's time line. Example: inTime
                // 90000 and timeUs 2000000 give 90000 + 90000 = 180000.
                long target = inTime + timeUs * 45000L / 1000000L;
                for (ClipRange range : (ArrayList<ClipRange>) clipInfo.ranges) {
                    // The walk stops at the first entry past the target, so it relies on the map
                    // being in time order. The last earlier entry at or after startOffset wins,
                    // with its time and offset made relative to the in time and the range start.
                    if (range.time > target) {
                        break;
                    }
                    if (range.offset >= startOffset) {
                        best = new SeekPoint((range.time - inTime) * 1000000L / 45000L, range.offset - startOffset);
                    }
                }
            }
            return new SeekPoints(best);
        }
    }
}
