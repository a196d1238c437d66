/*
 * Assigns each danmaku entry a run of adjacent lanes, sized by laneSpan. Scrolling kinds keep the
 * last entry placed in each lane (scrollSlots for kind 1, reverseSlots for kind 6) and test
 * geometry against it; top and bottom kinds keep per-lane end times. place dispatches by kind and
 * may refuse, while forcePlace always assigns a lane from round-robin counters and records it
 * through markOccupied.
 */
package app.danmaku;

import java.util.Arrays;

/** 弹幕轨道分配 */
public final class LaneAllocator {
    /**
     * Per-lane time until which a top entry holds that lane; 0 after clear.
     */
    public long[] topEnds;
    public long[] bottomEnds;
    /**
     * Newest scroll entry per lane; placeScroll reads its time and width to judge whether a new
     * entry may follow it.
     */
    public SegmentEntry[] scrollSlots;
    public SegmentEntry[] reverseSlots;
    public int nextTopIndex;
    public int nextBottomIndex;
    public int nextScrollIndex;
    public int nextReverseIndex;
    public DanmakuConfig config;
    public float laneHeight;
    public float maxHeight;
    /**
     * Track width in pixels; a scrolling entry travels offset plus its own width during one
     * display duration.
     */
    public int offset;

    /**
     * Scans start lanes from the top and takes the first run where every lane passes the spacing
     * and catch-up tests and holds no live opposite-direction entry; on success the run is filled
     * with newEntry, otherwise false is returned and the entry is left untouched.
     */
    public final boolean placeScroll(SegmentEntry newEntry, long time, boolean reversed) {
        this.config.getClass();

        SegmentEntry[] target;
        SegmentEntry[] fromSlots;
        if (reversed) {
            target = this.reverseSlots;
            fromSlots = this.scrollSlots;
        } else {
            target = this.scrollSlots;
            fromSlots = this.reverseSlots;
        }

        int needLane = this.laneSpan(newEntry, target.length);

        for (int i = 0; i + needLane <= target.length; i++) {
            boolean skip = false;
            for (int j = i; j < i + needLane; j++) {
                SegmentEntry old = target[j];
                if (old != null) {
                    // 动态滚动速度 = (屏幕宽度 + 自身宽度) / 持续时间
                    float oldSpeed = (float) (this.offset + old.width) / (float) this.getDisplayDuration();
                    // E.g. offset 1000, old width 200, duration 8000: speed 1200/8000 = 0.15
                    // px/ms, and 4000 ms after placement the distance is 1200 - 600 = 600, which
                    // must not exceed 1000 minus maxHeight times scrollGapRatio.
                    long oldPassed = time - old.time;
                    // 旧弹幕的右边当前距离屏幕最左边的距离
                    float oldDistance = (float) (this.offset + old.width) - oldPassed * oldSpeed;
                    // 如果至少有一个旧的不可重叠，跳过这一轨道
                    if (oldDistance > (float) this.offset - this.maxHeight * this.config.scrollGapRatio) {
                        skip = true;
                        break;
                    }
                    float newSpeed = (float) (this.offset + newEntry.width) / (float) this.getDisplayDuration();
                    // 如果新速度更低，无需检查追及情况
                    if (!(newSpeed <= oldSpeed) && !(((float) this.offset - oldDistance) / (newSpeed - oldSpeed) >= oldDistance / oldSpeed)) {
                        skip = true;
                        break;
                    }
                }

                // Both directions share lane indexes, so a lane is also refused while the other
                // array's entry is placed and younger than the display duration.
                old = fromSlots[j];
                if (old != null && old.placed && time - old.time < this.getDisplayDuration()) {
                    skip = true;
                    break;
                }
            }

            if (skip) continue;

            newEntry.laneIndex = i;
            newEntry.laneCount = needLane;
            newEntry.time = time;
            newEntry.placed = true;
            Arrays.fill(target, i, i + needLane, newEntry);
            return true;
        }

        return false;
    }

    /**
     * A lane is free once its stored end time is <= time. On success it is reserved until time +
     * fixedDuration.
     */
    public final boolean placeFixed(SegmentEntry newEntry, long time, boolean bottom) {
        this.config.getClass();

        long[] target;
        if (bottom) {
            target = this.bottomEnds;
        } else {
            target = this.topEnds;
        }

        int span = this.laneSpan(newEntry, target.length);
        for (int lane = 0; lane + span <= target.length; ++lane) {
            boolean blocked = false;
            for (int index = lane; index < lane + span; ++index) {
                if (target[index] > time) {
                    blocked = true;
                    break;
                }
            }
            if (blocked) continue;

            newEntry.laneIndex = lane;
            newEntry.laneCount = span;
            newEntry.time = time;
            newEntry.placed = true;
            // E.g. time 10000 with fixedDuration 4000 stores 14000 in every lane of the run.
            Arrays.fill(target, lane, lane + span, time + this.config.fixedDuration);
            return true;
        }
        return false;
    }

    /**
     * Uses maxHeight when scale is not positive, else maxHeight * scale / 14, rounded up in
     * laneHeight units; e.g. maxHeight 40, laneHeight 40, scale 28 gives 2 lanes. The result stays
     * within 1..max(1, length).
     */
    public final int laneSpan(SegmentEntry placedEntry, int length) {
        float height = this.maxHeight;
        if (placedEntry.scale > 0.0f) {
            this.config.getClass();
            this.config.getClass();
            height = this.maxHeight * placedEntry.scale / 14.0f;
        }

        int span = Math.max(1, (int) Math.ceil(height / this.laneHeight));
        return Math.min(Math.max(1, length), span);
    }

