/* Stand-in for Media3's Extractor: only the members the app calls. t2.q_2 and ContainerExtractor extend it. */
package extractor;

import java.io.IOException;

/**
 * Reads samples out of one container format: sniff, init, then read until the end.
 */
public interface Extractor {

    /** Reading may go on. */
    int RESULT_CONTINUE = 0;

    /** The caller must seek to the position the extractor put in the PositionHolder. */
    int RESULT_SEEK = 1;

    /** No more samples follow. */
    int RESULT_END_OF_INPUT = -1;

    /** Peeks at the start of the input and says whether this extractor reads the format. */
    boolean sniff(ExtractorInput input) throws IOException;

    /** Hands the extractor the output that receives its tracks and seek map. */
    void init(ExtractorOutput output);

    /** Reads a part of the input; returns one of the RESULT_ constants. */
    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    /** Tells the extractor the next read starts at this byte position and media time. */
    void seek(long position, long timeUs);

    /** Frees what the extractor holds. */
    void release();
}
