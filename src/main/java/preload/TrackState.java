/*
 * Turns MMT signalling into the current track list. appendToReader gathers a message's fragments
 * per packet id, growing the reader's buffer and refusing messages over the size cap.
 * processPayload reads one message, accepts only PA messages and hands each MP table to
 * readPackageTable, which reads every asset's locations and descriptors into an MmtpTrackState. A
 * fully read table goes to publish, which replaces entries and trackStates together; a table cut
 * short or with an unknown location type changes nothing.
 */
package preload;

import android.util.SparseArray;

import j1.ParsableByteArray;

import java.util.ArrayList;
import java.util.List;

import mmtp.MmtpTrackState;
import mmtp.SampleReader;
import mmtp.SampleTable;

import x9.j2_2;

/**
 * The MMT signalling of one stream: reassembles signalling messages (SampleReader per packet id)
 * and reads the MMT package table of each PA message (ISO/IEC 23008-1, with the descriptors of
 * ARIB STD-B60) into the list of tracks, one MmtpTrackState per asset.
 */
public class TrackState {
    /** The largest signalling message that fragments are put together into. */
    private static final int MAX_MESSAGE_SIZE = 16777216;

    /** Signalling message readers by packet id. */
    public final SparseArray<SampleReader> readers = new SparseArray<>();
    /** The tracks of the last package table read, as an immutable list of MmtpTrackState. */
    public List trackStates = j2_2.k;
    /** The tracks of the last package table by packet id. */
    public SparseArray entries;
    /** The list that trackStates starts as. */
    public List entryList;
    /** Whether a package table has been read. */
    public boolean hasEntries;
    /** Whether baseTimeUs holds a time for the timestamp adjuster. */
    public boolean applyBaseTime;
    public long baseTimeUs;
    /** How many package tables have been read since the last seek. */
    public int sampleCount;

    /** Adds the bytes left in data to the reader's message; false when it would pass the size cap. */
    public boolean appendToReader(SampleReader reader, ParsableByteArray data) {
        ParsableByteArray buffer = reader.buffer;
        int length = data.bytesLeft();
        int size = buffer.limit;
        // Written as a subtraction so size plus length can't overflow; with 16,000,000 bytes held
        // and 800,000 arriving, 800,000 exceeds the 777,216 bytes of room, and the partial message
        // is thrown away.
        if (length > MAX_MESSAGE_SIZE - size) {
            reader.reset();
            return false;
        }
        // Grows to at least double the array so repeated appends copy rarely: a 1,000-byte array
        // holding 900 bytes that gets 300 more becomes 2,000 bytes.
        if (size + length > buffer.data.length) {
            byte[] grown = new byte[Math.max(size + length, buffer.data.length * 2)];
            System.arraycopy(buffer.data, 0, grown, 0, size);
            buffer.reset(size, grown);
        }
        data.readBytes(buffer.data, size, length);
        buffer.setLimit(size + length);
        return true;
    }

    /**
     * Reads the signalling message from data's position up to limit. Only PA messages (id 0) are
     * read; true when one of their tables was a package table, which then replaces trackStates.
     */
    public boolean processPayload(int limit, ParsableByteArray data) {
        // The caller's limit is put back in finally on every exit, but the position is left
        // wherever reading stopped.
        int savedLimit = data.limit;
        data.setLimit(limit);
        try {
            // message_id 16, version 8, length 32
            if (data.bytesLeft() < 7 || data.readUnsignedShort() != 0) {
                return false;
            }
            data.skipBytes(1);
            long length = data.readUnsignedInt();
            // A declared length past the bytes at hand means the message is incomplete; at least
            // one byte is needed for the table count.
            if (length > data.bytesLeft() || data.bytesLeft() < 1) {
                return false;
            }
            // Narrowing the limit to the message's end keeps table reads from running into
            // whatever follows; the cast holds since length fits within bytesLeft.
            data.setLimit(data.position + (int) length);
            // The extension lists the tables (id, version, length); their bodies follow in order.
            int tableCount = data.readUnsignedByte();
            // Each listed table takes 4 bytes, so 3 tables need 12; the list is skipped because
            // each body starts with its own id and length.
            if (data.bytesLeft() < tableCount * 4) {
                return false;
            }
            data.skipBytes(tableCount * 4);
            boolean updated = false;
            while (data.bytesLeft() >= 4) {
                int tableStart = data.position;
                int tableId = data.readUnsignedByte();
                data.skipBytes(1);
                int tableLength = data.readUnsignedShort();
                // A table longer than the message is cut short; it and any later tables are
                // ignored, while earlier results stay.
                if (tableLength > data.bytesLeft()) {
                    break;
                }
                int tableEnd = data.position + tableLength;
                // 0x20 is the complete MP table, 0x11 to 0x1F its subset tables.
                if (tableId >= 0x11 && tableId <= 0x20) {
                    List<MmtpTrackState> tracks = readPackageTable(data, tableEnd);
                    if (tracks != null) {
                        publish(tracks);
                        updated = true;
                    }
                }
                // Moving to tableEnd rather than trusting the reader's position means a table read
                // short or past its end still lands on the next header.
                data.setPosition(Math.max(tableEnd, tableStart + 4));
            }
            // When a message has several readable MP tables, the last one is the one left
            // published.
            return updated;
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            // A table that claims more bytes than it has is dropped.
            return false;
        } finally {
            data.setLimit(savedLimit);
        }
    }