    /**
     * The rate is always 1, so this returns duration with a floor of 1, which keeps the speed
     * divisions finite.
     */
    public final long getDisplayDuration() {
        float rate = Math.max(0.01f, 1.0f);
        return Math.max(1L, (long) ((float) this.config.duration / rate));
    }

    /**
     * Kinds 1 and 6 both report scrollSlots.length; kinds without lanes, such as 7, are unlimited.
     */
    public final int getCapacity(int type) {
        switch (type) {
            case 1:
            case 6:
                return this.scrollSlots.length;
            case 5:
                return this.topEnds.length;
            case 4:
                return this.bottomEnds.length;
            default:
                return Integer.MAX_VALUE;
        }
    }

    public final void clear() {
        Arrays.fill(this.scrollSlots, null);
        Arrays.fill(this.reverseSlots, null);
        Arrays.fill(this.topEnds, 0L);
        Arrays.fill(this.bottomEnds, 0L);
    }

    public final boolean place(SegmentEntry padding, long time) {
        // 1/6 滚动轨道，5/4 顶部/底部轨道，7 不占轨道
        switch (padding.kind) {
            case 1:
                return placeScroll(padding, time, false);
            case 6:
                return placeScroll(padding, time, true);
            case 5:
                return placeFixed(padding, time, false);
            case 4:
                return placeFixed(padding, time, true);
            // Kind 7 takes no lane and reserves nothing, so it always succeeds.
            case 7:
                padding.laneIndex = 0;
                padding.laneCount = 1;
                padding.time = time;
                padding.placed = true;
                return true;
            default:
                return false;
        }
    }

    /**
     * Ignores current occupancy; max = length - needLane + 1 counts the start lanes where the run
     * fits, e.g. 10 lanes and a 2-lane entry allow starts 0..8. Nothing happens when length is 0
     * or below.
     */
    public final void forcePlace(SegmentEntry newEntry, long time, int length, boolean reversed) {
        if (length <= 0) return;

        int needLane = this.laneSpan(newEntry, length);
        int max = length - needLane + 1;
        int laneIndex = getI(newEntry, max, reversed);
        newEntry.laneIndex = laneIndex;
        newEntry.laneCount = needLane;
        newEntry.time = time;
        newEntry.placed = true;
        markOccupied(newEntry);
    }

    /**
     * Kind 5 uses nextTopIndex, other reversed calls use nextBottomIndex, then kind 6 uses
     * nextReverseIndex and the rest nextScrollIndex. Reading with % max keeps the index valid if
     * max shrinks, and max is at least 1.
     */
    private int getI(SegmentEntry newEntry, int max, boolean reversed) {


        int laneIndex;
        if (newEntry.kind == 5) {
            laneIndex = this.nextTopIndex % max;
            this.nextTopIndex = (laneIndex + 1) % max;
            return laneIndex;
        }

        if (reversed) {
            laneIndex = this.nextBottomIndex % max;
            this.nextBottomIndex = (laneIndex + 1) % max;
            return laneIndex;
        }


        if (newEntry.kind == 6) {
            laneIndex = this.nextReverseIndex % max;
            this.nextReverseIndex = (laneIndex + 1) % max;
            return laneIndex;
        }

        laneIndex = this.nextScrollIndex % max;
        this.nextScrollIndex = (laneIndex + 1) % max;
        return laneIndex;
    }

    /**
     * Scroll slots are replaced only by a later entry, so each keeps the newest occupant; fixed
     * lanes take the later end time, so a reservation is never shortened. Other kinds change
     * nothing.
     */
    public final void markOccupied(SegmentEntry newEntry) {
        int laneCount = newEntry.laneIndex;
        int green = newEntry.laneCount + laneCount;
        switch (newEntry.kind) {
            case 1: {
                int laneIndex = laneCount;
                for (int laneCount2 = green; laneIndex < laneCount2; ++laneIndex) {
                    SegmentEntry tempData = this.scrollSlots[laneIndex];
                    if (tempData == null || newEntry.time > tempData.time) {
                        this.scrollSlots[laneIndex] = newEntry;
                    }
                }
                return;
            }
            case 6: {
                int laneIndex = laneCount;
                for (int laneCount2 = green; laneIndex < laneCount2; ++laneIndex) {
                    SegmentEntry tempData = this.reverseSlots[laneIndex];
                    if (tempData == null || newEntry.time > tempData.time) {
                        this.reverseSlots[laneIndex] = newEntry;
                    }
                }
                return;
            }
            case 5: {
                long laneIndex = (newEntry.time + this.config.fixedDuration);
                for (int j = laneCount; j < green; j++) {
                    this.topEnds[j] = Math.max(this.topEnds[j], laneIndex);
                }
                return;
            }
            case 4: {
                long laneIndex = (newEntry.time + this.config.fixedDuration);
                for (int j = laneCount; j < green; j++) {
                    this.bottomEnds[j] = Math.max(this.bottomEnds[j], laneIndex);
                }
                return;
            }
        }
    }
}
