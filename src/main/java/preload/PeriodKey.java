/*
 * Key under which preloaded periods are kept and looked up; equality defers to
 * PreloadMediaSource.isSamePeriod plus an exact start position.
 */
package preload;

import java.util.Objects;

import source.TrackInfo;

/**
 * What a preloaded period was made for: the period it stands for and the position it starts at.
 * Two keys are equal when PreloadMediaSource.isSamePeriod holds for their periods and their start
 * positions are the same, so a player that asks for that period at that position gets the
 * preloaded one.
 */
public final class PeriodKey {
    public final TrackInfo trackInfo;
    public final long startPositionUs;

    public PeriodKey(TrackInfo trackInfo, long startPositionUs) {
        this.trackInfo = trackInfo;
        this.startPositionUs = startPositionUs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeriodKey)) {
            return false;
        }
        PeriodKey other = (PeriodKey) obj;
        return PreloadMediaSource.isSamePeriod(trackInfo, other.trackInfo) && startPositionUs == other.startPositionUs;
    }

    @Override
    public int hashCode() {
        // Equal keys must hash alike, so these fields have to match whenever isSamePeriod holds;
        // changing either method means checking the other.
        return Objects.hash(trackInfo.id, trackInfo.groupIndex, trackInfo.itemIndex, trackInfo.nextGroupIndex, startPositionUs);
    }
}
