/* Stand-in for Media3's CueGroup, under its shortened name: only the members the app calls. */
package cc;

import java.util.Collections;
import java.util.List;

/** The subtitle cues shown at one time. */
public final class b_2 {

    /** EMPTY_TIME_ZERO: no cues. */
    public static final b_2 a = new b_2(Collections.emptyList(), 0L);

    /** The cues. */
    public final List<Object> cues;

    /** The presentation time of the cues, in microseconds. */
    public final long presentationTimeUs;

    public b_2(List<Object> cues, long presentationTimeUs) {
        // Media3 copies cues into an immutable list; this keeps the caller's own list.
        this.cues = cues;
        this.presentationTimeUs = presentationTimeUs;
    }
}
