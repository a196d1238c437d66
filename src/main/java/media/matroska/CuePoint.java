/*
 * Holds one cue entry: a time in microseconds plus the cluster and block positions it points to.
 * Ordering uses only timeUs, while equals and hashCode use all three fields, so two cues at the
 * same time but with different positions sort as ties yet stay unequal.
 */
package media.matroska;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class CuePoint implements Comparable<CuePoint> {
    public final long timeUs;

    @SuppressWarnings("unused")
    public final long clusterPosition;

    @SuppressWarnings("unused")
    public final long blockPosition;

    public CuePoint(long timeUs, long clusterPosition, long blockPosition) {
        this.timeUs = timeUs;
        this.clusterPosition = clusterPosition;
        this.blockPosition = blockPosition;
    }

    @Override
    public int compareTo(@NonNull CuePoint other) {
        return Long.compare(timeUs, other.timeUs);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CuePoint other)) return false;
        return timeUs == other.timeUs && 
               clusterPosition == other.clusterPosition && 
               blockPosition == other.blockPosition;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timeUs, clusterPosition, blockPosition);
    }
}
