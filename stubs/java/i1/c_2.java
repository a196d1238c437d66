/* Stand-in for Media3's CueGroup (shortened i1 package): only the members the app calls. */
package i1;

import java.util.Collections;
import java.util.List;

/** The subtitle cues shown at one presentation time. */
public final class c_2 {
    /** No cues, at time zero. */
    public static final c_2 d = new c_2(Collections.emptyList(), 0L);

    public final List<Object> cues;
    public final long presentationTimeUs;

    public c_2(List<Object> cues, long presentationTimeUs) {
        this.cues = cues;
        this.presentationTimeUs = presentationTimeUs;
    }
}
