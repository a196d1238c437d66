/* Stand-in for Media3's BinarySearchSeeker.TimestampSeeker under its shortened name. */
package t2;

import extractor.ExtractorInput;

import java.io.IOException;

/**
 * Looks for the target timestamp in the frames at the input's position.
 */
public interface j_2 {

    /** Peeks at the frames from the input's position on and says where the target lies. */
    i a(ExtractorInput input, long targetTimestamp) throws IOException;

    /** The search has ended. */
    void b();
}
