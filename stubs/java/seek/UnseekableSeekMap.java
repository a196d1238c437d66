/* Stand-in for Media3's SeekMap.Unseekable. */
package seek;

import extractor.SeekMap;
import extractor.SeekPoint;
import extractor.SeekPoints;

/**
 * A seek map for media that can only be read from the start.
 */
public class UnseekableSeekMap implements SeekMap {

    public final long durationUs;

    public UnseekableSeekMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        return new SeekPoints(SeekPoint.START);
    }
}
