/*
 * Splits a byte stream of length-prefixed packets (sync byte 127, a type byte and a 16-bit length)
 * into media tracks plus one shared data track. read() first locks onto packet boundaries with
 * findSyncPosition and then unwraps each packet by type. IPv4 and IPv6 UDP datagrams go through
 * processIpHeader, header-compressed packets go through registerStreamType and dispatchPacket, and
 * type 254 packets go straight to the data track. Payloads that pass the header check reach
 * consumePayload, which keeps one MmtpSampleWriter per stream id, rebuilds the track list from
 * signalling messages and hands media units to per-track MmtpTrackReader instances. Timestamps
 * from port 123 traffic go into a TimestampAdjuster shared with every writer. init() must run
 * before read(), and tracks are published once: either when the listed tracks are ready or at end
 * of input.
 */
package mmtp;

import a4.UnseekableSeekMap;

import app.callbacks.FourccCode;

import android.util.SparseArray;
import android.util.SparseIntArray;

import b4.PayloadReader;
import b4.SourceFactory;
import b4.TrackingExtractorOutput;
import b4.TsTrack;

import e4.Allocator;

import media.FormatBuilder;
import media.MimeTypes;

import i3.TimestampAdjuster;

import j1.AppConstants;
import j1.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import preload.TrackState;

import l4.AvcPayloadParser;
import l4.GenericPayloadParser;
import l4.PayloadParser;

import app.digest.LogFormat;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.FileViewHolder;
import extractor.PositionHolder;
import extractor.TrackOutput;

import ts.TrackIdGenerator;

import collect.EmptySubtitleList;
import collect.ListAccessor;
import collect.SubtitleList;

public final class TlvExtractor implements Extractor {
    /**
     * The duration is Long.MIN_VALUE + 1, the same value that the adjuster's offsetUs and
     * lastTimestampUs are reset to. init() passes this map to the raw output as the stream's seek
     * map.
     */
    public static final UnseekableSeekMap TIME_UNSET = new UnseekableSeekMap(-9223372036854775807L);
    /**
     * Holds the 4-byte packet header. read() first peeks into it to confirm sync and then reads
     * the same 4 bytes for real.
     */
    public final ParsableByteArray syncBuffer;
    /**
     * Reused for every packet's data. read() grows it to the larger of double its size and the
     * packet length, so it never shrinks.
     */
    public final ParsableByteArray packetBuffer;
    /**
     * Peek window for findSyncPosition, filled at most 4096 bytes at a time. Its length bounds how
     * far one sync search looks ahead.
     */
    public final byte[] scanBuffer;
    /**
     * Maps stream id to MmtpSampleWriter. consumePayload creates at most 8 of them, and seek()
     * resets them without removing any.
     */
    public final SparseArray payloadReaders;
    /**
     * Per-context classification used by dispatchPacket. The value 3 is set only by
     * registerStreamType, for non-UDP contexts. The map is cleared on seek, so every context is
     * classified again.
     */
    public final SparseIntArray streamTypes;
    /**
     * Known UDP flows as IpHeader entries. A flow's list index plus 4096 is its stream id, and the
     * list is capped at 8 entries.
     */
    public final ArrayList ipHeaders;
    /**
     * Handed to every writer created here. tryReadTimestamp and signalling base times both write
     * its lastTimestampUs.
     */
    public final TimestampAdjuster timestampAdjuster;
    public final SourceFactory sourceFactory;
    public final boolean wrapOutput;
    /**
     * The output given to init(). read() dereferences it first, so it fails fast if init() has not
     * run.
     */
    public ExtractorOutput rawOutput;
    /**
     * The TrackingExtractorOutput built in init(). All tracks, including the data track, are
     * created through it, and seek() resets the payload readers of its tracks.
     */
    public FileViewHolder output;
    /**
     * Data track created in init(). It is given to every writer as its fallback output and is
     * written directly for type 254 packets.
     */
    public TrackOutput trackOutput;
    /**
     * Counts type 254 samples. Its value goes into each sample header, and seek() does not reset
     * it.
     */
    public long sampleCounter;
    /**
     * Set when a sync search or header peek reaches end of input. findSyncPosition clears it at
     * the start of every search.
     */
    public boolean endOfInput;
    /**
     * True while read() trusts that the next byte starts a packet. Any header mismatch clears it
     * and forces a new search.
     */
    public boolean syncFound;
    /**
     * Guards finishAllTracks so parsers are released once per end of input. seek() clears it.
     */
    public boolean released;
    /**
     * Set once endTracks has been called and never cleared. Writers created after that start out
     * configured.
     */
    public boolean tracksEnded;

    public TlvExtractor(SourceFactory sourceFactory, int flags) {
        this.sourceFactory = sourceFactory;
        // Bit 0 of flags turns off the subtitle parser factory of the TrackingExtractorOutput.
        this.wrapOutput = (flags & 1) == 0;
        this.syncBuffer = new ParsableByteArray(4);
        this.packetBuffer = new ParsableByteArray(0);
        this.scanBuffer = new byte[131082];
        this.payloadReaders = new SparseArray();
        this.streamTypes = new SparseIntArray();
        this.ipHeaders = new ArrayList();
        // The adjuster is created with 0, and then both time fields are set to the unset sentinel.
        // This is the same state that seek() restores.
        TimestampAdjuster adjuster = new TimestampAdjuster(0);
        adjuster.offsetUs = -9223372036854775807L;
        adjuster.lastTimestampUs = -9223372036854775807L;
        this.timestampAdjuster = adjuster;
    }