    /**
     * entries and trackStates are swapped together; two assets with the same trackId both stay in
     * the list, but entries keeps the later one, since SparseArray.put replaces.
     */
    private void publish(List<MmtpTrackState> tracks) {
        SparseArray<MmtpTrackState> byPacketId = new SparseArray<>();
        for (MmtpTrackState track : tracks) {
            byPacketId.put(track.trackId, track);
        }
        entries = byPacketId;
        trackStates = x9.w0_2.l(tracks);
        hasEntries = true;
        sampleCount++;
    }

    /** The assets of an MP table whose body runs to end, or null when it is cut short. */
    private static List<MmtpTrackState> readPackageTable(ParsableByteArray data, int end) {
        if (end - data.position < 2) {
            return null;
        }
        data.skipBytes(1); // reserved and MPT_mode
        data.skipBytes(data.readUnsignedByte()); // MMT_package_id
        data.skipBytes(data.readUnsignedShort()); // MP_table_descriptors
        int assetCount = data.readUnsignedByte();
        List<MmtpTrackState> tracks = new ArrayList<>();
        for (int i = 0; i < assetCount; i++) {
            data.skipBytes(5); // identifier_type, asset_id_scheme
            data.skipBytes(data.readUnsignedByte()); // asset_id
            int assetType = data.readInt();
            if ((data.readUnsignedByte() & 1) != 0) { // asset_clock_relation_flag
                data.skipBytes(1);
                if ((data.readUnsignedByte() & 1) != 0) {
                    data.skipBytes(4); // asset_timescale
                }
            }
            // Stays -1 until some location gives an in-stream packet id; with locations of type 1
            // then type 0 id 256, the first yields -1 and the second sets 256.
            int packetId = -1;
            int locationCount = data.readUnsignedByte();
            for (int j = 0; j < locationCount; j++) {
                int locationType = data.readUnsignedByte();
                int id = readLocation(locationType, data);
                // An unknown location type has an unknown length, so nothing after it can be found
                // and the whole table is dropped.
                if (id == -2) {
                    return null;
                }
                if (packetId == -1) {
                    packetId = id;
                }
            }
            int descriptorsEnd = data.readUnsignedShort();
            descriptorsEnd += data.position;
            // Descriptors running past the table end mean a damaged table, so it is dropped whole.
            if (descriptorsEnd > end) {
                return null;
            }
            MmtpTrackState track = new MmtpTrackState(packetId, assetType);
            while (data.position + 3 <= descriptorsEnd) {
                int tag = data.readUnsignedShort();
                int length = data.readUnsignedByte();
                int next = data.position + length;
                if (next > descriptorsEnd) {
                    return null;
                }
                readDescriptor(tag, data, next, track);
                // Jumping to next keeps the tag walk aligned whether readDescriptor read all, part
                // or none of the body.
                data.setPosition(next);
            }
            data.setPosition(descriptorsEnd);
            // Only assets in this stream (location type 0, a packet id) can be read.
            if (packetId >= 0) {
                tracks.add(track);
            }
        }
        return tracks;
    }

    /** The packet id of a location in this stream, -1 for one elsewhere, -2 for an unknown type. */
    private static int readLocation(int type, ParsableByteArray data) {
        switch (type) {
            case 0:
                // A 16-bit packet id is 0 to 65535, so it can't be mistaken for -1 or -2.
                return data.readUnsignedShort();
            case 1: // IPv4 source and destination, port, packet id
                data.skipBytes(10);
                data.skipBytes(2);
                return -1;
            case 2: // IPv6 source and destination, port, packet id
                data.skipBytes(34);
                data.skipBytes(2);
                return -1;
            case 3: // MPEG-2 TS: network, transport stream, PID
                data.skipBytes(6);
                return -1;
            case 4: // MPEG-2 TS over IPv6
                data.skipBytes(36);
                return -1;
            case 5: // URL
                data.skipBytes(data.readUnsignedByte());
                return -1;
            default:
                return -2;
        }
    }

