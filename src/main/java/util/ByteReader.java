/*
 * Reorders the readBytes arguments and overrides three readers so that shorts, ints and longs come
 * out little-endian.
 */
package util;

import j1.ParsableByteArray;

/**
 * The ASF reader's byte array: multi-byte values are little-endian, as ASF stores them.
 */
public class ByteReader extends ParsableByteArray {

    public ByteReader(byte[] data) {
        super(data);
    }

    public ByteReader(byte[] data, int limit) {
        super(data, limit);
    }

    /** Copies length bytes into target at offset. */
    public void readBytes(int offset, int length, byte[] target) {
        // Delegates with the parent's argument order: target first, then offset and length.
        readBytes(target, offset, length);
    }

    @Override
    public int readUnsignedShort() {
        // Low byte first: bytes 0x34, 0x12 give 0x1234, and position moves on by two.
        return (data[position++] & 0xFF) | (data[position++] & 0xFF) << 8;
    }

    @Override
    public int readInt() {
        return readLittleEndianInt();
    }

    @Override
    public long readLong() {
        return readLittleEndianLong();
    }
}
