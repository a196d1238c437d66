/*
 * Tracks a playback position from timestamps reported in seconds. The position only moves forward,
 * except through onSeek or reset, and is bounded by an optional end time. reset seeds the base
 * time, start position and end bound, and forces the next onTimestamp to re-anchor. onTimestamp
 * maps each timestamp onto the clock through the shared TimeAnchor offset, and onSeek moves the
 * position and also forces re-anchoring. updateEndTime derives duration from baseTime, so baseTime
 * must be set first, and the state values 1 to 4 in state, playState and lastState drive
 * shouldPlay, getPosition and finishSeek.
 */
package app.mpv.tracks;

import j1.AppConstants;

public final class PlaybackClock {
    /**
     * Start of the period; toPeriodTime and updateEndTime subtract it from raw times.
     */
    public long baseTime;
    public long currentTime;
    /**
     * End time minus baseTime, floored at 0, or the unset sentinel Long.MIN_VALUE + 1 when no end
     * is known.
     */
    public long duration;
    public long lastSample;
    /**
     * Highest position reached so far, clamped to [0, duration] while playState is not 3 and
     * duration is positive.
     */
    public long maxPosition;
    public boolean pendingStart;
    public long pendingOffset;
    public int state;
    /**
     * Cap that updateEndTime applies to end times; Long.MIN_VALUE disables it.
     */
    public long upperBound;
    public boolean adjusting;
    public boolean buffering;
    public int lastState;
    public int playState;
    public final TimeAnchor anchor;
    public boolean ready;
    public boolean seeking;
    /** Whether mpv reported the track list of the current item; until then no tracks are shown. */
    public boolean tracksAvailable;

    public PlaybackClock() {
        TimeAnchor timeAnchor = new TimeAnchor();
        timeAnchor.offset = 0L;
        // An unset lastTime together with needsReset makes the first timestamp set the offset
        // instead of moving the position.
        timeAnchor.lastTime = -9223372036854775807L;
        timeAnchor.needsReset = true;
        this.anchor = timeAnchor;
        this.state = 1;
        this.duration = -9223372036854775807L;
        this.pendingOffset = -9223372036854775807L;
        this.lastSample = -9223372036854775807L;
        this.playState = 1;
        this.lastState = 1;
    }

    public final void reset(long position, long base, long end) {
        this.baseTime = com.bumptech.glide.f_2.clampTimeUs(base);
        this.upperBound = end;
        long startTime = com.bumptech.glide.f_2.clampTimeUs(position);
        this.currentTime = startTime;
        this.maxPosition = startTime;
        // baseTime and upperBound are assigned before this call because updateEndTime reads both
        // to derive duration.
        updateEndTime(-9223372036854775807L);
        this.adjusting = false;
        this.pendingOffset = -9223372036854775807L;
        this.playState = 1;
        this.lastState = 1;
        // Clearing the anchor makes the next onTimestamp derive its offset from the new start
        // position.
        TimeAnchor timeAnchor = this.anchor;
        timeAnchor.offset = 0L;
        timeAnchor.lastTime = -9223372036854775807L;
        timeAnchor.needsReset = true;
    }

    /**
     * Returns duration unless playState is 3; in state 3 it returns the largest of currentTime,
     * maxPosition and a positive duration, or the unset sentinel when that largest value is 0 or
     * less.
     */
    public final long getPosition() {
        boolean notEnded;
        if (this.playState != 3) {
            notEnded = true;
        } else {
            notEnded = false;
        }
        if (notEnded) {
            return this.duration;
        }
        long max = Math.max(this.currentTime, this.maxPosition);
        if (hasValidEnd()) {
            max = Math.max(max, this.duration);
        }
        if (max > 0) {
            return max;
        }
        return -9223372036854775807L;
    }

    public final boolean shouldPlay() {
        // Plays when lastState is 3, or when playState is 3 and either an adjustment is running or
        // the max position is ahead; otherwise lastState 2 means stop, and any other state plays
        // only with a positive duration.
        if (this.lastState == 3 || (this.playState == 3 && (this.adjusting || this.maxPosition > this.currentTime))) {
            return true;
        }
        if (this.lastState == 2) {
            return false;
        }
        return hasValidEnd();
    }

