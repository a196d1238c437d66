/* Stand-in for Media3's ExtractorInput: only the members the app calls. DefaultExtractorInput implements it. */
package extractor;

import java.io.IOException;

/**
 * The bytes an extractor reads, with a read position and a peek position ahead of it. Reading or
 * skipping moves the peek position back to the new read position.
 */
public interface ExtractorInput {

    /** Reads up to length bytes; returns how many, or -1 at the end of the input. */
    int read(byte[] target, int offset, int length) throws IOException;

    /**
     * Reads exactly length bytes. Returns false if the input ends before the first byte and
     * allowEndOfInput is set; an end after the first byte throws EOFException.
     */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    /** Reads exactly length bytes or throws EOFException. */
    void readFully(byte[] target, int offset, int length) throws IOException;

    /** Skips up to length bytes; returns how many, or -1 at the end of the input. */
    int skip(int length) throws IOException;

    /** Skips exactly length bytes or throws EOFException. */
    void skipFully(int length) throws IOException;

    /**
     * Copies length bytes from the peek position on and moves the peek position past them; the
     * read position stays. The end rules are those of readFully.
     */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    /** Copies length bytes from the peek position on, or throws EOFException. */
    void peekFully(byte[] target, int offset, int length) throws IOException;

    /**
     * Copies up to length bytes from the peek position on and moves the peek position past them;
     * returns how many, or -1 at the end of the input.
     */
    int peek(byte[] target, int offset, int length) throws IOException;

    /** Moves the peek position length bytes on, as peekFully does without copying. */
    void advancePeekPosition(int length) throws IOException;

    /** Moves the peek position back to the read position. */
    void resetPeekPosition();

    /** The byte position of the next read in the whole stream. */
    long getPosition();

    /** The stream's length in bytes, or -1 if unknown. */
    long getLength();
}
