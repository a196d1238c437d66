/* Stand-in for Media3's ParsableNalUnitBitArray under its shortened name: only the members the MMT reader calls. */
package j1;

/**
 * Reads bits of a NAL unit from a byte range, skipping the emulation prevention byte of each
 * 00 00 03 sequence.
 */
public final class u_2 {
    private final byte[] data;
    private final int limit;
    private int byteOffset;
    private int bitOffset;

    public u_2(int offset, int limit, byte[] data) {
        this.data = data;
        this.byteOffset = offset;
        this.limit = limit;
    }

    /** skipBits */
    public void p(int count) {
        for (int i = 0; i < count; i++) {
            g();
        }
    }

    /** readBit: the next bit, or false past the limit. */
    public boolean g() {
        // Media3's readBit has no limit guard; here bits past the limit read as 0.
        if (byteOffset >= limit) {
            return false;
        }
        boolean bit = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        if (++bitOffset == 8) {
            bitOffset = 0;
            byteOffset++;
            if (byteOffset < limit && data[byteOffset] == 3 && byteOffset >= 2
                    && data[byteOffset - 1] == 0 && data[byteOffset - 2] == 0) {
                byteOffset++;
            }
        }
        return bit;
    }

    /** readUnsignedExpGolombCodedInt */
    public int k() {
        int leadingZeros = 0;
        // Media3 stops counting zeros only at a 1 bit.
        while (!g() && byteOffset < limit) {
            leadingZeros++;
        }
        int value = 0;
        for (int i = 0; i < leadingZeros; i++) {
            value = (value << 1) | (g() ? 1 : 0);
        }
        return (1 << leadingZeros) - 1 + value;
    }
}