    public final boolean onTimestamp(double timestamp) {
        long millis = com.bumptech.glide.f_2.secondsToMillis(timestamp);
        // secondsToMillis yields the sentinel for timestamps it cannot convert, and these leave
        // the clock untouched.
        if (millis == -9223372036854775807L) {
            return false;
        }
        long time = this.currentTime;
        long periodTime = toPeriodTime(millis);
        TimeAnchor timeAnchor = this.anchor;
        // First timestamp after a reset or seek: the offset maps it exactly onto currentTime, so
        // the position does not jump. For example, currentTime 10000 and period time 2000 give
        // offset 8000, and a following 2500 then yields 10500.
        if (timeAnchor.needsReset) {
            timeAnchor.offset = time - periodTime;
            timeAnchor.lastTime = periodTime;
            timeAnchor.needsReset = false;
        } else {
            long anchored = timeAnchor.offset + periodTime;
            long lastTime = timeAnchor.lastTime;
            // Re-anchor when the timestamp jumps backwards or far forwards.
            if (lastTime != -9223372036854775807L && periodTime + 1500L < lastTime && 1500L + anchored < time
                    || lastTime != -9223372036854775807L && periodTime > lastTime + 30000L && anchored > 30000L + time) {
                // Both the raw and the anchored time must jump, either back by more than 1500 or
                // forward by more than 30000. For example, with lastTime 2500, offset 8000,
                // currentTime 10500 and period 500, 500+1500<2500 and 8500+1500<10500, so the
                // offset becomes 10000 and the position holds.
                timeAnchor.offset = time - periodTime;
                timeAnchor.lastTime = periodTime;
                timeAnchor.needsReset = false;
            } else {
                timeAnchor.lastTime = periodTime;
                // Normal tick: the position only advances, taking the anchored time when it is
                // later.
                time = com.bumptech.glide.f_2.clampTimeUs(Math.max(time, anchored));
            }
        }
        boolean changed = this.currentTime != time;
        this.currentTime = time;
        // While adjusting, the max position follows pendingOffset shifted by the anchor offset
        // instead of the new time.
        updateMaxPosition(this.adjusting ? com.bumptech.glide.f_2.clampTimeUs(this.pendingOffset + timeAnchor.offset) : Math.max(this.maxPosition, time));
        return changed;
    }

    /**
     * Subtracts baseTime and, unless playState is 3 or the duration is unknown or 0, clamps the
     * result into [0, duration]; the unset sentinel passes through unchanged.
     */
    public final long toPeriodTime(long time) {
        if (time == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long periodTime = com.bumptech.glide.f_2.clampTimeUs(time - this.baseTime);
        boolean isEnded = isEnded();
        boolean hasValidEnd = hasValidEnd();
        if (isEnded || !hasValidEnd) {
            return periodTime;
        }
        return AppConstants.clamp(periodTime, 0, this.duration);
    }

    public final void onSeek(long position) {
        this.currentTime = com.bumptech.glide.f_2.clampTimeUs(position);
        this.anchor.needsReset = true;
        updateMaxPosition(Math.max(this.maxPosition, this.currentTime));
    }

    public final void updateMaxPosition(long position) {
        long current = com.bumptech.glide.f_2.clampTimeUs(this.currentTime);
        // An unset position leaves currentTime as the only candidate.
        long max = position != -9223372036854775807L ? Math.max(current, position) : current;
        this.maxPosition = !isEnded() && hasValidEnd() ? AppConstants.clamp(max, 0, this.duration) : max;
    }

    public final boolean finishSeek() {
        boolean stillPending;
        // The seek stays pending only while a start is pending and no buffering was seen; the
        // seeking, buffering and ready flags are cleared either way.
        if (!this.pendingStart || this.buffering) {
            stillPending = false;
        } else {
            stillPending = true;
        }
        this.buffering = false;
        this.seeking = false;
        this.ready = false;
        if (!stillPending) {
            // On completion, a clock not in playState 3 with a known duration jumps to the end,
            // and then state becomes 4.
            if (this.playState != 3 && hasValidEnd()) {
                this.currentTime = this.duration;
                updateMaxPosition(this.currentTime);
            }
            this.pendingStart = false;
            this.state = 4;
        }
        return stillPending;
    }

    public final void updateEndTime(long endTime) {
        long bound = this.upperBound;
        // For example, baseTime 1000, end 5000 and bound 4000 give duration 3000; an unset end
        // with that bound also gives 3000.
        if (bound != Long.MIN_VALUE) {
            if (endTime == -9223372036854775807L) {
                endTime = bound;
            } else {
                endTime = Math.min(bound, endTime);
            }
        }
        this.duration = endTime != -9223372036854775807L ? AppConstants.clamp(endTime - this.baseTime, 0, Long.MAX_VALUE) : -9223372036854775807L;
    }

    public final boolean hasValidEnd() {
        // Unset and zero durations both count as having no end.
        if (this.duration != -9223372036854775807L && this.duration > 0) {
            return true;
        }
        return false;
    }

    public final boolean isEnded() {
        return this.playState == 3;
    }

    public final boolean isReadyToPlay(boolean playWhenReady) {
        if (!playWhenReady) {
            return false;
        }
        // Once playWhenReady is set, an ongoing seek or buffering, or state 2 or 3, counts as
        // ready.
        if (this.seeking || this.buffering) {
            return true;
        }
        if (this.state == 3 || this.state == 2) {
            return true;
        }
        return false;
    }

    public final void resetState() {
        // Only the state flags are reset; times, bounds and the anchor are kept.
        this.state = 1;
        this.pendingStart = false;
        this.ready = false;
    }
}
