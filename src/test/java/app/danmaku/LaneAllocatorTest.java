/*
 * Checks LaneAllocator's lane choice for each item type used here: 1 scrolls, 6 scrolls the other
 * way, 5 is top, 4 is bottom, 7 is positioned and 2 is never placed. setUp fills the allocator's
 * fields directly instead of deriving them from a view. Those fields set the lane counts, a lane
 * height of 20, an offset of 1000, and durations of 8000 ms for scrolling and 5000 ms for fixed
 * items.
 */
package app.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class LaneAllocatorTest {

    private LaneAllocator lanes;

    @Before
    public void setUp() {
        DanmakuConfigBuilder builder = new DanmakuConfigBuilder();
        builder.scrollDuration = 8000L;
        builder.fixedDuration = 5000L;
        builder.scrollGapRatio = 0.5f;
        lanes = new LaneAllocator();
        lanes.config = new DanmakuConfig(builder);
        // Array lengths are the lane counts: four lanes each way for scrolling, three top and
        // three bottom, and the tests fill them up to these limits.
        lanes.scrollSlots = new SegmentEntry[4];
        lanes.reverseSlots = new SegmentEntry[4];
        lanes.topEnds = new long[3];
        lanes.bottomEnds = new long[3];
        lanes.laneHeight = 20f;
        lanes.maxHeight = 20f;
        lanes.offset = 1000;
    }

    /**
     * Entries built with fontSize 0 occupy a single lane in the tests below; width is set by hand
     * because nothing here measures text.
     */
    private static SegmentEntry entry(int type, long time, float width, float fontSize) {
        SegmentEntry entry = new SegmentEntry(new DanmakuItem("x", time, type, -1, fontSize, 0, "", null));
        entry.width = width;
        return entry;
    }

    @Test
    public void placesItemsInScrollTopBottomAndFreeLanes() {
        // Two scrolling items at once share no lane.
        SegmentEntry first = entry(1, 0, 100f, 0f);
        SegmentEntry second = entry(1, 0, 100f, 0f);
        // Both items start at 0, so lane 0 is taken and the second goes to lane 1.
        assertTrue(lanes.place(first, 0));
        assertTrue(lanes.place(second, 0));
        assertEquals(0, first.laneIndex);
        assertEquals(1, second.laneIndex);
        // 2 s later the first item has moved far enough left for one of equal speed to follow it.
        SegmentEntry follower = entry(1, 2000, 100f, 0f);
        assertTrue(lanes.place(follower, 2000));
        assertEquals(0, follower.laneIndex);
        // Placement leaves the item's own start time as it was.
        assertEquals(2000, follower.time);
        // Lane 1 has room behind the second item, but a wide item is faster and would catch up
        // with it before it leaves the screen, so it takes lane 2; one of equal speed fits lane 1.
        SegmentEntry fast = entry(1, 2000, 500f, 0f);
        assertTrue(lanes.place(fast, 2000));
        assertEquals(2, fast.laneIndex);
        SegmentEntry follower2 = entry(1, 2000, 100f, 0f);
        assertTrue(lanes.place(follower2, 2000));
        assertEquals(1, follower2.laneIndex);
        // A reverse item keeps out of the lanes scrolling the other way while they show.
        SegmentEntry reverse = entry(6, 2000, 100f, 0f);
        // Lanes 0 to 2 hold items scrolling the normal way, so the reverse item takes lane 3, the
        // last of four. A second reverse item then finds no lane.
        assertTrue(lanes.place(reverse, 2000));
        assertEquals(3, reverse.laneIndex);
        assertFalse(lanes.place(entry(6, 2000, 100f, 0f), 2000));

        // Top lanes stay taken for the fixed duration, then free up.
        SegmentEntry top1 = entry(5, 0, 50f, 0f);
        SegmentEntry top2 = entry(5, 0, 50f, 0f);
        assertTrue(lanes.place(top1, 0));
        assertTrue(lanes.place(top2, 0));
        assertEquals(0, top1.laneIndex);
        assertEquals(1, top2.laneIndex);
        // At 5000, top1's reservation of 0 + 5000 has run out, so lane 0 is reused; the end time
        // itself counts as free.
        SegmentEntry top3 = entry(5, 5000, 50f, 0f);
        assertTrue(lanes.place(top3, 5000));
        assertEquals(0, top3.laneIndex);

        // A 28 sp bottom item is twice the default 14 sp, so it spans two lanes.
        SegmentEntry big = entry(4, 0, 50f, 28f);
        // The big item fills lanes 0 and 1 and the small one lane 2, which leaves none of the
        // three bottom lanes for a third.
        assertTrue(lanes.place(big, 0));
        assertEquals(0, big.laneIndex);
        assertEquals(2, big.laneCount);
        SegmentEntry small = entry(4, 0, 50f, 0f);
        assertTrue(lanes.place(small, 0));
        assertEquals(2, small.laneIndex);
        assertFalse(lanes.place(entry(4, 0, 50f, 0f), 0));

        // A positioned item takes no lane; an unknown kind is not placed.
        SegmentEntry free = entry(7, 100, 50f, 0f);
        assertTrue(lanes.place(free, 100));
        assertTrue(free.placed);
        assertEquals(0, free.laneIndex);
        // The type is passed straight to DanmakuItem with no width set.
        SegmentEntry unknown = new SegmentEntry(new DanmakuItem("x", 0, 2, -1, 0f, 0, "", null));
        assertFalse(lanes.place(unknown, 0));
        assertFalse(unknown.placed);
    }

    @Test
    public void forcedPlacementRotatesThroughLanesAndKeepsLongerReservations() {
        // Three top items fill all three top lanes; an item at 1000 comes before any lane frees at
        // 5000, so it is refused.
        for (int i = 0; i < 3; i++) {
            assertTrue(lanes.place(entry(5, 0, 50f, 0f), 0));
        }
        assertFalse(lanes.place(entry(5, 1000, 50f, 0f), 1000));
        // The fallback for a full top area: start lanes go round 0, 1, 2, 0.
        int[] expected = {0, 1, 2, 0};
        for (int lane : expected) {
            SegmentEntry forced = entry(5, 1000, 50f, 0f);
            lanes.forcePlace(forced, 1000, lanes.topEnds.length, false);
            assertEquals(lane, forced.laneIndex);
            assertTrue(forced.placed);
        }
        // Forced top items extend their lanes to 1000 + 5000.
        assertEquals(6000L, lanes.topEnds[0]);
        // An earlier item marked again does not shorten the reservation.
        SegmentEntry early = entry(5, 0, 50f, 0f);
        early.laneIndex = 0;
        early.laneCount = 1;
        // The early item would end at 0 + 5000, but the lane keeps 6000 because the later end time
        // wins.
        lanes.markOccupied(early);
        assertEquals(6000L, lanes.topEnds[0]);
        // clear() frees every lane.
        lanes.clear();
        assertTrue(lanes.place(entry(5, 1000, 50f, 0f), 1000));
    }
}
