/*
 * Checks SegmentCache.getSegmentsInRange, which merges the time-sorted arrays held in groups into
 * one list of the items inside a time range.
 */
package app.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SegmentCacheTest {

    /**
     * Each text is the name followed by the time, so results compare as plain strings.
     */
    private static DanmakuItem[] group(String name, long... times) {
        DanmakuItem[] items = new DanmakuItem[times.length];
        for (int i = 0; i < times.length; i++) {
            items[i] = new DanmakuItem(-1, name + times[i], times[i]);
        }
        return items;
    }

    private static List<String> texts(List items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            out.add(((DanmakuItem) item).text);
        }
        return out;
    }

    @Test
    public void mergesLoadedSegmentsInTimeOrder() {
        SegmentCache cache = new SegmentCache();
        cache.groups.add(group("a", 1000, 20000, 20000, 65000));
        cache.groups.add(group("b", 500, 20000, 30000));
        cache.groups.add(group("c", 90000));

        // Both bounds are inclusive; equal times keep the order of their groups.
        assertEquals(List.of("a1000", "a20000", "a20000", "b20000", "b30000"),
                texts(cache.getSegmentsInRange(1000, 30000)));
        // The full range returns all eight items in time order, with b500 from the second group
        // first.
        assertEquals(List.of("b500", "a1000", "a20000", "a20000", "b20000", "b30000", "a65000", "c90000"),
                texts(cache.getSegmentsInRange(0, 100000)));
        // A range inside one group comes back as that group's slice.
        assertEquals(List.of("c90000"), texts(cache.getSegmentsInRange(70000, 95000)));
        // No item lies between 95000 and 99000; a start after the end also gives an empty list
        // rather than an error.
        assertTrue(cache.getSegmentsInRange(95000, 99000).isEmpty());
        assertTrue(cache.getSegmentsInRange(30000, 1000).isEmpty());
    }
}
