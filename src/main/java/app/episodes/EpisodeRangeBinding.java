/*
 * Holds one playlist entry in public fields: key and label are set directly, and the values map is
 * filled in place but never replaced.
 */
package app.episodes;

import java.util.LinkedHashMap;

/** A media item's playlist entry: its key, its label and the values it carries, compared as a whole. */
public final class EpisodeRangeBinding {
    public Object key;
    public Object label;
    /** The entry's named values, in insertion order. */
    public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();
}
