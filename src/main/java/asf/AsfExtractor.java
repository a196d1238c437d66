/*
 * Parses an ASF container in two phases. The first successful read consumes the header object and
 * the 50-byte start of the data object, declares the tracks and the seek map, and builds the
 * AsfPayloadReader that holds per-stream state. Every later read pulls one fixed-size data packet
 * into that reader's buffer, decodes the packet's leading flag and property bytes, and hands its
 * single or multiple payloads to the reader with computed timestamps. init must run before the
 * first read, because the header phase writes tracks to the stored output, and seek resets the
 * reader's fragment state so the next packet re-decides how sync is found.
 */
package asf;

import android.util.Log;
import android.util.SparseArray;

import media.Format;
import media.FormatBuilder;
import media.MimeTypes;

import app.util.DebugStrings;

import extractor.DefaultExtractorInput;
import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.SeekMap;
import extractor.TrackOutput;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import seek.UnseekableSeekMap;

import util.ParsableByteArray;

public final class AsfExtractor implements Extractor {

    /**
     * Set by init and read by readHeader, which fails with a NullPointerException if init was
     * never called.
     */
    public ExtractorOutput output;
    /**
     * Becomes true only at the very end of a successful readHeader; until then every read retries
     * the header.
     */
    public boolean headerRead;
    /**
     * Null until the header is read, which is why seek checks it before touching fragment state.
     */
    public AsfPayloadReader payloadReader;
    /**
     * Sized for the 16-byte GUID that sniff compares.
     */
    public final byte[] scratch = new byte[16];

