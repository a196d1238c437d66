/* Stand-in for Media3's DefaultExtractorInput: an ExtractorInput over a java.io.InputStream. */
package extractor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads a stream that starts at a known byte position; peeked bytes are kept until they are read.
 */
public class DefaultExtractorInput implements ExtractorInput {

    public final InputStream stream;
    public final long streamLength;
    public long position;

    /** Bytes peeked but not read yet: peekBuffer[0, peekBufferLength) follow position. */
    public byte[] peekBuffer = new byte[64 * 1024];
    public int peekBufferLength;
    public int peekBufferPosition;

    /**
     * @param stream the bytes from {@code position} on
     * @param position the byte position of the stream's first byte
     * @param length the length of the whole input, or -1 if unknown
     */
    public DefaultExtractorInput(InputStream stream, long position, long length) {
        this.stream = stream;
        this.position = position;
        this.streamLength = length;
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        int count = readFromPeekBuffer(target, offset, length);
        if (count == 0 && length > 0) {
            count = stream.read(target, offset, length);
            if (count == -1) {
                return -1;
            }
        }
        position += count;
        return count;
    }

    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        int done = readFromPeekBuffer(target, offset, length);
        while (done < length) {
            // No check for thread interruption, where Media3's DefaultExtractorInput throws
            // InterruptedIOException if the thread is interrupted.
            int count = stream.read(target, offset + done, length - done);
            if (count == -1) {
                if (allowEndOfInput && done == 0) {
                    return false;
                }
                // Counts the bytes that did arrive before throwing, where Media3's
                // DefaultExtractorInput throws EOFException without moving its position.
                position += done;
                throw new EOFException();
            }
            done += count;
        }
        position += done;
        return true;
    }

    @Override
    public void readFully(byte[] target, int offset, int length) throws IOException {
        readFully(target, offset, length, false);
    }

    @Override
    public int skip(int length) throws IOException {
        int count = Math.min(peekBufferLength, length);
        consumePeekBuffer(count);
        if (count == 0 && length > 0) {
            count = (int) stream.skip(length);
            if (count == 0) {
                // InputStream.skip may return 0 before the end: one read tells the end apart.
                if (stream.read() == -1) {
                    return -1;
                }
                count = 1;
            }
        }
        position += count;
        return count;
    }

    @Override
    public void skipFully(int length) throws IOException {
        int done = 0;
        while (done < length) {
            int count = skip(length - done);
            if (count == -1) {
                throw new EOFException();
            }
            done += count;
        }
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        int end = peekBufferPosition + length;
        if (end > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        while (peekBufferLength < end) {
            int count = stream.read(peekBuffer, peekBufferLength, end - peekBufferLength);
            if (count == -1) {
                if (allowEndOfInput && peekBufferLength == peekBufferPosition) {
                    return false;
                }
                throw new EOFException();
            }
            peekBufferLength += count;
        }
        System.arraycopy(peekBuffer, peekBufferPosition, target, offset, length);
        peekBufferPosition = end;
        return true;
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws IOException {
        peekFully(target, offset, length, false);
    }

    @Override
    public int peek(byte[] target, int offset, int length) throws IOException {
        if (peekBufferPosition == peekBufferLength) {
            if (peekBufferLength + length > peekBuffer.length) {
                peekBuffer = Arrays.copyOf(peekBuffer, Math.max(peekBufferLength + length, peekBuffer.length * 2));
            }
            int count = stream.read(peekBuffer, peekBufferLength, length);
            if (count == -1) {
                return -1;
            }
            peekBufferLength += count;
        }
        int count = Math.min(length, peekBufferLength - peekBufferPosition);
        System.arraycopy(peekBuffer, peekBufferPosition, target, offset, count);
        peekBufferPosition += count;
        return count;
    }

    @Override
    public void advancePeekPosition(int length) throws IOException {
        peekFully(new byte[length], 0, length, false);
    }

    @Override
    public void resetPeekPosition() {
        peekBufferPosition = 0;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return streamLength;
    }

    /** Moves up to length peeked bytes into target; returns how many. */
    private int readFromPeekBuffer(byte[] target, int offset, int length) {
        int count = Math.min(peekBufferLength, length);
        System.arraycopy(peekBuffer, 0, target, offset, count);
        consumePeekBuffer(count);
        return count;
    }

    /** Drops the first count peeked bytes, which have now been read; peeking starts again at the read position. */
    private void consumePeekBuffer(int count) {
        peekBufferPosition = 0;
        if (count == 0) {
            return;
        }
        peekBufferLength -= count;
        // The buffer never shrinks, where Media3 replaces a peek buffer that is left with much
        // free space by a smaller one.
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekBufferLength);
    }
}