    @Override
    public final boolean sniff(ExtractorInput extractorInput) throws IOException {
        // Accepts input only if findSyncPosition finds a packet whose length leads to another
        // header, or, at end of input, one whole packet. The peek position is rewound afterwards
        // either way.
        return findSyncPosition(extractorInput) >= 0;
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.rawOutput = output;
        this.output = this.wrapOutput ? new TrackingExtractorOutput(output, this.sourceFactory) : new TrackingExtractorOutput(output, null);
        // The data track is created first. Every writer that consumePayload creates later shares
        // it as its fallback output.
        TrackOutput trackOutput = this.trackOutput = this.output.track(2130706432, 5);
        FormatBuilder builder = new FormatBuilder();
        builder.id = "mmt-data";
        // The same MIME string is passed to payload parsers as their container type when media
        // tracks are built.
        builder.sampleMimeType = MimeTypes.normalize("video/mmt-tlv");
        builder.containerMimeType = MimeTypes.normalize("application/x-mmt-data");
        LogFormat.configureTrack(builder, trackOutput);
        // The seek map goes to the raw output, not to the wrapper.
        output.seekMap(TIME_UNSET);
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Dropping sync makes the next read() search from the new position. Clearing released lets
        // a later end of input run finishAllTracks again.
        this.syncFound = false;
        this.released = false;
        // Context classifications and known UDP flows are forgotten. Stream ids from 4096 are then
        // handed out again in the order flows reappear.
        this.streamTypes.clear();
        this.ipHeaders.clear();
        TimestampAdjuster timestampAdjuster = this.timestampAdjuster;
        timestampAdjuster.offsetUs = -9223372036854775807L;
        timestampAdjuster.lastTimestampUs = -9223372036854775807L;

        // Writers survive the seek. Each writer's signalling readers, base time, sample count and
        // per-entry maps are cleared, and every track reader is rewound, while the listed entries
        // and their reader slots stay in place.
        for (int i = 0; i < this.payloadReaders.size(); ++i) {
            MmtpSampleWriter writer = (MmtpSampleWriter) this.payloadReaders.valueAt(i);
            SparseArray trackSlots = writer.trackSlots;
            TrackState trackState = writer.tracks;
            ((SparseArray) trackState.readers).clear();
            trackState.applyBaseTime = false;
            trackState.baseTimeUs = 0L;
            trackState.sampleCount = 0;

            EmptySubtitleList trackStates = (EmptySubtitleList) trackState.trackStates;
            for (int k = 0; k < trackStates.size(); ++k) {
                MmtpTrackState trackEntry = (MmtpTrackState) trackStates.get(k);
                trackEntry.entriesByTime.clear();
                trackEntry.entriesByIndex.clear();
                trackEntry.isClosed = false;
                trackEntry.timestampUs = 0L;
            }

            // Resets the same reader fields that the reuse path in consumePayload resets. Each
            // reader's track, active flag and outputs are left unchanged.
            for (int l = 0; l < trackSlots.size(); ++l) {
                MmtpTrackReader trackReader = (MmtpTrackReader) trackSlots.valueAt(l);
                PayloadParser payloadWriter = trackReader.payloadWriter;
                if (payloadWriter != null) {
                    payloadWriter.reset();
                }

                trackReader.resetBuffer();
                trackReader.sequenceInit = false;
                trackReader.accumulatedDuration = 0L;
                trackReader.hasLastDuration = false;
                trackReader.sequenceStarted = false;
                trackReader.mfuStarted = false;
            }
        }

        ExtractorOutput output = this.output;
        // Before init() the output is null, and this check skips the wrapper's tracks.
        if (output instanceof TrackingExtractorOutput) {
            SparseArray tsTracks = ((TrackingExtractorOutput) output).tracks;

            for (int m = 0; m < tsTracks.size(); ++m) {
                PayloadReader reader = ((TsTrack) tsTracks.valueAt(m)).payloadReader;
                if (reader != null) {
                    reader.reset();
                }
            }
        }
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        // Both calls throw if init() has not supplied the outputs.
        this.rawOutput.getClass();
        this.output.getClass();
        ParsableByteArray header = this.syncBuffer;
        boolean atPacket = false;
        // A search starts at once only when no sync is held. A held sync is confirmed by peeking
        // the next 4 bytes without consuming them.
        boolean searchSync = !this.syncFound;
        if (this.syncFound) {
            boolean peeked;
            // The peek position is rewound in every case, so the header can be read again below
            // with readFully.
            try {
                peeked = input.peekFully(header.data, 0, 4, true);
            } catch (EOFException e) {
                peeked = false;
            } finally {
                input.resetPeekPosition();
            }

            // Failing to peek 4 bytes counts as end of input. With sync held no search follows, so
            // the code below ends the stream.
            if (!peeked) {
                this.endOfInput = true;
            } else if (isTlvHeaderAt(0, header.data)) {
                atPacket = true;
            } else {
                this.syncFound = false;
                searchSync = true;
            }
        }

        if (searchSync) {
            int syncPosition = findSyncPosition(input);
            if (syncPosition >= 0) {
                if (syncPosition > 0) {
                    input.skipFully(syncPosition);
                }

                this.syncFound = true;
                atPacket = true;
            }
        }

        if (!atPacket) {
            if (this.endOfInput) {
                this.finishAllTracks();
                return -1;
            }

            // The scanned window held no header and more input remains. read() skips 65539 bytes,
            // which is one 4-byte header plus the largest 16-bit length, and searches again on the
            // next call.
            input.skipFully(65539);
            return 0;
        }

        // At end of input this returns false instead of throwing, so the stream ends normally.
        if (!input.readFully(header.data, 0, 4, true)) {
            this.finishAllTracks();
            return -1;
        }

        header.setPosition(0);
        int syncByte = header.readUnsignedByte();
        int packetType = header.readUnsignedByte();
        int dataLength = header.readUnsignedShort();
        // The header check is repeated on the bytes actually read. On a mismatch those 4 bytes are
        // already consumed, and the next call searches again.
        if (syncByte != 127 || packetType != 0 && packetType != 1 && packetType != 2 && packetType != 3 && packetType != 254 && packetType != 255) {
            this.syncFound = false;
            return 0;
        }

        ParsableByteArray packet = this.packetBuffer;
        byte[] packetData = packet.data;
        // Example: with a 1500-byte array, a 2000-byte packet gets a new 3000-byte array. A
        // 1200-byte packet reuses the old array with its limit set to 1200.
        if (dataLength > packetData.length) {
            packet.reset(dataLength, new byte[Math.max(packetData.length * 2, dataLength)]);
        } else {
            packet.setPosition(0);
            packet.setLimit(dataLength);
        }

        // A zero-length packet leaves no bytes, so the type branches below find nothing to parse.
        if (dataLength != 0) {
            try {
                // A packet cut short by end of input ends the stream instead of failing the read.
                input.readFully(packet.data, 0, dataLength);
                packet.setPosition(0);
            } catch (EOFException e) {
                this.finishAllTracks();
                return -1;
            }
        }

        if (packetType == 1) {
            // IPv4 packet carrying UDP
            int position = packet.position;
            if (packet.bytesLeft() >= 20) {
                byte[] data = packet.data;
                // The low nibble is the header length in 32-bit words, so 0x45 gives version 4 and
                // 20 bytes. Longer headers carry options, which are passed over by starting at
                // headerLength.
                byte versionAndLength = data[position];
                int headerLength = (versionAndLength & 15) * 4;
                int totalLength = (data[position + 2] & 255) << 8 | data[position + 3] & 255;
                // Masking byte 6 with 63 keeps the more-fragments flag as well as the top offset
                // bits. First and later fragments therefore both fail the zero test and are
                // dropped. Protocol 17 at byte 9 limits this branch to UDP.
                int fragmentOffset = (data[position + 6] & 63) << 8 | data[position + 7] & 255;
                if ((versionAndLength & 255) >> 4 == 4 && headerLength >= 20 && totalLength >= headerLength && totalLength <= packet.bytesLeft() && fragmentOffset == 0
                        && (data[position + 9] & 255) == 17) {
                    // Position and limit are narrowed to the UDP datagram, and the old limit is
                    // restored afterwards. Bytes beyond the IP total length are therefore ignored.
                    int limit = packet.limit;
                    packet.setPosition(headerLength + position);
                    packet.setLimit(totalLength + position);
                    // The 4-byte source and destination addresses start at bytes 12 and 16.
                    // processIpHeader uses them to tell flows apart.
                    this.processIpHeader(packet, data, position + 12, position + 16, 4);
                    packet.setLimit(limit);
                }
            }
        } else if (packetType == 2) {
            // IPv6 packet carrying UDP
            int position = packet.position;
            if (packet.bytesLeft() >= 40) {
                byte[] data = packet.data;
                // The payload length at bytes 4 and 5 excludes the fixed 40-byte header, so 40 is
                // added. Byte 6 must name UDP directly, because extension headers are not walked.
                int totalLength = ((data[position + 4] & 255) << 8 | data[position + 5] & 255) + 40;
                if (data[position] >> 4 == 6 && totalLength <= packet.bytesLeft() && (data[position + 6] & 255) == 17) {
                    int limit = packet.limit;
                    packet.setPosition(position + 40);
                    packet.setLimit(position + totalLength);
                    // The 16-byte source and destination addresses sit at bytes 8 and 24 of the
                    // fixed header.
                    this.processIpHeader(packet, data, position + 8, position + 24, 16);
                    packet.setLimit(limit);
                }
            }
        } else if (packetType == 3) {
            // Compressed IP packet
            if (packet.bytesLeft() >= 3) {
                // The context id is the top 12 bits of the first two bytes, so it ranges from 0 to
                // 4095. It never collides with the ids from 4096 that processIpHeader assigns.
                int contextId = packet.readUnsignedShort() >> 4;
                int headerType = packet.readUnsignedByte();
                if (headerType == 32) {
                    // Header types 32 and 96 carry a full header. Ports and protocol are read from
                    // it at the given offsets to classify the context, and then the header is
                    // skipped.
                    this.registerStreamType(packet, contextId, 20, 7, 16);
                } else if (headerType == 33) {
                    if (packet.bytesLeft() >= 2) {
                        // Type 33 carries 2 extra bytes before the payload. Types 33 and 97 rely
                        // on the classification that a full header or the context's first packet
                        // produced.
                        packet.skipBytes(2);
                        this.dispatchPacket(contextId, packet);
                    }
                } else if (headerType == 96) {
                    this.registerStreamType(packet, contextId, 42, 4, 38);
                } else if (headerType == 97) {
                    this.dispatchPacket(contextId, packet);
                }
            }
        } else if (packetType == 254) {
            // Written to the data track with a 40 byte header
            int bytesLeft = packet.bytesLeft();
            // Example: a 100-byte packet gives a 140-byte sample. Offsets 12 to 15 and 20 to 39
            // stay zero because new Java arrays are zero-filled.
            int outputSize = bytesLeft + 40;
            byte[] sampleData = new byte[outputSize];
            writeInt(0, 1953265267, sampleData);
            writeInt(4, 65535, sampleData);
            writeInt(8, (int) this.sampleCounter++, sampleData);
            // Offset 16 takes the first payload byte, or 0 for an empty packet, so no byte is read
            // past the limit.
            writeInt(16, bytesLeft == 0 ? 0 : packet.data[packet.position] & 255, sampleData);
            System.arraycopy(packet.data, packet.position, sampleData, 40, bytesLeft);
            ParsableByteArray outputBuffer = new ParsableByteArray(sampleData);
            TrackOutput trackOutput = this.trackOutput;
            trackOutput.getClass();
            trackOutput.sampleData(outputSize, outputBuffer);
            // Each such sample is committed right after its data, at time 0, with flag value 1 and
            // its whole size.
            this.trackOutput.sampleMetadata(0L, 1, outputSize, 0, null);
        }

        // Until tracks are published, every packet triggers this readiness check. After
        // publication the block is skipped.
        if (!this.tracksEnded) {
            boolean anyReady = false;
            SparseArray writers = this.payloadReaders;
            for (int j = 0; j < writers.size(); ++j) {
                MmtpSampleWriter writer = (MmtpSampleWriter) writers.valueAt(j);
                if (writer.tracks.hasEntries) {
                    SparseArray trackSlots = writer.trackSlots;
                    TrackState trackState = writer.tracks;
                    boolean trackListReady = trackState.hasEntries;
                    if (trackListReady) {
                        EmptySubtitleList trackStates = (EmptySubtitleList) trackState.trackStates;
                        for (int k = 0; k < trackStates.size(); ++k) {
                            MmtpTrackState trackEntry = (MmtpTrackState) trackStates.get(k);
                            // A listed entry blocks publication when it already has a reader, or
                            // could still get one (fewer than 64 slots), and is not yet ready for
                            // output. Entries that could never get a slot are ignored.
                            if ((trackSlots.get(trackEntry.trackId) != null || trackSlots.size() < 64)
                                    && !MmtpSampleWriter.isReadyForOutput(trackEntry)) {
                                trackListReady = false;
                                break;
                            }
                        }
                    }

                    // One unready writer returns at once, so later writers are not checked on this
                    // call.
                    if (!trackListReady) {
                        return 0;
                    }

                    anyReady = true;
                }
            }

            // Writers with no entries neither block nor count, so publication needs at least one
            // writer with a ready list. Every writer is marked configured first, so later list
            // changes take the path that builds no parsers.
            if (anyReady) {
                for (int k = 0; k < writers.size(); ++k) {
                    ((MmtpSampleWriter) writers.valueAt(k)).configured = true;
                }

                ExtractorOutput output = this.output;
                output.getClass();
                output.endTracks();
                this.tracksEnded = true;
            }

            return 0;
        }

        return 0;
    }

