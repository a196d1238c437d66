/* Stand-in for Media3's IndexSeekMap under its shortened name (t2 package): only the members the app calls. */
package t2;

import extractor.SeekMap;
import extractor.SeekPoint;
import extractor.SeekPoints;

/** Seeks by a sorted list of byte positions and their times. */
public final class a0_2 implements SeekMap {
    public final long durationUs;
    public final long[] positions;
    public final long[] timesUs;

    public a0_2(long durationUs, long[] positions, long[] timesUs) {
        this.durationUs = durationUs;
        this.positions = positions;
        this.timesUs = timesUs;
    }

    @Override
    public boolean isSeekable() {
        return positions.length > 0;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        int index = 0;
        while (index + 1 < timesUs.length && timesUs[index + 1] <= timeUs) {
            index++;
        }
        // Gives only the floor point; Media3's IndexSeekMap adds the next point when timeUs falls
        // between entries.
        return new SeekPoints(positions.length == 0 ? SeekPoint.START : new SeekPoint(timesUs[index], positions[index]));
    }
}
