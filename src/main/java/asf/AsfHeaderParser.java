/*
 * Walks a run of ASF header child objects, each a 16-byte GUID followed by a 64-bit total size,
 * and fills the public fields and stream-number-keyed sparse arrays that the payload reader later
 * uses. File properties give the duration, preroll, live flag and max packet size. Stream
 * properties give audio configs and video track infos. Extended stream properties give frame
 * timing and payload extension lists. Header extension objects are unwrapped and their children
 * parsed by a recursive call into the same fields. Stream properties and extended stream
 * properties may come in either order, so timing seen first is parked in pendingTimes until the
 * matching video stream appears.
 */
package asf;

import android.util.Log;
import android.util.SparseArray;

import util.ByteReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parses simple data from the ASF header. This consists of all the file metadata, segment
 * information, etc.
 */
public final class AsfHeaderParser {

    public long fileSize;
    public long headerDataSize;

    /** Duration in microseconds, or {@code C.TIME_UNSET}. */
    public long durationUs = -9223372036854775807L;

    /** Maximum data packet size in bytes (0 if unknown). */
    public int maxPacketSize;

    /** Preroll in milliseconds. */
    public long preroll;

    /** Whether this is a live stream (no reliable duration). */
    public boolean isLive;

    /** Stream descrambling properties indexed by stream #. */
    public final SparseArray<AudioStreamConfig> streamDescrambleInfos = new SparseArray<>();

    /** Stream properties indexed by stream #. */
    public final SparseArray<AsfExtendedStreamInfo> trackInfos = new SparseArray<>();

    /** The payload extensions map (stream# -> list of extensions). */
    public final SparseArray<List<PayloadExtension>> payloadExtensions = new SparseArray<>();

    /**
     * Holds {endTime, avgTimePerFrame} from extended stream properties whose stream had no track
     * info yet. The video stream-properties branch reads and removes the entry, so each value is
     * applied at most once.
     */
    public final SparseArray<long[]> pendingTimes = new SparseArray<>();

