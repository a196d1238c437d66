/* Stand-in for Media3's ParsableByteArray: only the members the app calls; multi-byte values are big-endian unless named little-endian. */
package j1;

/**
 * A byte array read from a position up to a limit.
 */
public class ParsableByteArray {

    public byte[] data;
    /** The index of the next byte to read. */
    public int position;
    /** The index after the last readable byte. */
    public int limit;

    /** An empty array. */
    public ParsableByteArray() {
        data = new byte[0];
    }

    /** A zeroed array of limit bytes. */
    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Reads all of data (not copied). */
    public ParsableByteArray(byte[] data) {
        this(data, data.length);
    }

    /** Reads data[0, limit) (not copied). */
    public ParsableByteArray(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /** Readies limit bytes from position 0, keeping the array if it is large enough. */
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        position = 0;
    }

    /** Reads limit bytes of data from position 0 on. */
    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    /** Ends the readable bytes at limit, which lies within the array. */
    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit + " outside [0, " + data.length + "]");
        }
        this.limit = limit;
    }

    public byte[] getData() {
        return data;
    }

    public void setPosition(int position) {
        // Media3 bounds the position by limit and throws past it; this stub accepts any position
        // up to the array's length, beyond the readable bytes.
        if (position < 0 || position > data.length) {
            throw new IllegalArgumentException("position " + position + " outside [0, " + data.length + "]");
        }
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    /** Copies length bytes into target at offset. */
    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public int readInt() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    /** An unsigned 32-bit value that must fit an int; a larger one throws IllegalStateException. */
    public int readUnsignedIntToInt() {
        int value = readInt();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }

    public long readLong() {
        return (readUnsignedInt() << 32) | readUnsignedInt();
    }

    public int readLittleEndianInt() {
        return (data[position++] & 0xFF) | (data[position++] & 0xFF) << 8
                | (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 24;
    }

    public long readLittleEndianLong() {
        long low = readLittleEndianInt() & 0xFFFFFFFFL;
        return low | (long) readLittleEndianInt() << 32;
    }
}
