/*
 * Buffers input for a hash that consumes 4-byte words. The update calls collect bytes into a
 * one-word buffer and pass each complete word to processBlock, either from the buffer or straight
 * from the caller's array, while byteCount tracks the total. padMessage ends a message by
 * appending a 0x80 byte and zeros up to the next word boundary, then the bit length through
 * appendLength, then a last transform. Subclasses supply those three steps.
 */
package app.digest;

import crypto.DigestParams;
import crypto.HashFunction;

import linkage.Linkable;

public abstract class DigestBase implements HashFunction, Linkable {
    public final DigestParams params;
    /**
     * Holds the bytes of an unfinished word between update calls; the fourth byte sends it to
     * processBlock.
     */
    public final byte[] buffer = new byte[4];
    public int bufferLength;
    public long byteCount;
    public DigestBase(DigestParams p) {
        this.params = p;
        bufferLength = 0;
    }
    public DigestBase(DigestBase other) {
        params = other.params;
        copyFrom(other);
    }
    public final void copyFrom(DigestBase other) {
        System.arraycopy(other.buffer, 0, buffer, 0, other.buffer.length);
        bufferLength = other.bufferLength;
        byteCount = other.byteCount;
    }
    public final void padMessage() {
        // The length is taken before padding because the padding bytes go through update and raise
        // byteCount.
        long bitCount = byteCount << 3;
        byte padValue = -128;
        do {
            update(padValue);
            padValue = 0;
        } while (bufferLength != 0);
        appendLength(bitCount);
        transform();
    }
    @Override
    public void reset() {
        byteCount = 0;
        bufferLength = 0;
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
    }
    @Override
    public final void update(byte in) {
        buffer[bufferLength++] = in;
        if (bufferLength == buffer.length) {
            processBlock(0, buffer);
            bufferLength = 0;
        }
        byteCount++;
    }
    @Override
    public final void update(byte[] in, int inOff, int len) {
        int offset = 0;
        // A negative len is treated as zero, so nothing is read and byteCount is unchanged.
        len = Math.max(0, len);
        // A partial buffer is topped up first so that words stay aligned to the message rather
        // than to the caller's array.
        if (bufferLength != 0) {
            while (offset < len) {
                buffer[bufferLength++] = in[inOff + offset++];
                if (bufferLength == 4) {
                    processBlock(0, buffer);
                    bufferLength = 0;
                    break;
                }
            }
        }
        // Whole remaining words are read straight from in. E.g. with bufferLength 3 and len 10,
        // one byte completes the buffer, limit = (9 & ~3) + 1 = 9, words at offsets 1 and 5 go
        // direct, and the last byte is buffered.
        int limit = ((len - offset) & ~3) + offset;
        for (; offset < limit; offset += 4) {
            processBlock(inOff + offset, in);
        }
        while (offset < len) {
            buffer[bufferLength++] = in[inOff + offset++];
        }
        byteCount += len;
    }
    public abstract void transform();
    public abstract void appendLength(long bitLen);
    public abstract void processBlock(int inOff, byte[] in);
}
