/*
 * A track filter identified only by its key, with a static lookup that tests list membership by
 * key.
 */
package app.track;

import java.util.List;
import java.util.Objects;

/** A filter on tracks, named by its key. */
public class TrackFilter {

    public final String key;

    public TrackFilter(String key) {
        this.key = key;
    }

    /** True when a filter with the same key is in the list. */
    public static boolean isListed(TrackFilter filter, List<TrackFilter> filters) {
        for (TrackFilter listed : filters) {
            // Objects.equals treats two null keys as a match; an empty list yields false.
            if (Objects.equals(listed.key, filter.key)) {
                return true;
            }
        }
        return false;
    }
}
