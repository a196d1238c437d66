/*
 * Immutable start time, duration and stage of one preload. isKnownStage accepts only the stages 0,
 * 1 and 2, so UNSET (stage Integer.MIN_VALUE) and stage -1 never pass it. The constructor tests
 * that each time is either -9223372036854775807 or non-negative.
 */
package preload;

public final class PreloadStatus {
    public static final PreloadStatus UNSET = new PreloadStatus(-9223372036854775807L, 0, Integer.MIN_VALUE);
    public final int stage;
    public final long startTimeUs;
    public final long durationUs;

    static {
        new PreloadStatus(-9223372036854775807L, 0L, 0);
        new PreloadStatus(-9223372036854775807L, 0L, 1);
    }

    public PreloadStatus(long startTimeUs, long durationUs, int stage) {
        com.bumptech.glide.h_2.n(startTimeUs == -9223372036854775807L || startTimeUs >= 0L);
        com.bumptech.glide.h_2.n(durationUs == -9223372036854775807L || durationUs >= 0L);
        this.stage = stage;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }

    public static boolean isKnownStage(PreloadStatus status) {
        return status.stage == 0 || status.stage == 1 || status.stage == 2;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class c = o.getClass();
                if (PreloadStatus.class == c) {
                    PreloadStatus other = (PreloadStatus) o;
                    // Two statuses are equal only when all three fields match; SourceMatcher
                    // relies on this.
                    if (this.stage == other.stage && this.startTimeUs == other.startTimeUs && this.durationUs == other.durationUs) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits. Example: stage 2, start 0 and duration 10000 give
        // (529 * 31 + 0) * 31 + 10000 = 518369.
        return ((((527 + this.stage) * 31 + (int) this.startTimeUs)) * 31 + (int) this.durationUs);
    }
}