    /**
     * Expects position and limit to frame exactly one payload. Signalling (toi 2) rebuilds the
     * track list, toi 0 carries MPU payloads to track readers, and other toi values or fragType 2
     * and up are handed whole to outputMdatSample.
     */
    public final void consumePayload(int streamId, ParsableByteArray data) {
        if (!isValidHeader(data)) {
            return;
        }

        SparseArray writers = this.payloadReaders;
        MmtpSampleWriter writer = (MmtpSampleWriter) writers.get(streamId);
        if (writer == null) {
            // At most 8 writers are kept. Packets for a ninth stream id are dropped.
            if (writers.size() >= 8) {
                return;
            }
            writer = new MmtpSampleWriter(streamId, this.timestampAdjuster);
            FileViewHolder output = this.output;
            output.getClass();
            TrackOutput trackOutput = this.trackOutput;
            trackOutput.getClass();
            writer.sink = output;
            writer.output = trackOutput;
            writer.label = "mmt-data";
            // A writer that appears after publication starts configured. Its listed tracks only
            // get readers on the data output, never a payload parser.
            if (this.tracksEnded) {
                writer.configured = true;
            }
            writers.put(streamId, writer);
        }

        SparseArray trackSlots = writer.trackSlots;
        TrackState trackState = writer.tracks;
        // Twelve bytes cover the fixed fields read below: two flag bytes, a 16-bit packet id and
        // two 32-bit values.
        if (data.bytesLeft() < 12) {
            return;
        }

        int byte0 = data.readUnsignedByte();
        int byte1 = data.readUnsignedByte();
        // The top two bits must be zero, the same test that isValidHeader applied before routing.
        if ((byte0 & 192) != 0) {
            return;
        }

        boolean extFlag = (byte0 & 32) != 0;
        // Bits 3 and 4 of the first byte give fragType, and the low 6 bits of the second byte give
        // toi.
        int fragType = byte0 >> 3 & 3;
        boolean paddingIndicationFlag = (byte0 & 2) != 0;
        boolean rapFlag = (byte0 & 1) != 0;
        int toi = byte1 & 63;
        int packetId = data.readUnsignedShort();
        long timestamp = data.readUnsignedInt();
        long packetSequence = data.readUnsignedInt();
        // A set extension flag skips a fixed 4 bytes.
        if (extFlag) {
            if (data.bytesLeft() < 4) {
                return;
            }
            data.skipBytes(4);
        }

        // Example: after 2 skipped bytes, a length field of 6 skips 6 more. The packet needs 4
        // bytes for the fields plus 6 for the padding.
        if (paddingIndicationFlag) {
            if (data.bytesLeft() < 4) {
                return;
            }
            data.skipBytes(2);
            int paddingDataByteLen = data.readUnsignedShort();
            if (data.bytesLeft() < paddingDataByteLen) {
                return;
            }
            data.skipBytes(paddingDataByteLen);
        }

        // fragType 1 drops the last 4 bytes by lowering the limit, so later stages never see them.
        if (fragType == 1) {
            if (data.bytesLeft() < 4) {
                return;
            }
            data.setLimit(data.limit - 4);
        }

        if (fragType >= 2) {
            writer.outputMdatSample(toi, fragType, packetId, timestamp, packetSequence, data);
            return;
        }

        // toi values other than 0 and 2 bypass parsing and go whole to the data output.
        if (toi != 0) {
            if (toi != 2) {
                writer.outputMdatSample(toi, fragType, packetId, timestamp, packetSequence, data);
                return;
            }

            // Signalling message: reassemble it and update the track list when complete
            SparseArray sampleReaders = (SparseArray) trackState.readers;
            // One SampleReader per packet id reassembles split signalling messages. At most 128
            // are kept, and packets for new ids beyond that are ignored.
            SampleReader reader = (SampleReader) sampleReaders.get(packetId);
            boolean didProcess;
            parse:
            {
                if (reader == null) {
                    if (sampleReaders.size() >= 128) {
                        didProcess = false;
                        break parse;
                    }
                    reader = new SampleReader();
                    sampleReaders.put(packetId, reader);
                }

                ParsableByteArray readerBuffer = reader.buffer;
                // Here positionUs holds the last packet sequence number. With a last value of 10,
                // packet 11 continues the message. Packet 10 (gap 0) or 8 (gap 0xFFFFFFFE, at
                // least 2^31) is dropped as a repeat or late packet. Packet 15 (gap 5) resets the
                // reader, discarding any partial message. After 0xFFFFFFFF, 0 counts as next.
                if (reader.discardPending) {
                    long lastSequence = reader.positionUs;
                    if (packetSequence != (lastSequence + 1L & 4294967295L)) {
                        long seqGap = packetSequence - lastSequence & 4294967295L;
                        if (seqGap == 0L || seqGap >= 2147483648L) {
                            didProcess = false;
                            break parse;
                        }

                        reader.reset();
                    }
                }

                // Every packet that passes the check becomes the new reference, even if it is not
                // processed below.
                reader.discardPending = true;
                reader.positionUs = packetSequence;
                if (data.bytesLeft() < 2) {
                    didProcess = false;
                    break parse;
                }

                // aggType is the top two bits, which the code treats as 0 whole, 1 first, 2 middle
                // and 3 last fragment. Bit 1 picks 4-byte over 2-byte lengths, and bit 0 marks
                // several messages in one packet.
                int messageFlags = data.readUnsignedByte();
                int aggType = messageFlags >> 6;
                boolean packetLengthSize = (messageFlags & 2) != 0;
                boolean groupingFlag = (messageFlags & 1) != 0;
                data.skipBytes(1);
                // Grouped messages are accepted only unfragmented (aggType 0). Each message is
                // length-prefixed and parsed in place. Example with 2-byte lengths: 00 05 followed
                // by five bytes parses one message. The loop stops at a zero length, a length past
                // the data or one over 16 MiB.
                if (groupingFlag) {
                    if (aggType == 0) {
                        reader.reset();
                        int lengthFieldSize = packetLengthSize ? 4 : 2;
                        didProcess = false;
                        while (data.bytesLeft() >= lengthFieldSize) {
                            long packetLength;
                            if (packetLengthSize) {
                                packetLength = data.readUnsignedInt();
                            } else {
                                packetLength = data.readUnsignedShort();
                            }

                            if (packetLength <= 0L || packetLength > data.bytesLeft() || packetLength > 16777216L) {
                                break;
                            }

                            int nextPacketPosition = data.position + (int) packetLength;
                            // didProcess ends up true if any grouped message was handled by
                            // processPayload.
                            didProcess |= trackState.processPayload(nextPacketPosition, data);
                            data.setPosition(nextPacketPosition);
                        }
                    } else {
                        didProcess = false;
                    }
                } else if (aggType == 0) {
                    reader.reset();
                    didProcess = trackState.processPayload(data.limit, data);
                } else if (aggType == 1) {
                    reader.reset();
                    // endOfStream marks a message under reassembly here. A first fragment sets it,
                    // middle fragments append only while it is set, and a last fragment clears it
                    // after a successful append.
                    reader.endOfStream = true;
                    trackState.appendToReader(reader, data);
                    didProcess = false;
                } else if (aggType == 2) {
                    if (reader.endOfStream) {
                        trackState.appendToReader(reader, data);
                    }
                    didProcess = false;
                } else if (aggType == 3 && reader.endOfStream && trackState.appendToReader(reader, data)) {
                    reader.endOfStream = false;
                    readerBuffer.setPosition(0);
                    // The whole reassembled buffer is parsed from position 0 up to its limit.
                    didProcess = trackState.processPayload(readerBuffer.limit, readerBuffer);
                } else {
                    didProcess = false;
                }
            }

            // Only a message that processPayload reports as handled goes on to the track list
            // update.
            if (!didProcess) {
                return;
            }

            // A non-zero base time from the message overwrites the shared adjuster's last
            // timestamp. Zero leaves it unchanged.
            if (trackState.applyBaseTime) {
                TimestampAdjuster adjuster = writer.timestampAdjuster;
                long baseTime = trackState.baseTimeUs;
                if (baseTime != 0L) {
                    adjuster.lastTimestampUs = baseTime;
                } else {
                    adjuster.getClass();
                }
            }

            if (writer.sink == null) {
                return;
            }

            EmptySubtitleList trackStates = (EmptySubtitleList) trackState.trackStates;
            // Deactivate readers whose track is no longer listed
            for (int slot = 0; slot < trackSlots.size(); ++slot) {
                int slotTrackId = trackSlots.keyAt(slot);
                boolean listed = false;
                for (int k = 0; k < trackStates.size(); ++k) {
                    if (((MmtpTrackState) trackStates.get(k)).trackId == slotTrackId) {
                        listed = true;
                        break;
                    }
                }

                if (!listed) {
                    ((MmtpTrackReader) trackSlots.valueAt(slot)).deactivate();
                }
            }

            // Each listed entry either updates the reader already in its slot, replaces it, or
            // gets a new reader. New readers are made only while fewer than 64 slots exist.
            for (int k = 0; k < trackStates.size(); ++k) {
                MmtpTrackState trackEntry = (MmtpTrackState) trackStates.get(k);
                int trackId = trackEntry.trackId;
                int groupId = trackEntry.groupId;
                MmtpTrackReader existing = (MmtpTrackReader) trackSlots.get(trackId);
                if (existing != null) {
                    // A supported entry with a compatible fourcc keeps the reader and its outputs.
                    // An incompatible one only deactivates the reader, which stays in its slot.
                    if (existing.isSampleSupported(trackEntry)) {
                        if (!MmtpTrackReader.isCompatibleFourcc(existing.track.groupId, groupId)) {
                            existing.deactivate();
                            continue;
                        }

                        // Carry over values the new track entry does not set
                        MmtpTrackState previous = existing.track;
                        if (trackEntry.sessionId == null) {
                            trackEntry.sessionId = previous.sessionId;
                        }

                        boolean isEndOfStream = trackEntry.isEndOfStream;
                        // sameConfig is computed before the end-of-stream fields are copied below.
                        // It is false only when the new entry sets end of stream with a different
                        // lastSequence or lastIndex, and then the old payload is not carried over.
                        boolean sameConfig = !(isEndOfStream
                                && (previous.lastSequence != trackEntry.lastSequence || previous.lastIndex != trackEntry.lastIndex));
                        if (!trackEntry.hasPayload && sameConfig) {
                            trackEntry.hasPayload = previous.hasPayload;
                            trackEntry.payload = previous.payload;
                        }

                        if (!isEndOfStream) {
                            trackEntry.isEndOfStream = previous.isEndOfStream;
                            trackEntry.lastSequence = previous.lastSequence;
                            trackEntry.lastIndex = previous.lastIndex;
                            trackEntry.minTimestamp = previous.minTimestamp;
                        }

                        // -2147483647 (Integer.MIN_VALUE + 1) marks an unset maxTimestamp, so the
                        // previous value is kept.
                        if (trackEntry.maxTimestamp == -2147483647) {
                            trackEntry.maxTimestamp = previous.maxTimestamp;
                        }

                        if (!trackEntry.isSyncSample) {
                            trackEntry.isSyncSample = previous.isSyncSample;
                            trackEntry.sequence = previous.sequence;
                            trackEntry.length = previous.length;
                        }

                        if (!trackEntry.isDiscontinuous) {
                            trackEntry.isDiscontinuous = previous.isDiscontinuous;
                            trackEntry.offset = previous.offset;
                            trackEntry.count = previous.count;
                            trackEntry.isFirstPacket = previous.isFirstPacket;
                            trackEntry.isReady = previous.isReady;
                            trackEntry.isClosed = previous.isClosed;
                            trackEntry.timestampUs = previous.timestampUs;
                        }

                        // Recent entries from the previous state are copied into the new entry's
                        // maps before the reader switches to the new entry.
                        MmtpTrackReader.copyRecentEntries(previous.entriesByTime, trackEntry.entriesByTime);
                        MmtpTrackReader.copyRecentEntries(previous.entriesByIndex, trackEntry.entriesByIndex);
                        existing.track = trackEntry;
                        existing.active = true;
                        existing.updateConfig(trackEntry);
                        // Readers built with a payload parser hold a sessionCallback. The entry's
                        // sessionId is passed to its setLanguage on every update.
                        LanguageTrackOutput sessionCallback = existing.sessionCallback;
                        if (sessionCallback != null) {
                            sessionCallback.setLanguage(trackEntry.sessionId);
                        }

                        if (existing.trackOutput != null) {
                            existing.updateFormat();
                        }
                        continue;
                    }

                    // An unsupported entry retires the reader. The reader's buffer length is
                    // subtracted from the allocator's count, the buffer is emptied and the slot
                    // freed. The entry then falls through to get a new reader.
                    existing.deactivate();
                    Allocator allocator = existing.allocator;
                    ParsableByteArray buffer = existing.sampleBuffer;
                    int length = buffer.data.length;
                    boolean withinAllocation;
                    // withinAllocation is true only when the buffer length does not exceed
                    // allocatedBytes. An array length cannot be negative, so the else branch only
                    // null-checks the allocator.
                    if (length >= 0) {
                        withinAllocation = length <= allocator.allocatedBytes;
                    } else {
                        allocator.getClass();
                        withinAllocation = false;
                    }

                    com.bumptech.glide.h_2.x(withinAllocation);
                    allocator.allocatedBytes -= length;
                    byte[] emptyBytes = AppConstants.EMPTY_BYTE_ARRAY;
                    buffer.reset(emptyBytes.length, emptyBytes);
                    trackSlots.remove(trackId);
                }

                // After publication this branch neither builds a payload parser nor asks the sink
                // for a track. For a ready entry, an inactive reader that supports it is moved to
                // the new id and rewound. Otherwise a plain reader on the writer's data output is
                // added, while fewer than 64 slots exist.
                if (writer.configured) {
                    // Tracks are already published: reuse an inactive reader that fits
                    MmtpTrackReader reused = null;
                    for (int slot = 0; slot < trackSlots.size(); ++slot) {
                        MmtpTrackReader candidate = (MmtpTrackReader) trackSlots.valueAt(slot);
                        if (!MmtpSampleWriter.isReadyForOutput(trackEntry) || candidate.active || !candidate.isSampleSupported(trackEntry)) {
                            continue;
                        }

                        // removeAt before put moves the reader from its old key to trackId. The
                        // loop breaks at once, so the shifted indexes are never used.
                        trackSlots.removeAt(slot);
                        candidate.track = trackEntry;
                        candidate.active = true;
                        PayloadParser payloadWriter = candidate.payloadWriter;
                        if (payloadWriter != null) {
                            payloadWriter.reset();
                        }

                        candidate.resetBuffer();
                        candidate.sequenceInit = false;
                        candidate.accumulatedDuration = 0L;
                        candidate.hasLastDuration = false;
                        candidate.sequenceStarted = false;
                        candidate.mfuStarted = false;
                        candidate.updateConfig(trackEntry);
                        LanguageTrackOutput sessionCallback = candidate.sessionCallback;
                        if (sessionCallback != null) {
                            sessionCallback.setLanguage(trackEntry.sessionId);
                        }

                        if (candidate.trackOutput != null) {
                            candidate.updateFormat();
                        }
                        reused = candidate;
                        break;
                    }

                    if (reused == null) {
                        if (trackSlots.size() >= 64) {
                            continue;
                        }

                        TrackOutput output = writer.output;
                        Objects.requireNonNull(output);
                        reused = new MmtpTrackReader(trackEntry, null, null, output, writer.label,
                                writer.timestampAdjuster, writer.bufferAllocator, null);
                    }

                    trackSlots.put(trackId, reused);
                    continue;
                }

                // Before publication, the entry's fourcc picks a payload parser whose samples go
                // to tracks made through the sink.
                if (trackSlots.size() < 64) {
                    TrackIdGenerator bufferPool = writer.bufferPool;
                    MmtpTrackReader newReader = null;
                    if (writer.sink != null) {
                        PayloadParser payloadParser = null;
                        create:
                        {
                            switch (groupId) {
                                case 1635148593: // avc1
                                case 1635148595: { // avc3
                                    ListAccessor listAccessor = SubtitleList.INSTANCE;
                                    EmptySubtitleList emptyList = EmptySubtitleList.EMPTY;
                                    FourccCode fourccCode = new FourccCode(emptyList, "video/avc");
                                    payloadParser = new AvcPayloadParser(fourccCode, "video/mmt-tlv");
                                    break;
                                }
                                case 1751479857: // hev1
                                case 1752589105: { // hvc1
                                    ListAccessor listAccessor = SubtitleList.INSTANCE;
                                    EmptySubtitleList emptyList = EmptySubtitleList.EMPTY;
                                    FourccCode fourccCode = new FourccCode(emptyList, "video/hevc");
                                    payloadParser = new l4.HevcPayloadParser(fourccCode, "video/mmt-tlv", null, null);
                                    break;
                                }
                                case 1836069985: // mp4a
                                    // mp4a entries are split three ways by lastSequence, lastIndex
                                    // and isSampleStart. Entries matching none get no parser and
                                    // go to the data output.
                                    if (trackEntry.lastSequence == 3 && trackEntry.lastIndex == 17) {
                                        String sessionId = trackEntry.sessionId;
                                        payloadParser = new GenericPayloadParser(sessionId, 0, "video/mmt-tlv");
                                        break;
                                    }

                                    if (MmtpSampleWriter.isSampleStart(trackEntry) && trackEntry.lastSequence == 3) {
                                        String sessionId = trackEntry.sessionId;
                                        int minTimestamp = trackEntry.minTimestamp;
                                        byte[] payload = trackEntry.payload;
                                        payloadParser = new MmtpReader(minTimestamp, sessionId, "audio/mp4a-latm", payload);
                                        break;
                                    }

                                    if (MmtpSampleWriter.isSampleStart(trackEntry) && trackEntry.lastSequence == 4) {
                                        String sessionId = trackEntry.sessionId;
                                        int minTimestamp = trackEntry.minTimestamp;
                                        byte[] payload = trackEntry.payload;
                                        payloadParser = new MmtpReader(minTimestamp, sessionId, "audio/x-mp4-als", payload);
                                    }
                                    break;
                                case 1937010800: // stpp
                                    // stpp entries get their own track of type 3 only when
                                    // isFirstPacket is set. The reader is created with that track
                                    // as its sample output and a label from bufferPool.formatId,
                                    // and its format is sent at once.
                                    if (trackEntry.isFirstPacket) {
                                        bufferPool.generateNewId();
                                        ExtractorOutput sink = writer.sink;
                                        bufferPool.checkInitialized();
                                        TrackOutput sampleOutput = sink.track(bufferPool.trackId, 3);
                                        TrackOutput output = writer.output;
                                        Objects.requireNonNull(output);
                                        bufferPool.checkInitialized();
                                        String label = (String) bufferPool.formatId;
                                        newReader = new MmtpTrackReader(trackEntry, null, sampleOutput, output, label,
                                                writer.timestampAdjuster, writer.bufferAllocator, null);
                                        newReader.updateFormat();
                                        break create;
                                    }
                                    break;
                                default:
                                    break;
                            }

                            // Without a parser, the entry gets a plain reader on the data output
                            // under the writer's label.
                            if (payloadParser == null) {
                                TrackOutput output = writer.output;
                                Objects.requireNonNull(output);
                                newReader = new MmtpTrackReader(trackEntry, null, null, output, writer.label,
                                        writer.timestampAdjuster, writer.bufferAllocator, null);
                            } else {
                                // The parser is initialised with a LanguageTrackOutputProvider
                                // over the sink and the entry's sessionId. The provider's
                                // languageOutput becomes the reader's sessionCallback, which later
                                // updates pass sessionId to.
                                LanguageTrackOutputProvider provider = new LanguageTrackOutputProvider(writer.sink, trackEntry.sessionId);
                                payloadParser.init(provider, bufferPool);
                                newReader = new MmtpTrackReader(trackEntry, payloadParser, null, null, null,
                                        writer.timestampAdjuster, writer.bufferAllocator, provider.languageOutput);
                            }
                        }
                    }

                    if (newReader != null) {
                        trackSlots.put(trackId, newReader);
                    }
                }
            }
            return;
        }

        // MPU payload
        int startPosition = data.position;
        if (data.bytesLeft() < 8) {
            return;
        }

        // The 16-bit length must equal exactly the bytes after it. On a mismatch the reader's
        // partial buffer is thrown away.
        if (data.readUnsignedShort() != data.bytesLeft()) {
            MmtpTrackReader reader = (MmtpTrackReader) trackSlots.get(packetId);
            if (reader != null) {
                reader.resetBuffer();
            }
            return;
        }

        int mpuFlags = data.readUnsignedByte();
        // fType is the top nibble, bit 3 is timedFlag, bits 1 and 2 are the fragmentation
        // indicator and bit 0 is aggregation. Example: 0x21 gives fType 2, untimed, indicator 0,
        // aggregated.
        int fType = mpuFlags >> 4;
        boolean timedFlag = (mpuFlags & 8) != 0;
        int fragmentationIndicator = mpuFlags >> 1 & 3;
        boolean aggregationFlag = (mpuFlags & 1) != 0;
        data.skipBytes(1);
        long sequenceNumber = data.readUnsignedInt();
        MmtpTrackReader reader = (MmtpTrackReader) trackSlots.get(packetId);
        // Only fType 2 is parsed into samples. Any other type still advances the reader's sequence
        // and then goes whole to the data output.
        if (fType != 2) {
            if (reader != null) {
                reader.updateSequenceNumber(packetSequence);
            }

            data.setPosition(startPosition);
            writer.outputMdatSample(0, fragType, packetId, timestamp, packetSequence, data);
        } else if (reader != null && reader.updateSequenceNumber(packetSequence) && (!aggregationFlag || fragmentationIndicator == 0)) {
            if (aggregationFlag) {
                // Each aggregated unit is a 16-bit length followed by its bytes and is parsed with
                // indicator 0. A zero or overlong length discards the reader's buffer and the rest
                // of the packet.
                while (data.bytesLeft() > 0) {
                    if (data.bytesLeft() < 2) {
                        reader.resetBuffer();
                        return;
                    }

                    int unitLength = data.readUnsignedShort();
                    if (unitLength == 0 || unitLength > data.bytesLeft()) {
                        reader.resetBuffer();
                        return;
                    }

                    int unitEnd = data.position + unitLength;
                    reader.parsePacket(0, timedFlag, sequenceNumber, timestamp, rapFlag, data, unitEnd);
                    data.setPosition(unitEnd);
                }
                return;
            }

            reader.parsePacket(fragmentationIndicator, timedFlag, sequenceNumber, timestamp, rapFlag, data, data.limit);
        }
    }

