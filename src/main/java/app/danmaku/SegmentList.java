/*
 * Immutable bundle of a segment list with complete and sorted flags; EMPTY shares one empty
 * immutable list flagged neither complete nor sorted.
 */
package app.danmaku;

import java.util.Collections;
import java.util.List;

public final class SegmentList {
    public static final SegmentList EMPTY = new SegmentList(Collections.emptyList(), false, false);
    public final boolean complete;
    public final boolean sorted;
    public final List segments;

    public SegmentList(List segments, boolean complete, boolean sorted) {
        this.complete = complete;
        this.sorted = sorted;
        this.segments = segments;
    }
}
