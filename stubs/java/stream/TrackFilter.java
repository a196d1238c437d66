/* Stand-in for NewPipe extractor's Stream.containSimilarStream: only the members the app calls. */
package stream;

import java.util.List;

/** Stream list checks. */
public final class TrackFilter {
    private TrackFilter() {
    }

    /** Whether the list already has a stream with the same stats. */
    public static boolean isDuplicate(Stream2 stream, List streams) {
        if (streams == null) {
            return false;
        }
        for (Object other : streams) {
            if (stream.equalStats((Stream2) other)) {
                return true;
            }
        }
        return false;
    }
}