    /**
     * Called on every -1 return from read(). It releases each payload parser once and then
     * publishes tracks if the readiness check never did, so a finished stream always has endTracks
     * called.
     */
    public final void finishAllTracks() {
        if (!this.released) {
            this.released = true;
            SparseArray writers = this.payloadReaders;

            for (int i = 0; i < writers.size(); ++i) {
                SparseArray trackSlots = ((MmtpSampleWriter) writers.valueAt(i)).trackSlots;

                for (int j = 0; j < trackSlots.size(); ++j) {
                    PayloadParser payloadWriter = ((MmtpTrackReader) trackSlots.valueAt(j)).payloadWriter;
                    if (payloadWriter != null) {
                        payloadWriter.release();
                    }
                }
            }

            if (!this.tracksEnded) {
                for (int k = 0; k < writers.size(); ++k) {
                    ((MmtpSampleWriter) writers.valueAt(k)).configured = true;
                }

                ExtractorOutput output = this.output;
                output.getClass();
                output.endTracks();
                this.tracksEnded = true;
            }
        }
    }

    @Override
    public final void release() {
    }

    public static boolean isValidHeader(ParsableByteArray data) {
        // Applies the same two tests that consumePayload checks first (12 bytes left, top two bits
        // of the first byte zero) without moving the position. Callers can therefore classify a
        // payload before consuming it.
        int startPos = data.position;
        if (data.bytesLeft() < 12) {
            return false;
        } else {
            int byte0 = data.data[startPos] & 255;
            return (byte0 & 192) == 0;
        }
    }

