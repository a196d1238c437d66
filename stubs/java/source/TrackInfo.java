/* Stand-in for Media3's MediaPeriodId: only the members the app calls. */
package source;

import java.util.Objects;

/** Which period a player asks for: the period's uid and its ad group position, if any. */
public final class TrackInfo {
    /** The period uid. */
    public final Object id;
    /** Ad group index, or -1. */
    public final int groupIndex;
    /** Ad index in the group, or -1. */
    public final int itemIndex;
    /** Index of the next ad group, or -1. */
    public final int nextGroupIndex;
    public final long windowSequenceNumber;

    public TrackInfo(Object id, int groupIndex, int itemIndex, int nextGroupIndex, long windowSequenceNumber) {
        this.id = id;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.nextGroupIndex = nextGroupIndex;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TrackInfo)) {
            return false;
        }
        TrackInfo other = (TrackInfo) o;
        return id.equals(other.id) && groupIndex == other.groupIndex && itemIndex == other.itemIndex
                && nextGroupIndex == other.nextGroupIndex && windowSequenceNumber == other.windowSequenceNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, groupIndex, itemIndex, nextGroupIndex, windowSequenceNumber);
    }
}
