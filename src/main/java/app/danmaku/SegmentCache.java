/*
 * Stores danmaku in groups, each an array sorted by ascending time, and returns a time range
 * across all groups in time order. Each group is binary-searched for its slice, and the slices are
 * merged through a PriorityQueue of SegmentCursor, one cursor per non-empty slice.
 */
package app.danmaku;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.PriorityQueue;

/** 弹幕分段缓存，按时间范围归并取出弹幕 */
public final class SegmentCache {
    public final ArrayList groups = new ArrayList();
    public int count;
    public long minTime = Long.MIN_VALUE;
    public long maxTime = Long.MIN_VALUE;
    public final long maxAgeMs = Math.max(0L, 120_000L);
    public final long minAgeMs = Math.max(0L, 10_000L);
    /**
     * Works out to 30000, never above maxAgeMs.
     */
    public final long trimAgeMs = Math.min(this.maxAgeMs, Math.max(0L, 30_000L));

    public final void reset() {
        this.groups.clear();
        this.count = 0;
        this.minTime = Long.MIN_VALUE;
        this.maxTime = Long.MIN_VALUE;
    }

    /**
     * E.g. minTime 60000, maxTime 120000, current 100000, ageMs 10000, barrage 5000: elapsed is
     * 90000, 85000 is not below minTime and 90000 not above maxTime, so not expired. After reset
     * any elapsed above Long.MIN_VALUE is expired.
     */
    public final boolean isExpired(long currentMs, long ageMs, long barrage) {
        long elapsedMs = currentMs - ageMs;
        return (elapsedMs - barrage < this.minTime) || (elapsedMs > this.maxTime);
    }

    public final List getSegmentsInRange(long startMs, long endMs) {
        if (this.groups.isEmpty() || startMs > endMs) {
            return Collections.emptyList();
        }

        // 每个分段里标好弹幕数量，以便后面归并排序
        ArrayList cursors = new ArrayList(this.groups.size());
        int size = 0;
        int index;
        for (index = 0; index < this.groups.size(); ++index) {
            DanmakuItem[] segments = (DanmakuItem[]) this.groups.get(index);
            int start = 0;
            int end = segments.length;
            // Lower bound: first index with time at least startMs; (start + end) >>> 1 stays
            // non-negative even if the sum overflows.
            while (start < end) {
                int middle = start + end >>> 1;
                if (segments[middle].time < startMs) {
                    start = middle + 1;
                } else {
                    end = middle;
                }
            }

            int target = 0;
            end = segments.length;
            // Upper bound: first index with time above endMs, so both ends are inclusive; times
            // 1000, 2000, 2000, 3000 with range 2000..2000 give slice 1..3, two items.
            while (target < end) {
                int middle = target + end >>> 1;
                if (segments[middle].time <= endMs) {
                    target = middle + 1;
                } else {
                    end = middle;
                }
            }

            if (start < target) {
                cursors.add(new SegmentCursor(segments, start, target, index));
                size += target - start;
            }
        }

        if (cursors.isEmpty()) {
            return Collections.emptyList();
        }

        // 只有一段，直接返回
        if (cursors.size() == 1) {
            // Returns a fixed-size view backed by the group array, not a copy.
            SegmentCursor cursor = (SegmentCursor) cursors.get(0);
            return Arrays.asList(cursor.segments)
                    .subList(cursor.index, cursor.end);
        }


        PriorityQueue heap = new PriorityQueue(cursors);
        ArrayList merged = new ArrayList(size);
        while (!heap.isEmpty()) {
            // 按时间升序取出游标指向的弹幕
            SegmentCursor cursor = (SegmentCursor) heap.remove();
            // 已取出的弹幕移动游标
            merged.add(cursor.segments[cursor.index++]);
            if (cursor.index < cursor.end) {
                heap.add(cursor);
            }
        }
        return merged;
    }
}
