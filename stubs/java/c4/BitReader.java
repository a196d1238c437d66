/* Stand-in for Media3's ParsableBitArray under the name the code uses: only the members the callers use. */
package c4;

/**
 * Reads a byte array bit by bit, most significant bit first.
 */
public final class BitReader {
    /** The bytes being read. */
    private final byte[] data;
    /** The index of the byte holding the next bit. */
    private int byteOffset;
    /** The next bit within that byte: 0 is its most significant bit. */
    private int bitOffset;

    public BitReader(byte[] data) {
        this.data = data;
    }

    /** How many bits are left to read. */
    public int bitsLeft() {
        return (data.length - byteOffset) * 8 - bitOffset;
    }

    public boolean readBit() {
        boolean set = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        skipBit();
        return set;
    }

    /** Reads count bits (0 to 32) as an unsigned number, first bit highest. */
    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 1) | (readBit() ? 1 : 0);
        }
        return value;
    }

    public void skipBit() {
        if (++bitOffset == 8) {
            bitOffset = 0;
            byteOffset++;
        }
    }

    public void skipBits(int count) {
        // Media3 throws when skipping goes past the end; here only a later readBit fails.
        int position = byteOffset * 8 + bitOffset + count;
        byteOffset = position / 8;
        bitOffset = position % 8;
    }
}
