/*
 * Holds the ASF object and stream-type GUIDs in file byte order, plus small ByteReader helpers.
 * The helpers compare a GUID, copy out bytes, clamp a signed QWORD and read a field whose width is
 * selected by a 2-bit length type.
 */
package asf;

import util.ByteReader;

/**
 * Utility helpers for reading ASF objects.
 */
public abstract class AsfUtil {

    // -- ASF GUIDs -----------------------------------------------------------
    // From the ASF specification, in file byte order (the first three GUID fields little-endian).

    public static final byte[] HEADER_OBJECT_GUID           = {0x30, 0x26, (byte) 0xB2, 0x75, (byte) 0x8E, 0x66, (byte) 0xCF, 0x11, (byte) 0xA6, (byte) 0xD9, 0x00, (byte) 0xAA, 0x00, 0x62, (byte) 0xCE, 0x6C};

    public static final byte[] DATA_OBJECT_GUID             = {0x36, 0x26, (byte) 0xB2, 0x75, (byte) 0x8E, 0x66, (byte) 0xCF, 0x11, (byte) 0xA6, (byte) 0xD9, 0x00, (byte) 0xAA, 0x00, 0x62, (byte) 0xCE, 0x6C};

    public static final byte[] FILE_PROPERTIES_GUID         = {(byte) 0xA1, (byte) 0xDC, (byte) 0xAB, (byte) 0x8C, 0x47, (byte) 0xA9, (byte) 0xCF, 0x11, (byte) 0x8E, (byte) 0xE4, 0x00, (byte) 0xC0, 0x0C, 0x20, 0x53, 0x65};

    public static final byte[] STREAM_PROPERTIES_GUID       = {(byte) 0x91, 0x07, (byte) 0xDC, (byte) 0xB7, (byte) 0xB7, (byte) 0xA9, (byte) 0xCF, 0x11, (byte) 0x8E, (byte) 0xE6, 0x00, (byte) 0xC0, 0x0C, 0x20, 0x53, 0x65};

    public static final byte[] EXTENDED_STREAM_PROPERTIES_GUID = {(byte) 0xCB, (byte) 0xA5, (byte) 0xE6, 0x14, 0x72, (byte) 0xC6, 0x32, 0x43, (byte) 0x83, (byte) 0x99, (byte) 0xA9, 0x69, 0x52, 0x06, 0x5B, 0x5A};

    public static final byte[] HEADER_EXTENSION_GUID        = {(byte) 0xB5, 0x03, (byte) 0xBF, 0x5F, 0x2E, (byte) 0xA9, (byte) 0xCF, 0x11, (byte) 0x8E, (byte) 0xE3, 0x00, (byte) 0xC0, 0x0C, 0x20, 0x53, 0x65};

    public static final byte[] AUDIO_STREAM_GUID            = {0x40, (byte) 0x9E, 0x69, (byte) 0xF8, 0x4D, 0x5B, (byte) 0xCF, 0x11, (byte) 0xA8, (byte) 0xFD, 0x00, (byte) 0x80, 0x5F, 0x5C, 0x44, 0x2B};

    public static final byte[] VIDEO_STREAM_GUID            = {(byte) 0xC0, (byte) 0xEF, 0x19, (byte) 0xBC, 0x4D, 0x5B, (byte) 0xCF, 0x11, (byte) 0xA8, (byte) 0xFD, 0x00, (byte) 0x80, 0x5F, 0x5C, 0x44, 0x2B};

    // -- Helpers -------------------------------------------------------------

    public static boolean matchesGuid(ByteReader buffer, byte[] guid) {
        // With fewer than 16 bytes left, nothing is read and the result is false.
        if (buffer.bytesLeft() < 16) return false;
        for (int i = 0; i < 16; i++) {
            // On a mismatch at byte i, i + 1 bytes have been read and 15 - i more are skipped. A
            // GUID is therefore consumed whole whether or not it matches.
            if (buffer.readUnsignedByte() != (guid[i] & 0xFF)) {
                buffer.skipBytes(15 - i);
                return false;
            }
        }
        return true;
    }

    /**
     * Advances the buffer by count bytes and returns them in a new array.
     */
    public static byte[] readBytes(int count, ByteReader buffer) {
        byte[] result = new byte[count];
        buffer.readBytes(0, count, result);
        return result;
    }

    /**
     * Read a QWORD but clamp to Long.MAX_VALUE if the sign bit is set.
     */
    public static long readClampedLong(ByteReader buffer) {
        // Negative raw values, meaning the top bit was set, map to Long.MAX_VALUE.
        long raw = buffer.readLong();
        return raw >= 0 ? raw : Long.MAX_VALUE;
    }

    /** Read a BYTE, WORD or DWORD into a long depending on the length type (0 if unknown). */
    public static long readSizedValue(int flag, ByteReader buffer) {
        // Type 0 or any other value reads nothing and returns 0. Types 1, 2 and 3 read 1, 2 and 4
        // bytes.
        switch (flag) {
            case 1:  return buffer.readUnsignedByte();
            case 2:  return buffer.readUnsignedShort();
            case 3:  return buffer.readUnsignedInt();
            default: return 0;
        }
    }
}
