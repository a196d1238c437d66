/*
 * Adds only constructors, so every read behaves exactly as in ByteReader, little-endian included.
 */
package util;

/**
 * The name AsfExtractor gives the little-endian ByteReader.
 */
public class ParsableByteArray extends ByteReader {

    public ParsableByteArray(byte[] data) {
        super(data);
    }

    public ParsableByteArray(byte[] data, int limit) {
        super(data, limit);
    }
}
