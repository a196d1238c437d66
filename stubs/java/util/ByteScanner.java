/* Stand-in for Media3's ParsableByteArray as the Matroska reader names it: only the members the app calls. */
package util;

/** A byte array read from a position, big-endian. */
public class ByteScanner {

    public byte[] data;
    public int position;
    public int limit;

    public ByteScanner(int size) {
        this.data = new byte[size];
        this.limit = size;
    }

    /** Makes the array at least size long, with the position at 0 and the limit at size. */
    public void reset(int size) {
        if (data.length < size) {
            data = new byte[size];
        }
        position = 0;
        limit = size;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public long readUnsignedInt() {
        long value = (data[position] & 0xFFL) << 24 | (data[position + 1] & 0xFFL) << 16
                | (data[position + 2] & 0xFFL) << 8 | (data[position + 3] & 0xFFL);
        position += 4;
        return value;
    }
}