    /**
     * Recursively parse through the data until the header is fully read.
     * @param buffer The bit array for the header data to read.
     */
    public final void parseHeaderObjects(ByteReader buffer) {
        // Each child needs at least 24 bytes for its GUID and size, so any shorter tail is left
        // unread.
        while (buffer.bytesLeft() >= 16 + 8) {
            final byte[] guidBuf = new byte[16];
            buffer.readBytes(0, 16, guidBuf);
            // The size covers the 24-byte GUID and size prefix. An objectSize of 104, for example,
            // gives a payload of 80 bytes.
            long objectSize = buffer.readLong();
            // A size below 24, or one whose int cast wraps, turns negative here and is caught by
            // the check below.
            int payloadSize = (int) (objectSize - 16 - 8);

            // This bound keeps every later read of this object inside the buffer. A bad size ends
            // parsing of this whole level, not just this object.
            if (payloadSize < 0 || payloadSize > buffer.bytesLeft()) {
                Log.w("", "Corrupt child object size=" + objectSize + "; aborting header parse");
                break;
            }

            // Taken after the 24-byte prefix, so the realignment at the end measures payload bytes
            // only.
            int objectStart = buffer.position;

            if (Arrays.equals(guidBuf, AsfUtil.FILE_PROPERTIES_GUID)) {
                // 80 bytes is the sum of the fixed fields read or skipped below (16 + 8 × 5 + 4 ×
                // 6).
                if (payloadSize >= 80) {
                    buffer.skipBytes(16);  // FileId (GUID)
                    buffer.skipBytes(8);   // FileSize
                    buffer.skipBytes(8);   // CreationDate
                    buffer.skipBytes(8);   // DataPacketsCount
                    // A QWORD with its sign bit set becomes Long.MAX_VALUE, so the later
                    // arithmetic never works on a negative duration.
                    long playDuration = AsfUtil.readClampedLong(buffer);  // 100-ns units
                    buffer.skipBytes(8);   // SendDuration
                    // Only the low DWORD of the 64-bit preroll is read; the high half is skipped
                    // on the next line.
                    preroll = buffer.readUnsignedInt();        // Preroll (ms)
                    buffer.skipBytes(4);                       // Preroll high DWORD
                    long flags = buffer.readUnsignedInt();
                    buffer.skipBytes(4);                       // MinimumDataPacketSize
                    maxPacketSize = (int) buffer.readUnsignedInt();
                    buffer.skipBytes(4);                       // MaxBitrate
                    // Bit 0 of the flags marks a live stream.
                    isLive = (flags & 1) != 0;

                    // Converts 100-ns units to milliseconds and subtracts the preroll. For
                    // example, a playDuration of 100,000,000 gives 10,000 ms, and with a preroll
                    // of 3,000 that yields a durationUs of 7,000,000. Live streams, and durations
                    // no longer than the preroll, keep the unset sentinel.
                    long durationMs = playDuration / 10_000;
                    if (!isLive && durationMs > preroll) {
                        durationUs = (durationMs - preroll) * 1000L;
                    }
                }
            } else if (Arrays.equals(guidBuf, AsfUtil.STREAM_PROPERTIES_GUID)) {
                // 54 bytes is the fixed part read below (16 + 16 + 8 + 4 + 4 + 2 + 4); the
                // type-specific and error-correction blocks follow it.
                if (payloadSize >= 54) {   // minimum valid stream-properties header
                    byte[] streamTypeGuid = new byte[16];
                    buffer.readBytes(0, 16, streamTypeGuid);
                    buffer.skipBytes(16);  // ErrorCorrectionType (GUID)
                    buffer.skipBytes(8);   // TimeOffset
                    int typeSpecificDataLength = (int) buffer.readUnsignedInt();
                    int errorCorrectionDataLength = (int) buffer.readUnsignedInt();
                    int rawFlags = buffer.readUnsignedShort();
                    // The stream number sits in the low 7 bits, so the keys range from 0 to 127.
                    int streamNumber = rawFlags & 0x7F;   // bits 0–6
                    buffer.skipBytes(4);  // Reserved

                    // Unsigned lengths of 2^31 or more turn negative when cast, which the first
                    // two tests catch. The last two tests require both blocks to fit in the
                    // payload together.
                    int dataAvailable = payloadSize - 54;
                    if (typeSpecificDataLength < 0 || errorCorrectionDataLength < 0
                            || typeSpecificDataLength > dataAvailable
                            || errorCorrectionDataLength > (dataAvailable - typeSpecificDataLength)) {
                        // Nothing more is read here; the realignment at the end skips the rest of
                        // this object.
                        Log.w("", "Stream #" + streamNumber
                                + ": invalid type-specific or error-correction length");
                    } else {
                        // This consumes the type-specific block from the main buffer, leaving it
                        // positioned at the error-correction data.
                        byte[] typeSpecificData = AsfUtil.readBytes(typeSpecificDataLength, buffer);

                        if (Arrays.equals(streamTypeGuid, AsfUtil.AUDIO_STREAM_GUID)) {
                            // 16 bytes covers the WAVEFORMATEX fields read next (2 + 2 + 4 + 4 + 2
                            // + 2).
                            if (typeSpecificData.length >= 16) {
                                ByteReader audioSpecificDataBuffer = new ByteReader(typeSpecificData);
                                int formatTag = audioSpecificDataBuffer.readUnsignedShort();
                                int channels = audioSpecificDataBuffer.readUnsignedShort();
                                int sampleRate = (int) audioSpecificDataBuffer.readUnsignedInt();       // samples/sec
                                int bitRate = (int) audioSpecificDataBuffer.readUnsignedInt();          // avg bytes/sec
                                int blockAlign = audioSpecificDataBuffer.readUnsignedShort();
                                audioSpecificDataBuffer.skipBytes(2);  // BitsPerSample

                                // Codec-specific extension data (cbSize + bytes)
                                int codecSpecificDataSize = 0;
                                // The cbSize word is optional. When it is absent, the stream has
                                // no codec-specific data.
                                if (audioSpecificDataBuffer.bytesLeft() >= 2) {
                                    codecSpecificDataSize = audioSpecificDataBuffer.readUnsignedShort();
                                }
                                byte[] codecSpecificData = null;
                                // Codec data is taken only when all cbSize bytes are present;
                                // otherwise it stays null.
                                if (codecSpecificDataSize > 0 && audioSpecificDataBuffer.bytesLeft() >= codecSpecificDataSize) {
                                    codecSpecificData = AsfUtil.readBytes(codecSpecificDataSize, audioSpecificDataBuffer);
                                }

                                // Any other format tag is logged and no AudioStreamConfig is
                                // stored, so the payload reader applies no descrambling to that
                                // stream.
                                if (formatTag != 0x160 && formatTag != 0x161 && formatTag != 0x162
                                        && formatTag != 0x163 && formatTag != 0x0A) {
                                    Log.w("", "Stream #" + streamNumber
                                            + ": unsupported WAVEFORMATEX tag 0x" + Integer.toHexString(formatTag));
                                } else {
                                    // Parse descramble params from ErrorCorrectionData
                                    int[] result;
                                    // The descrambling parameters are read from the
                                    // error-correction block in the main buffer: a count byte, a
                                    // span word, a stride word, then 3 skipped bytes, 8 bytes in
                                    // all.
                                    if (errorCorrectionDataLength >= 8 && buffer.bytesLeft() >= 8) {
                                        int count = buffer.readUnsignedByte();
                                        int span = buffer.readUnsignedShort();
                                        int stride = buffer.readUnsignedShort();
                                        buffer.skipBytes(3);
                                        // When count > 1, the span must be an exact multiple of
                                        // the stride and hold at least two strides. For example,
                                        // count 5, span 3200 and stride 640 gives 5 strides and
                                        // passes, while span 640 with stride 640 fails. The stride
                                        // == 0 test runs first, so the division never divides by
                                        // zero.
                                        if (count > 1 && (stride == 0 || span / stride <= 1 || span % stride != 0)) {
                                            Log.w("", "Stream #" + streamNumber
                                                    + ": invalid descrambling params; disabling");
                                            result = new int[]{0, 0, 0};
                                        } else {
                                            result = new int[]{count, span, stride};
                                        }
                                    } else {
                                        // An all-zero triple means no descrambling, since
                                        // descramble in the payload reader returns data unchanged
                                        // when the count is 1 or less.
                                        result = new int[]{0, 0, 0};
                                    }

                                    int descrambleCount = result[0];
                                    int descrambleSpan = result[1];
                                    int descrambleStride = result[2];

                                    AudioStreamConfig dsi = new AudioStreamConfig(streamNumber,
                                            formatTag, channels, sampleRate, bitRate, blockAlign,
                                            codecSpecificData, descrambleCount, descrambleSpan, descrambleStride);
                                    // A later stream-properties object with the same stream number
                                    // replaces this entry.
                                    streamDescrambleInfos.put(streamNumber, dsi);
                                }
                            }
                        } else if (Arrays.equals(streamTypeGuid, AsfUtil.VIDEO_STREAM_GUID)) {
                            // Encoded width (4) + encoded height (4) + 3 bytes = 11
                            if (typeSpecificData.length >= 11) {
                                // The type-specific block starts with 4-byte encoded width and
                                // height, then 3 bytes that are skipped.
                                ByteReader videoSpecificDataBuffer = new ByteReader(typeSpecificData);
                                int encodedWidth = (int) videoSpecificDataBuffer.readUnsignedInt();
                                int encodedHeight = (int) videoSpecificDataBuffer.readUnsignedInt();
                                videoSpecificDataBuffer.skipBytes(3);

                                byte[] extraData = null;

                                // A BITMAPINFOHEADER is parsed only when its full 40 bytes are
                                // present; otherwise the stream gets no track info.
                                if (videoSpecificDataBuffer.bytesLeft() >= 40) {
                                    // BITMAPINFOHEADER — biSize gives the actual header size
                                    int bmiSize = (int) videoSpecificDataBuffer.readUnsignedInt();   // biSize field

                                    int biWidth = videoSpecificDataBuffer.readInt();  // biWidth (signed)
                                    int biHeight = videoSpecificDataBuffer.readInt(); // biHeight (signed)

                                    videoSpecificDataBuffer.skipBytes(2);                         // biPlanes
                                    int bitCount = videoSpecificDataBuffer.readUnsignedShort();   // biBitCount
                                    int fourcc = videoSpecificDataBuffer.readInt();               // biCompression (FOURCC)
                                    videoSpecificDataBuffer.skipBytes(20);            // biSizeImage + X/Y pels + ClrUsed + ClrImportant

                                    final int baseFormatStructSize = 40;
                                    // Bytes beyond the 40-byte base become extraData when fully
                                    // present. A biSize of 44, for example, gives 4 bytes.
                                    if (bmiSize > baseFormatStructSize) {
                                        int formatExtraSize = bmiSize - baseFormatStructSize;
                                        if (videoSpecificDataBuffer.bytesLeft() >= formatExtraSize) {
                                            extraData = AsfUtil.readBytes(formatExtraSize, videoSpecificDataBuffer);
                                        }
                                    }

                                    // An unlisted FOURCC is logged, showing its four bytes low
                                    // byte first as text, and no track info is stored.
                                    if (fourcc != AsfTrackFormats.WMV1_FOURCC
                                            && fourcc != AsfTrackFormats.WMV2_FOURCC
                                            && fourcc != AsfTrackFormats.WMV3_FOURCC
                                            && fourcc != AsfTrackFormats.WMVA_FOURCC
                                            && fourcc != AsfTrackFormats.WVC1_FOURCC
                                            && fourcc != AsfTrackFormats.MP43_FOURCC
                                            && fourcc != AsfTrackFormats.MP4S_FOURCC) {
                                        Log.w("", "Stream #" + streamNumber
                                                + ": unsupported FOURCC " + new String(new byte[]{
                                                (byte) fourcc, (byte) (fourcc >> 8),
                                                (byte) (fourcc >> 16), (byte) (fourcc >> 24)}));
                                    } else {
                                        // Prefer BITMAPINFOHEADER dimensions when available
                                        int width = (biWidth > 0) ? biWidth : encodedWidth;
                                        // A nonzero biHeight is used by magnitude, because
                                        // BITMAPINFOHEADER uses a negative height for top-down
                                        // images. For example, -480 gives 480.
                                        int height = (biHeight != 0) ? Math.abs(biHeight) : encodedHeight;

                                        // Check if EXTENDED_STREAM_PROPERTIES arrived before this stream (pending)
                                        long[] pending = pendingTimes.get(streamNumber);
                                        float frameRate = -1;
                                        int aspectWidth = -1;
                                        if (pending != null) {
                                            pendingTimes.remove(streamNumber);
                                            if (pending[1] > 0) {
                                                frameRate = (float) (10_000_000.0 / pending[1]);
                                            }
                                            if (pending[0] > 0) {
                                                aspectWidth = (int) (float) pending[0];
                                            }
                                        }

                                        // bitCount is stored in the info's reserved slot; later
                                        // rebuilds copy it over unchanged.
                                        final AsfExtendedStreamInfo info = new AsfExtendedStreamInfo(streamNumber, width, height, fourcc, bitCount, extraData, frameRate, aspectWidth);
                                        trackInfos.put(streamNumber, info);
                                    }
                                }
                            }

                            // Always consume ErrorCorrectionData bytes
                            buffer.skipBytes(errorCorrectionDataLength);
                        } else {
                            // Audio/video streams are handled inside if-chain; unknown streams skipped
                            buffer.skipBytes(errorCorrectionDataLength);  // ensure error-correction data is consumed
                        }
                    }
                }
            } else if (Arrays.equals(guidBuf, AsfUtil.EXTENDED_STREAM_PROPERTIES_GUID)) {
                // 64 bytes is the fixed part handled below (16 + 4 + 28 + 2 + 2 + 8 + 2 + 2); the
                // name and extension entries follow it.
                if (payloadSize >= 64) {   // minimum extended-stream-properties header
                    buffer.skipBytes(16);               // StartTime + EndTime (QWORDs)
                    long endTime = buffer.readUnsignedInt();
                    // BufferSize (4) + InitialBufferFullness (4) + AlternateDataBitrate (4)
                    // + AlternateBufferSize (4) + AlternateInitialBufferFullness (4)
                    // + MaximumObjectSize (4) + Flags (4) = 28 bytes
                    buffer.skipBytes(28);
                    // The stream number is limited to 7 bits, matching the keys used by the
                    // stream-properties branch.
                    int streamNumber = buffer.readUnsignedShort() & 0x7F;   // bits 0–6
                    buffer.skipBytes(2);                // StreamLanguageId
                    long avgTimePerFrame = AsfUtil.readClampedLong(buffer);
                    int streamNameCount = buffer.readUnsignedShort();    // StreamNameCount
                    int payloadExtensionCount = buffer.readUnsignedShort();    // PayloadExtensionSystemCount

                    // A value of -1 marks an unknown rate, which buildFormat checks before setting
                    // a frame rate.
                    float frameRate = (avgTimePerFrame > 0) ? (float) (10_000_000.0 / avgTimePerFrame) : -1;
                    int aspectWidth = (endTime > 0) ? (int) endTime : -1;

                    // Store pending times — they'll be combined when VIDEO_STREAM arrives
                    AsfExtendedStreamInfo info = trackInfos.get(streamNumber);
                    if (info != null) {
                        info = new AsfExtendedStreamInfo(info.streamNumber, info.width, info.height, info.fourcc, info.reserved, info.extraData, frameRate, aspectWidth);
                        trackInfos.put(streamNumber, info);
                    } else {
                        // Stream properties haven't arrived yet — store pending values
                        pendingTimes.put(streamNumber, new long[]{endTime, avgTimePerFrame});
                    }

                    // -- Parse the variable-length payload extensions ────────────
                    // Remaining extended-stream-properties payload = payloadSize - 64 bytes:
                    //   StreamNameCount * stream name entries
                    //   PayloadExtensionSystemCount * payload extension system entries
                    int remaining = payloadSize - 64;
                    // Clamped so the read never passes the buffer end. The read moves the main
                    // buffer past the variable part.
                    int available = Math.min(remaining, buffer.bytesLeft());
                    byte[] extData = AsfUtil.readBytes(available, buffer);
                    ByteReader extReader = new ByteReader(extData);

                    // Skip stream name entries (language id (2) + length (2) + name bytes)
                    boolean namesComplete = true;
                    // Each name entry is 4 header bytes plus nameLen bytes. A truncated entry
                    // stops the loop and clears namesComplete.
                    for (int i = 0; i < streamNameCount; i++) {
                        if (extReader.bytesLeft() < 4) {
                            namesComplete = false;
                            break;
                        }
                        extReader.skipBytes(2);  // StreamLanguageId
                        int nameLen = extReader.readUnsignedShort();    // StreamNameLength (bytes)
                        if (extReader.bytesLeft() < nameLen) {
                            namesComplete = false;
                            break;
                        }
                        extReader.skipBytes(nameLen);
                    }

                    // Payload extension entries are only read when all stream names were skipped.
                    // Each entry has:
                    //   ExtensionSystemId (16B), ExtensionDataSize (WORD 2B),
                    //   ExtensionSystemInfoLength (DWORD 4B),
                    //   ExtensionSystemInfo (ExtensionSystemInfoLength bytes)
                    if (namesComplete) {
                        // The list keeps file order, which readPayloadHeader relies on because it
                        // walks each payload's replicated data extension by extension in this
                        // order.
                        List<PayloadExtension> extensions = new ArrayList<>();
                        for (int i = 0; i < payloadExtensionCount; i++) {
                            // ExtensionSystemId (16B) + ExtensionDataSize (WORD) + SystemInfoLength (DWORD)
                            final int entryHeaderSize = 16 + 2 + 4;
                            // A truncated entry ends the loop and keeps the entries already
                            // collected.
                            if (extReader.bytesLeft() < entryHeaderSize) break;
                            byte[] extId = new byte[16];
                            extReader.readBytes(0, 16, extId);
                            int dataSize = extReader.readUnsignedShort();         // ExtensionDataSize
                            int systemInfoLen = (int) extReader.readUnsignedInt();// ExtensionSystemInfoLength
                            if (systemInfoLen < 0 || systemInfoLen > extReader.bytesLeft()) break;
                            extReader.skipBytes(systemInfoLen);
                            // The first byte of the extension GUID serves as its id. A dataSize of
                            // 0xFFFF tells readPayloadHeader that the size is read per payload.
                            extensions.add(new PayloadExtension(extId[0], dataSize));
                        }
                        // An empty list is not stored, so readPayloadHeader finds null and skips
                        // extension parsing for this stream.
                        if (!extensions.isEmpty()) {
                            payloadExtensions.put(streamNumber, extensions);
                        }
                    }
                }
            } else if (Arrays.equals(guidBuf, AsfUtil.HEADER_EXTENSION_GUID)) {
                // 22 bytes is the reserved GUID, the reserved word and the 4-byte data length.
                if (payloadSize < 22) {
                    // Too short for HeaderExtension sub-structure; just skip
                    buffer.skipBytes(payloadSize);  // payloadSize already validated against bytesLeft
                } else {
                    buffer.skipBytes(18);   // Reserved GUID (16) + reserved WORD (2)
                    // The declared length is clamped to what the payload can hold. A payload of
                    // 100 bytes declaring 500, for example, yields 78.
                    int rawDataLength = (int) Math.min(buffer.readUnsignedInt(), payloadSize - 22);   // HeaderExtensionDataSize
                    if (rawDataLength > 0) {
                        byte[] children = AsfUtil.readBytes(rawDataLength, buffer);
                        // The children write into the same fields and maps, so objects nested here
                        // count exactly like top-level ones.
                        parseHeaderObjects(new ByteReader(children));
                    }
                }
            } else {
                // Objects with unrecognized GUIDs are skipped whole.
                buffer.skipBytes(payloadSize);
            }

            // Whatever a branch read, possibly nothing after an early rejection, the buffer is
            // moved to objectStart + payloadSize so the next child starts on its GUID.
            int consumed = buffer.position - objectStart;
            if (consumed < payloadSize) {
                buffer.skipBytes(payloadSize - consumed);
            }
        }
    }
}
