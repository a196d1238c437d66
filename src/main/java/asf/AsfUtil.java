package asf;

import util.ByteReader;

/**
 * Utility helpers for reading ASF objects.
 */
public abstract class AsfUtil {

    // -- ASF GUIDs -----------------------------------------------------------

    public static final byte[] HEADER_OBJECT_GUID           = {};

    public static final byte[] DATA_OBJECT_GUID             = {};

    public static final byte[] FILE_PROPERTIES_GUID         = {};

    public static final byte[] STREAM_PROPERTIES_GUID       = {};

    public static final byte[] EXTENDED_STREAM_PROPERTIES_GUID = {};

    public static final byte[] HEADER_EXTENSION_GUID        = {};

    public static final byte[] AUDIO_STREAM_GUID            = {};

    public static final byte[] VIDEO_STREAM_GUID            = {};

    // -- Helpers -------------------------------------------------------------

    public static boolean matchesGuid(ByteReader buffer, byte[] guid) {
        if (buffer.bytesLeft() < 16) return false;
        for (int i = 0; i < 16; i++) {
            if (buffer.readUnsignedByte() != (guid[i] & 0xFF)) {
                buffer.skipBytes(15 - i);
                return false;
            }
        }
        return true;
    }

    public static byte[] readBytes(int count, ByteReader buffer) {
        byte[] result = new byte[count];
        buffer.readBytes(0, count, result);
        return result;
    }

    /**
     * Read a QWORD but clamp to Long.MAX_VALUE if the sign bit is set.
     */
    public static long readClampedLong(ByteReader buffer) {
        long raw = buffer.readLong();
        return raw >= 0 ? raw : Long.MAX_VALUE;
    }

    /** Read a BYTE, WORD or DWORD into a long depending on the length type (0 if unknown). */
    public static long readSizedValue(int flag, ByteReader buffer) {
        switch (flag) {
            case 1:  return buffer.readUnsignedByte();
            case 2:  return buffer.readUnsignedShort();
            case 3:  return buffer.readUnsignedInt();
            default: return 0;
        }
    }
}
