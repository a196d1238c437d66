/*
 * An immutable pair, returned together so callers get both the shifted time and whether only its
 * date can be relied on.
 */
package app.live.playback;

import java.time.LocalDateTime;

/** A time worked out from a "time ago" text, and whether it was cut to the day. */
public final class ShiftedTime {
    public final LocalDateTime time;

    /** True when the unit was date-based, so the time only stands for its day. */
    public final boolean approximate;

    public ShiftedTime(LocalDateTime time, boolean approximate) {
        this.time = time;
        this.approximate = approximate;
    }
}