    /** Reads the descriptors the readers use into track; others are skipped. */
    private static void readDescriptor(int tag, ParsableByteArray data, int end, MmtpTrackState track) {
        switch (tag) {
            case 0x0001: // MPU_timestamp_descriptor: sequence number and NTP presentation time
                // Each entry is 12 bytes, a 4-byte sequence number and an 8-byte time; a partial
                // entry at the end is left unread.
                while (data.position + 12 <= end) {
                    long sequence = data.readUnsignedInt();
                    track.entriesByTime.put(sequence, data.readLong());
                }
                break;
            case 0x8026: // MPU_extended_timestamp_descriptor
                readExtendedTimestamps(data, end, track);
                break;
            case 0x8010: { // video component descriptor
                // Eight bytes: two read bytes, three skipped bytes and the 3-byte language; a
                // shorter body leaves track unchanged.
                if (end - data.position < 8) {
                    return;
                }
                data.skipBytes(1); // resolution, aspect ratio
                int frameRate = data.readUnsignedByte() & 0x1F;
                data.skipBytes(3); // component_tag, transfer characteristics
                track.sessionId = readLanguage(data);
                // Codes 12 to 31 fall outside the table and code 0 is null, so both leave these
                // fields unset; code 4 gives sequence 30000 and length 1001.
                int[] rate = frameRate < FRAME_RATES.length ? FRAME_RATES[frameRate] : null;
                if (rate != null) {
                    track.isSyncSample = true;
                    track.sequence = rate[0];
                    track.length = rate[1];
                }
                break;
            }
            case 0x8014: { // MH-audio component descriptor
                if (end - data.position < 10) {
                    return;
                }
                int streamContent = data.readUnsignedByte() & 0x0F;
                data.skipBytes(3); // component_type, component_tag
                int streamType = data.readUnsignedByte();
                data.skipBytes(1); // simulcast_group_tag
                int flags = data.readUnsignedByte();
                track.isEndOfStream = true;
                track.lastSequence = streamContent;
                track.lastIndex = streamType;
                // Three bits index the eight-entry table, so it can't overrun: flags 0x0E gives
                // (14 >> 1) & 7 = 7, which is 48000; reserved codes give 0.
                track.minTimestamp = SAMPLE_RATES[(flags >> 1) & 7];
                track.sessionId = readLanguage(data);
                break;
            }
            default:
                break;
        }
    }

    private static void readExtendedTimestamps(ParsableByteArray data, int end, MmtpTrackState track) {
        // Bit 0 says a 4-byte value follows and bits 1 and 2 give the offset type: flags 0x05
        // means the value is present and the type is 2.
        int flags = data.readUnsignedByte();
        int ptsOffsetType = (flags >> 1) & 3;
        if ((flags & 1) != 0) {
            track.maxTimestamp = data.readInt();
        }
        if (ptsOffsetType == 1) {
            data.skipBytes(2); // default_pts_offset
        }
        while (data.position + 8 <= end) {
            long sequence = data.readUnsignedInt();
            data.skipBytes(1); // leap indicator
            int decodingTimeOffset = data.readUnsignedShort();
            int count = data.readUnsignedByte();
            int[] dtsPtsOffsets = new int[count];
            int[] ptsOffsets = new int[count];
            for (int i = 0; i < count; i++) {
                dtsPtsOffsets[i] = data.readUnsignedShort();
                if (ptsOffsetType == 2) {
                    ptsOffsets[i] = data.readUnsignedShort();
                }
            }
            // count is passed only for type 2, where ptsOffsets holds per-sample values; otherwise
            // ptsOffsets stays all zeros and 0 is passed.
            track.entriesByIndex.put(sequence,
                    new SampleTable(decodingTimeOffset, ptsOffsetType == 2 ? count : 0, dtsPtsOffsets, ptsOffsets));
        }
    }

    private static String readLanguage(ParsableByteArray data) {
        byte[] code = new byte[3];
        data.readBytes(code, 0, 3);
        // ISO-8859-1 maps each byte to one char, so the result always has three chars whatever the
        // bytes.
        return new String(code, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** ARIB video_frame_rate codes as frames per seconds: {frames, seconds}. */
    private static final int[][] FRAME_RATES = {
            null, {24000, 1001}, {24, 1}, {25, 1}, {30000, 1001}, {30, 1}, {50, 1}, {60000, 1001}, {60, 1},
            {100, 1}, {120000, 1001}, {120, 1}};

    /** ARIB sampling_rate codes in Hz; 0 for reserved codes. */
    private static final int[] SAMPLE_RATES = {0, 16000, 22050, 24000, 0, 32000, 44100, 48000};
}
