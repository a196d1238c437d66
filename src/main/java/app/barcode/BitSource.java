/*
 * Reads bit fields of 1 to 32 bits, most significant first, from a byte array, tracking a byte
 * position and a bit position inside that byte. readBits first takes what remains of a partly read
 * byte, then whole bytes, then the high bits of one more byte. A count outside 1..32 or above
 * bitsAvailable logs the count and returns 0 without moving the position.
 */
package app.barcode;

import logging.Logger;

public final class BitSource {
    public final byte[] data;
    public int bitOffset;
    public int byteOffset;

    /**
     * PreviewFrame passes a frame's width and height here, and DecodeHandler reads them back from
     * byteOffset and bitOffset.
     */
    public BitSource(final int byteOffset, final int bitOffset, final byte[] data) {
        this.data = data;
        this.byteOffset = byteOffset;
        this.bitOffset = bitOffset;
    }

    public BitSource(final byte[] data) {
        this.data = data;
    }

    public int bitsAvailable() {
        return (this.data.length - this.byteOffset) * 8 - this.bitOffset;
    }

    /**
     * Example: with bitOffset 3, readBits(7) takes the low 5 bits of the current byte, moves to
     * the next byte, takes its top 2 bits, and returns first5 << 2 | next2, leaving bitOffset at
     * 2.
     */
    public int readBits(int a) {
        if (a < 1 || a > 32 || a > this.bitsAvailable()) {
            Logger.warn(String.valueOf(a));
            return 0;
        }
        int a2 = 0;
        if (this.bitOffset > 0) {
            final int n = 8 - this.bitOffset;
            final int min = Math.min(a, n);
            final int n2 = n - min;
            final int byteOffset = this.byteOffset;
            a2 = (((255 >> 8 - min) << n2 & this.data[byteOffset]) >> n2);
            a -= min;
            this.bitOffset += min;
            if (this.bitOffset == 8) {
                this.bitOffset = 0;
                this.byteOffset = byteOffset + 1;
            }
        }
        if (a > 0) {
            while (a >= 8) {
                final int byteOffset2 = this.byteOffset;
                a2 = (a2 << 8 | (this.data[byteOffset2] & 0xFF));
                this.byteOffset = byteOffset2 + 1;
                a -= 8;
            }
            if (a > 0) {
                final int n3 = 8 - a;
                final int n4 = (255 >> n3 << n3 & this.data[this.byteOffset]) >> n3;
                this.bitOffset += a;
                return n4 | a2 << a;
            }
        }
        return a2;
    }
}