    public static boolean isTlvHeaderAt(int i, byte[] bytes) {
        // Reads bytes i and i + 1, so callers keep i at least 4 bytes before the end of valid
        // data.
        if ((bytes[i] & 255) == 127) {
            int type = bytes[i + 1] & 255;
            return type == 0 || type == 1 || type == 2 || type == 3 || type == 254 || type == 255;
        } else {
            return false;
        }
    }

    public static boolean isValidPacketEnd(int start, int end, byte[] buffer) {
        // Adds a plausibility test for sync. Type 3 needs its third data byte, the header type, to
        // be one that read() handles. Type 255 data must be all 0xFF bytes. Other types pass.
        int type = buffer[start + 1] & 255;
        if (type == 3) {
            if (end - (start + 4) < 3) {
                return false;
            } else {
                int msgType = buffer[start + 6] & 255;
                return msgType == 32 || msgType == 33 || msgType == 96 || msgType == 97;
            }
        } else if (type == 255) {
            for (int i = start + 4; i < end; ++i) {
                if ((buffer[i] & 255) != 255) {
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    public static int readInt(int offset, byte[] buffer) {
        return (buffer[offset] & 255) << 24 | (buffer[offset + 1] & 255) << 16 | (buffer[offset + 2] & 255) << 8 | buffer[offset + 3] & 255;
    }

    public static long readLong(int offset, byte[] buffer) {
        // The low word is masked so a negative second int cannot sign-extend over the high word.
        // For example, ints 1 and -1 give 0x00000001FFFFFFFF.
        return (long) readInt(offset, buffer) << 32 | (long) readInt(offset + 4, buffer) & 0xffffffffL;
    }

    public static void writeInt(int offset, int value, byte[] buffer) {
        // Big-endian, the byte order that readInt expects.
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }

    public final boolean tryReadTimestamp(ParsableByteArray data, boolean strict) {
        // Accepts a payload of at least 48 bytes whose first byte has 4 in bits 3 to 5 and 4 or 5
        // in its low bits, with a non-zero 64-bit value at offset 40. That value is stored as is
        // into lastTimestampUs. Strict mode also requires pnType 5, byte 1 in 1 to 15, and zeros
        // at offsets 12, 24 and 32.
        int pos = data.position;
        if (data.bytesLeft() < 48) {
            return false;
        } else {
            byte[] d = data.data;
            int lsbInfo = d[pos] & 255;
            int pnType = lsbInfo & 7;
            int extField = lsbInfo >> 3 & 7;
            long ntpTimeMsw = readLong(pos + 40, d);
            if (extField == 4 && (pnType == 4 || pnType == 5) && ntpTimeMsw != 0L) {
                if (strict) {
                    if (pnType != 5) {
                        return false;
                    }

                    int fragFlag = d[pos + 1] & 255;
                    if (fragFlag < 1 || fragFlag > 15) {
                        return false;
                    }

                    if (readInt(pos + 12, d) != 0) {
                        return false;
                    }

                    if (readLong(pos + 24, d) != 0L) {
                        return false;
                    }

                    if (readLong(pos + 32, d) != 0L) {
                        return false;
                    }
                }

                if (ntpTimeMsw == 0L) {
                    this.timestampAdjuster.getClass();
                } else {
                    this.timestampAdjuster.lastTimestampUs = ntpTimeMsw;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    // Stream types: 0 unknown, 1 payload, 2 timestamps
    public final void dispatchPacket(int packetId, ParsableByteArray data) {
        // A context is classified by its first packet. A strict timestamp match wins; otherwise a
        // valid payload header is needed. A packet that fits neither leaves the context unknown,
        // and the next packet tries again. Contexts of type 3 fall through both branches and are
        // dropped.
        int streamType = this.streamTypes.get(packetId, 0);
        if (streamType == 0) {
            // The classifying packet is also used as a timestamp, because tryReadTimestamp has
            // already stored its value.
            if (this.tryReadTimestamp(data, true)) {
                this.streamTypes.put(packetId, 2);
                return;
            }

            if (!isValidHeader(data)) {
                return;
            }

            this.streamTypes.put(packetId, 1);
            streamType = 1;
        }

        if (streamType == 2) {
            this.tryReadTimestamp(data, false);
        } else if (streamType == 1) {
            this.consumePayload(packetId, data);
        }
    }

    public final void processIpHeader(ParsableByteArray data, byte[] ipHeader, int sourceOffset, int destOffset, int addressLength) {
        // Expects position at a UDP header inside data, with ipHeader holding the addresses at
        // sourceOffset and destOffset, each addressLength bytes long.
        int pos = data.position;
        if (data.bytesLeft() < 8) {
            return;
        }

        byte[] bytes = data.data;
        int srcPort = (bytes[pos] & 255) << 8 | bytes[pos + 1] & 255;
        int dstPort = (bytes[pos + 2] & 255) << 8 | bytes[pos + 3] & 255;
        int udpLength = (bytes[pos + 4] & 255) << 8 | bytes[pos + 5] & 255;
        // The UDP length includes its own 8 bytes. A length below 8 or past the IP payload drops
        // the datagram.
        if (udpLength >= 8 && udpLength <= data.bytesLeft()) {
            int savedLimit = data.limit;
            data.setPosition(pos + 8);
            data.setLimit(pos + udpLength);
            // Port 123 on either side marks timestamp traffic, which is read without strict
            // checks. Everything else must look like a payload header before a stream id is
            // assigned.
            if (srcPort != 123 && dstPort != 123) {
                if (isValidHeader(data)) {
                    // Each distinct address and port pair gets its own stream id from 4096 up
                    ArrayList headers = this.ipHeaders;
                    int contextId = -1;
                    boolean found = false;
                    for (int i = 0; i < headers.size(); ++i) {
                        IpHeader knownHeader = (IpHeader) headers.get(i);
                        byte[] sourceAddress = knownHeader.sourceAddress;
                        if (sourceAddress.length == addressLength && knownHeader.sourcePort == srcPort && knownHeader.destPort == dstPort) {
                            boolean matches = true;
                            for (int j = 0; j < addressLength; ++j) {
                                if (sourceAddress[j] != ipHeader[sourceOffset + j] || knownHeader.destAddress[j] != ipHeader[destOffset + j]) {
                                    matches = false;
                                    break;
                                }
                            }

                            if (matches) {
                                contextId = knownHeader.contextId;
                                found = true;
                                break;
                            }
                        }
                    }

                    // Flows match on both addresses and both ports. Example: the first flow seen
                    // gets 4096 and the second 4097. Once 8 flows are known, a new one is dropped.
                    if (!found) {
                        if (headers.size() >= 8) {
                            contextId = -1;
                        } else {
                            contextId = headers.size() + 4096;
                            headers.add(new IpHeader(ipHeader, sourceOffset, destOffset, addressLength, srcPort, dstPort, contextId));
                        }
                    }

                    if (contextId != -1) {
                        this.consumePayload(contextId, data);
                    }
                }
            } else {
                this.tryReadTimestamp(data, false);
            }

            // Only the limit is restored. The position stays wherever parsing stopped.
            data.setLimit(savedLimit);
        }
    }

    public final void registerStreamType(ParsableByteArray packetBuffer, int packetId, int minLength, int startOffsetInPacket, int portOffset) {
        // minLength is the length of the full header that types 32 and 96 carry. Both offsets are
        // counted from the position after the 3-byte compressed prefix.
        if (packetBuffer.bytesLeft() < minLength) {
            return;
        }

        int packetStart = packetBuffer.position;
        byte[] packetData = packetBuffer.data;
        // UDP source port
        int srcPort = (packetData[packetStart + portOffset] & 255) << 8 | packetData[packetStart + portOffset + 1] & 255;

        // UDP destination port
        int dstPort = (packetData[packetStart + portOffset + 2] & 255) << 8 | (packetData[packetStart + portOffset + 3] & 255);

        // Protocol field of the compressed IP header
        int nextHeader = packetData[packetStart + startOffsetInPacket] & 255;

        int packetTypeHint;
        if (nextHeader == 17) {
            // UDP; port 123 is read as timestamps
            if (srcPort == 123 || dstPort == 123) {
                packetTypeHint = 2;
            } else {
                packetTypeHint = 1;
            }
        } else {
            // Non-UDP contexts get type 3, which dispatchPacket ignores.
            packetTypeHint = 3;
        }

        // The type is stored before dispatch. dispatchPacket then skips its own probing for this
        // packet and for later compressed packets of the same context.
        this.streamTypes.put(packetId, packetTypeHint);

        // The payload starts right after the full header.
        packetBuffer.skipBytes(minLength);
        this.dispatchPacket(packetId, packetBuffer);
    }

    public final int findSyncPosition(ExtractorInput input) throws IOException {
        // Returns the offset of the first plausible packet start in the peeked window, or -1. The
        // peek position is rewound on entry and exit, so nothing is consumed.
        byte[] buffer = this.scanBuffer;
        this.endOfInput = false;
        input.resetPeekPosition();
        int bytesRead = 0;

        try {
            int syncPosition;
            while (true) {
                syncPosition = -1;
                if (bytesRead >= buffer.length) {
                    break;
                }

                // Peeks at most 4096 bytes per round until scanBuffer is full. A -1 from peek
                // marks end of input.
                int read = input.peek(buffer, bytesRead, Math.min(4096, buffer.length - bytesRead));
                if (read == -1) {
                    this.endOfInput = true;
                    break;
                }

                bytesRead += read;

                // Look for a packet followed by another packet header
                for (int i = 0; i <= bytesRead - 4; ++i) {
                    if (isTlvHeaderAt(i, buffer)) {
                        int nextHeaderPos = i + 4 + ((buffer[i + 2] & 255) << 8 | buffer[i + 3] & 255);
                        if (nextHeaderPos <= bytesRead - 4 && isValidPacketEnd(i, nextHeaderPos, buffer) && isTlvHeaderAt(nextHeaderPos, buffer)) {
                            syncPosition = i;
                            break;
                        }
                    }
                }

                if (syncPosition >= 0) {
                    return syncPosition;
                }
            }

            // At end of input a single complete packet is enough
            if (this.endOfInput) {
                // Example: with 60 bytes peeked, a header at 0 with length 50 ends at 54. It is
                // accepted even though no header follows it.
                for (int i = 0; i <= bytesRead - 4; ++i) {
                    if (isTlvHeaderAt(i, buffer)) {
                        int packetEnd = i + 4 + ((buffer[i + 2] & 255) << 8 | buffer[i + 3] & 255);
                        if (packetEnd <= bytesRead && isValidPacketEnd(i, packetEnd, buffer)) {
                            syncPosition = i;
                            break;
                        }
                    }
                }
            }

            // -1 with endOfInput false means the window filled without a match. read() answers
            // that by skipping ahead.
            return syncPosition;
        } finally {
            input.resetPeekPosition();
        }
    }
}