    /**
     * A rejected header returns 0 with headerRead still false, so the next call runs readHeader
     * again from wherever the input now stands; otherwise the result of readPackets is returned,
     * which is -1 at the end of the data and 0 otherwise.
     */
    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        if (!headerRead && !readHeader(input)) {
            return 0;
        }
        return readPackets(input);
    }

    /**
     * Reads 30 bytes (a GUID, a size, then 6 skipped bytes), then the rest of the header object in
     * one block for AsfHeaderParser, then 50 bytes of the data object, so the input ends up
     * positioned at the first data packet.
     */
    private boolean readHeader(ExtractorInput input) throws IOException {
        AsfHeaderParser headerParser = new AsfHeaderParser();

        byte[] objectHeader = new byte[30];
        input.readFully(objectHeader, 0, 30);
        ParsableByteArray buffer = new ParsableByteArray(objectHeader);

        if (!AsfUtil.matchesGuid(buffer, AsfUtil.HEADER_OBJECT_GUID)) {
            okio.a_2.k("Not a valid ASF file: missing Header Object GUID");
            return false;
        }

        long headerObjectSize = AsfUtil.readClampedLong(buffer);
        buffer.skipBytes(6);

        // remaining is the header object's size minus the 30 bytes already read, e.g. a size of
        // 5030 leaves 5000; a negative value or one above 10 MiB is rejected, which bounds the
        // single allocation below and keeps the int cast valid.
        long remaining = headerObjectSize - 30;
        if (remaining < 0 || remaining > 10 * 1024 * 1024) {
            okio.a_2.k(DebugStrings.concat(headerObjectSize, "ASF header size out of range: "));
            return false;
        }

        byte[] objects = new byte[(int) remaining];
        input.readFully(objects, 0, (int) remaining);
        ParsableByteArray headerObjectsBuffer = new ParsableByteArray(objects);

        headerParser.parseHeaderObjects(headerObjectsBuffer);

        byte[] dataObjectHeader = new byte[50];
        input.readFully(dataObjectHeader, 0, 50);
        ParsableByteArray dataBuffer = new ParsableByteArray(dataObjectHeader);

        if (!AsfUtil.matchesGuid(dataBuffer, AsfUtil.DATA_OBJECT_GUID)) {
            okio.a_2.k("Expected ASF Data Object after Header Object");
            return false;
        }

        // After the GUID, 8 and then 16 bytes are skipped, and the value read next is used only
        // when header parsing left headerDataSize at 0.
        dataBuffer.skipBytes(8);
        dataBuffer.skipBytes(16);
        long dataObjectSize = AsfUtil.readClampedLong(dataBuffer);

        if (headerParser.headerDataSize == 0 && dataObjectSize > 0) {
            headerParser.headerDataSize = dataObjectSize;
        }

        // The position after the 50-byte data object header is the offset of the first packet;
        // that is the value stored in fileSize and passed to both the seek map and the payload
        // reader.
        headerParser.fileSize = input.getPosition();

        ExtractorOutput output = this.output;
        output.getClass();

        // Maps stream number to TrackOutput and is shared with the payload reader, which routes
        // payloads through it.
        SparseArray trackOutputs = new SparseArray();

        for (int i = 0; i < headerParser.streamDescrambleInfos.size(); i++) {
            AudioStreamConfig audioStreamConfig = (AudioStreamConfig) headerParser.streamDescrambleInfos.valueAt(i);
            int streamId = audioStreamConfig.streamNumber;
            TrackOutput trackOutput = output.track(streamId, 1);

            byte[] codecSpecificData = AsfTrackFormats.EMPTY_BYTES;

            FormatBuilder formatBuilder = new FormatBuilder();
            byte[] extraData = audioStreamConfig.codecSpecificData;

            formatBuilder.id = String.valueOf(streamId);
            formatBuilder.containerMimeType = MimeTypes.normalize("video/x-ms-wmv");

            int formatTag = audioStreamConfig.formatTag;
            // The format tag picks both the sample MIME type and the codecs string, and any tag
            // not listed falls back to wmav2; e.g. 0x0162 gives audio/x-ms-wmapro and "wmapro".
            formatBuilder.sampleMimeType = MimeTypes.normalize(
                    formatTag == 0x0160 ? "audio/x-ms-wmav1" :
                            (formatTag == 0x0162) ? "audio/x-ms-wmapro" :
                                    (formatTag == 0x0163) ? "audio/x-ms-wmalossless" :
                                            (formatTag == 0x000A) ? "audio/x-ms-wmavoice" :
                                                    "audio/x-ms-wmav2"
            );

            formatBuilder.codecs =
                    formatTag == 0x0160 ? "wmav1" :
                            (formatTag == 0x0162) ? "wmapro" :
                                    (formatTag == 0x0163) ? "wmalossless" :
                                            (formatTag == 0x000A) ? "wmavoice" :
                                                    "wmav2";

            formatBuilder.channelCount = audioStreamConfig.channelCount;

            int sampleRate = audioStreamConfig.bytesPerSecond;
            formatBuilder.sampleRate = sampleRate;
            int bitsPerSamp = audioStreamConfig.bitsPerSample;
            formatBuilder.bitsPerSample = bitsPerSamp;

            int blockAlign = audioStreamConfig.blockAlign;
            // With no blockAlign in the header, one is derived from a frame size. The version is 1
            // for tag 0x0160, 3 for 0x0162 and 2 otherwise.
            if (blockAlign == 0 && sampleRate > 0) {
                int frameSizeLog2;
                int decSubFrameSizeFixed = 0;
                int version = (formatTag == 0x0160) ? 1
                        : (formatTag == 0x0162) ? 3
                        : 2;

                if (version == 3) {
                    int decOptions = 0;
                    if (extraData != null && extraData.length >= 16) {
                        // Bytes 14 and 15 of the extra data form a little-endian 16-bit option
                        // word, e.g. 0x02 0x00 gives 2; shorter or missing extra data leaves it 0.
                        decOptions = (extraData[14] & 0xFF) |
                                ((extraData[15] & 0xFF) << 8);
                    }
                    decSubFrameSizeFixed = decOptions;
                }

                int channels = bitsPerSamp / 8;

                // Example: sampleRate 44100 at version 2 passes the 16000 and 22050 tests and is
                // not version 1, so it lands on 2^11.
                if (sampleRate <= 16000) {
                    frameSizeLog2 = 9;
                } else if (sampleRate <= 22050 || (sampleRate <= 32000 && version == 1)) {
                    frameSizeLog2 = 10;
                } else if (sampleRate <= 48000 || version < 3) {
                    frameSizeLog2 = 11;
                } else if (sampleRate <= 96000) {
                    frameSizeLog2 = 12;
                } else {
                    frameSizeLog2 = 13;
                }

                if (version == 3) {
                    // Bits 1 and 2 of the option word adjust the frame size for version 3, e.g. an
                    // option word of 2 gives (2 >> 1) & 3 = 1 and raises the exponent by one.
                    int subspheres = (decSubFrameSizeFixed >> 1) & 3;
                    if (subspheres == 1) frameSizeLog2++;
                    else if (subspheres == 2) frameSizeLog2--;
                    else if (subspheres == 3) frameSizeLog2 -= 2;
                }

                // Ceiling division of channels times 2^frameSizeLog2 by sampleRate, e.g. 16 bits
                // per sample gives channels 2, so 2 * 2048 = 4096, and (4096 + 44099) / 44100 = 1.
                blockAlign = (channels * (1 << frameSizeLog2) + sampleRate - 1) / sampleRate;
            }

            // A blockAlign that is still 0 or less leaves the builder field unset and only logs a
            // warning; the initialization data below still carries that value.
            if (blockAlign > 0) {
                formatBuilder.blockAlign = blockAlign;
            } else {
                Log.w("f", "Stream #" + streamId +
                        ": blockAlign is 0 (VBR or missing nBlockAlign and nAvgBytesPerSec); " +
                        "WMA decoder will fail without block_align");
            }

            // Initialization data always has two entries in this order: the extra data (an empty
            // array when it is missing or empty), then blockAlign as 4 big-endian bytes, e.g. 4459
            // gives 00 00 11 6B.
            ArrayList initData = new ArrayList<>();
            if (extraData == null || extraData.length <= 0) {
                extraData = new byte[0];
            }
            initData.add(extraData);
            byte[] blockAlignBytes = {(byte) (blockAlign >> 24), (byte) (blockAlign >> 16),
                    (byte) (blockAlign >> 8), (byte) blockAlign};
            initData.add(blockAlignBytes);
            formatBuilder.initializationData = initData;

            Format format = new Format(formatBuilder);
            trackOutput.format(format);
            // A later stream with the same number replaces the earlier entry.
            trackOutputs.put(streamId, trackOutput);
        }

        // Each extended stream entry gets track type 2 and a format built entirely by
        // AsfTrackFormats.
        for (int i = 0; i < headerParser.trackInfos.size(); i++) {
            AsfExtendedStreamInfo audioStreamConfig = (AsfExtendedStreamInfo) headerParser.trackInfos.valueAt(i);
            TrackOutput trackOutput = output.track(audioStreamConfig.streamNumber, 2);

            Format format = AsfTrackFormats.buildFormat(audioStreamConfig, 1.0F);
            trackOutput.format(format);
            trackOutputs.put(audioStreamConfig.streamNumber, trackOutput);
        }

        SeekMap seekMap;
        // Seeking is offered only for a non-live file with a known duration and positive packet
        // size, data size and first-packet offset; if any one test fails, the seek map is
        // unseekable but still carries the duration.
        if (headerParser.isLive
                || headerParser.durationUs == -9223372036854775807L
                || headerParser.maxPacketSize <= 0
                || headerParser.headerDataSize <= 0
                || headerParser.fileSize <= 0) {
            seekMap = new UnseekableSeekMap(headerParser.durationUs);
        } else {
            seekMap = new AsfSeekMap(
                    headerParser.durationUs,
                    headerParser.fileSize,
                    headerParser.maxPacketSize,
                    headerParser.headerDataSize);
        }
        output.seekMap(seekMap);
        // endTracks is called only after every track and the seek map are declared.
        output.endTracks();

        int packetSize = headerParser.maxPacketSize;
        long dataOff   = headerParser.headerDataSize;
        long fileSize  = headerParser.fileSize;
        long preroll   = headerParser.preroll;
        SparseArray payloadExtMap = headerParser.payloadExtensions;

        this.payloadReader = new AsfPayloadReader(
                headerParser.streamDescrambleInfos,
                headerParser.trackInfos,
                payloadExtMap,
                trackOutputs,
                packetSize,
                dataOff,
                fileSize,
                preroll
        );

        // Set only here, so any earlier false return or exception leaves the header to be read
        // again.
        headerRead = true;
        return true;
    }

    /**
     * Handles exactly one packet per call, reading it at the fixed maxPacketSize the header
     * declared.
     */
    private int readPackets(ExtractorInput input) throws IOException {
        AsfPayloadReader reader = payloadReader;
        int packetSize = reader.packetSize;

        byte[] buf = reader.packetBuffer;
        int totalRead = 0;

        long startPos = input.getPosition();

        // Stop once all packets of the data object have been read.
        if (reader.dataSize > 0) {
            // Example: dataStart 5000, packetSize 3200 and dataSize 10 put position 37000 at
            // (37000 - 5000) / 3200 = 10 packets, so remaining fragments are flushed and -1 ends
            // the stream.
            long dataStart = reader.dataStartOffset;
            if (dataStart >= 0
                    && startPos >= dataStart
                    && (startPos - dataStart) / packetSize >= reader.dataSize) {
                reader.flushPendingFragments();
                return -1;
            }
        }

        // A read of -1 stops filling early, leaving totalRead below packetSize, and that short
        // count is what marks the last packet further down.
        while (totalRead < packetSize) {
            int n = input.read(buf, totalRead, packetSize - totalRead);
            if (n == -1) {
                break;
            }
            totalRead += n;
        }

        // No bytes at all means the input is exhausted; pending fragments are flushed before -1 is
        // returned.
        if (totalRead == 0) {
            reader.flushPendingFragments();
            return -1;
        }

        ParsableByteArray pkt = new ParsableByteArray(buf, totalRead);
        boolean isLastPacket = totalRead < packetSize;

        int flags = 0;
        int pad = 0;

        // A positive fragmentIndex means the first packet started with 0x82 0x00 0x00, so every
        // packet is resynchronised by scanning for that pattern instead of trusting its first
        // byte.
        if (reader.fragmentIndex > 0) {
            int[] pd = null;
            // Scan for a 0x82 0x00 0x00 sequence to regain packet sync.
            int first = -1;
            int second = -1;
            int third = -1;
            // The scan looks at no more than 32768 bytes; first, second and third slide over the
            // last three bytes read.
            for (int limit = Math.min(pkt.bytesLeft(), 32768); limit > 0; --limit) {
                first = second;
                second = third;
                third = pkt.readUnsignedByte();
                if (first == 130 && second == 0 && third == 0) {
                    break;
                }
            }
            // The two bytes after the pattern become the flags and property bytes; when no pattern
            // is found, the packet's bytes are already consumed, so returning 0 drops it and the
            // next call reads the following packet.
            if ((first & 0x8f) == 130 && second == 0 && third == 0 && pkt.bytesLeft() >= 2) {
                pd = new int[]{pkt.readUnsignedByte(), pkt.readUnsignedByte()};
            }
            if (pd == null) {
                Log.e("d", "ASF packet sync lost");
                return 0;
            }
            flags = pd[0];
            pad = pd[1];
        } else {
            int[] pd2 = null;
            if (pkt.bytesLeft() >= 2) {
                int fb = pkt.readUnsignedByte();
                // A first byte with bit 7 clear is itself the flags byte, followed by the property
                // byte, and fragment sync is switched off.
                if ((fb & 0x80) == 0) {
                    reader.fragmentIndex = -1;
                    int sc = pkt.readUnsignedByte();
                    pd2 = new int[]{fb, sc};
                } else if ((fb & 0x60) == 0) {
                    int extLen = fb & 0x0F;
                    if (pkt.bytesLeft() < 2) {
                        pd2 = null;
                    } else {
                        int timeRaw = pkt.readUnsignedByte();
                        int durRaw = pkt.readUnsignedByte();
                        int remainExt = extLen - 2;
                        if (remainExt > pkt.bytesLeft()) {
                            pd2 = null;
                        } else {
                            if (remainExt > 0) {
                                pkt.skipBytes(remainExt);
                            }
                            if (reader.fragmentIndex == 0) {
                                int idx = (fb == 0x82 && timeRaw == 0 && durRaw == 0) ? 1 : -1;
                                reader.fragmentIndex = idx;
                            }
                            if (pkt.bytesLeft() >= 2) {
                                int p = pkt.readUnsignedByte();
                                pd2 = new int[]{p, pkt.readUnsignedByte()};
                            }
                        }
                    }
                } else {
                    // Any other first byte has its low 4 bits skipped as a length before the flags
                    // and property bytes.
                    int payloadLen2 = fb & 0x0F;
                    if (payloadLen2 > pkt.bytesLeft()) {
                        pd2 = null;
                    } else {
                        pkt.skipBytes(payloadLen2);
                        reader.fragmentIndex = -1;
                        if (pkt.bytesLeft() >= 2) {
                            int pA = pkt.readUnsignedByte();
                            pd2 = new int[]{pA, pkt.readUnsignedByte()};
                        }
                    }
                }
            }
            // Too few bytes or an overrunning length drops the packet without ending the stream.
            if (pd2 == null) {
                return 0;
            }
            flags = pd2[0];
            pad = pd2[1];
        }

        // Flag bits: 0 means multiple payloads, and bits 1-2, 3-4 and 5-6 are width codes;
        // property bits 0-1, 2-3 and 4-5 are width codes for per-payload fields. Each code is
        // passed to AsfUtil.readSizedValue to read one field.
        boolean multiplePayloads = (flags & 0x01) != 0;
        int lenType = (flags >> 1) & 3;
        int sequenceType = (flags >> 3) & 3;
        int paddingType = (flags >> 5) & 3;
        int streamType = pad & 3;
        int mediaType = (pad >> 2) & 3;
        int objSizeType = (pad >> 4) & 3;

        long packetLength = AsfUtil.readSizedValue(paddingType, pkt);
        // When the packet length's code is 0, the whole fixed packet size is assumed.
        int readCount = (paddingType == 0) ? packetSize : (int) packetLength;
        long packetSequence = AsfUtil.readSizedValue(lenType, pkt);
        int packetLenType = (int) AsfUtil.readSizedValue(sequenceType, pkt);

        if (readCount <= 0 || readCount > packetSize || packetLenType >= readCount) {
            return 0;
        }

        // A 4-byte delivery time, then 2 skipped bytes.
        long deliveryTime = pkt.readUnsignedInt();
        pkt.skipBytes(2);

        // The end of the payload data inside the packet, e.g. 3200 - 100 = 3100.
        int payloadDataEnd = readCount - packetLenType;

        if (payloadDataEnd < pkt.position) {
            return 0;
        }
        int effectiveDataEnd = payloadDataEnd;
        // An end past the bytes actually read is accepted only for a short last packet and is then
        // clipped to what was read.
        if (payloadDataEnd > pkt.limit) {
            if (!isLastPacket) {
                return 0;
            }
            effectiveDataEnd = pkt.limit;
        }

        if (!multiplePayloads) {
            // Bit 7 is the key-frame flag and the low 7 bits are passed as the stream/object
            // number for routing.
            int b0 = pkt.readUnsignedByte();
            boolean keyFrame = (b0 & 0x80) != 0;
            int mediaObjNum = b0 & 0x7F;
            long subOffsetRaw0 = AsfUtil.readSizedValue(objSizeType, pkt);
            int presentationTime0 = (int) AsfUtil.readSizedValue(mediaType, pkt);

            PacketInfo pi0 = reader.readPayloadHeader(pkt, streamType, mediaObjNum);

            // With a single payload, every byte up to the data end belongs to it.
            int remaining0 = effectiveDataEnd - pkt.position;
            if (remaining0 > 0) {
                long presentationTimeUs0 = reader.computeTimeUs(pi0, deliveryTime);
                reader.readPayload(pkt, mediaObjNum, remaining0, pi0.sendTime,
                        presentationTimeUs0, keyFrame, presentationTime0);
            }
        } else {
            if (pkt.position < effectiveDataEnd) {
                // The top two bits of this byte are the width code for each payload's length.
                int typeBits = (pkt.readUnsignedByte() >> 6) & 3;
                while (pkt.position < effectiveDataEnd && pkt.bytesLeft() >= 4) {
                    int b1 = pkt.readUnsignedByte();
                    boolean keyFrame1 = (b1 & 0x80) != 0;
                    int mediaObjNum1 = b1 & 0x7F;
                    long subOffsetRaw1 = AsfUtil.readSizedValue(objSizeType, pkt);
                    int presentationTime1 = (int) AsfUtil.readSizedValue(mediaType, pkt);

                    PacketInfo pi1 = reader.readPayloadHeader(pkt, streamType, mediaObjNum1);

                    int subLen = (int) AsfUtil.readSizedValue(typeBits, pkt);
                    int subStart = pkt.position;
                    // A length that is zero or runs past the data end abandons the rest of the
                    // packet; payloads already handed to the reader stay delivered.
                    if (subLen <= 0 || subLen > effectiveDataEnd - subStart) {
                        return 0;
                    }

                    // A sequenceValue other than -1 marks a payload split into sub-payloads, each
                    // preceded by a one-byte length. A zero length only advances time, and each
                    // delivered sub-payload is stamped then advances time by sequenceValue.
                    // Example: presentation time 1000, base 500 and step 40 give 500000 then
                    // 540000.
                    if (pi1.sequenceValue != -1) {
                        int subEnd = subStart + subLen;
                        long currentTime = presentationTime1;
                        while (pkt.position < subEnd) {
                            int replicatedLen = pkt.readUnsignedByte();
                            if (replicatedLen == 0) {
                                currentTime += pi1.sequenceValue;
                            } else {
                                // A sub-payload length that runs past the payload end skips to
                                // that end and stops the sub-payload loop.
                                if (replicatedLen > subEnd - pkt.position) {
                                    pkt.setPosition(subEnd);
                                    break;
                                }
                                long tsUs = Math.max(0L,
                                        (currentTime - reader.baseTimestamp) * 1000L);
                                reader.readPayload(pkt, mediaObjNum1, replicatedLen,
                                        replicatedLen, tsUs, keyFrame1, 0);
                                currentTime += pi1.sequenceValue;
                            }
                        }
                    } else {
                        long tsUs1 = reader.computeTimeUs(pi1, deliveryTime);
                        reader.readPayload(pkt, mediaObjNum1, subLen, pi1.sendTime,
                                tsUs1, keyFrame1, presentationTime1);
                    }
                }
            }
        }
        // Returns 0 even when the packet was dropped, so the caller keeps reading.
        return 0;
    }

    @Override
    public void release() {
    }

    /**
     * Clearing fragments and setting fragmentIndex to 0 sends the next packet through the
     * first-packet branch, which decides again whether sync scanning is needed.
     */
    @Override
    public void seek(long position, long timestamp) {
        AsfPayloadReader reader = payloadReader;
        if (reader != null) {
            reader.pendingFragments.clear();
            reader.fragmentIndex = 0;
        }
    }

    /**
     * Peeks rather than reads, so the input position is unchanged; input shorter than 16 bytes
     * answers false.
     */
    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        byte[] buf = scratch;
        try {
            ((DefaultExtractorInput) input).peekFully(buf, 0, 16, false);
            return Arrays.equals(buf, AsfUtil.HEADER_OBJECT_GUID);
        } catch (EOFException eof) {
            return false;
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
    }
}
