/*
 * Contract for a paged danmaku source. Callers ask for the page count, fetch pages by 1-based
 * index, and read the page span from getMaxTime.
 */
package source;

import java.util.List;

/**
 * A source of danmaku that hands them out in pages, 1-based. Pages span 60 seconds unless a
 * source says otherwise through getMaxTime.
 */
public interface SegmentSource {

    /** How many pages there are. */
    int getPageCount();

    /** The items of one 1-based page; a source that cannot load it throws IOException unchecked. */
    List getSegments(int segmentIndex);

    /** How many ms one page spans. */
    default int getMaxTime() {
        // 60_000 ms is 60 seconds; a source with other page lengths overrides this.
        return 60_000;
    }

    /** Frees what the source holds; most sources hold nothing. */
    default void release() {
    }
}
