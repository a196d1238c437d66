/*
 * Rewrites the builder's override map one track type at a time. It keeps every override of other
 * types in their old order, then adds the selected override for this type if there is one.
 */
package app.tracks;

import g1.c3_2;
import g1.y2_2;
import g1.z2_2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * For each track type that matched (type to its group), clears the builder's overrides of that
 * type and, when a track of the type was selected, puts the override that selects it and turns
 * the type on.
 */
public final class TrackOverrideConsumer implements BiConsumer<Object, Object> {

    /** Track type to the override that selects its track. */
    public final Map overrides;
    /** The track-selection parameters builder. */
    public final c3_2 builder;

    public TrackOverrideConsumer(Map overrides, c3_2 builder) {
        this.overrides = overrides;
        this.builder = builder;
    }

    @Override
    public void accept(Object trackType, Object group) {
        int type = (Integer) trackType;
        // The map is rebuilt rather than edited in place, because builder.a is then replaced as a
        // whole by a copyOf result.
        Map<Object, Object> updated = new LinkedHashMap<>();
        // A null builder.a is treated as having no overrides.
        if (builder.a != null) {
            for (Object entry : builder.a.entrySet()) {
                Map.Entry override = (Map.Entry) entry;
                // Drops every override whose key's c equals this type. For example, with keys of c
                // 1 and 2 and type 2, only the c 1 entry survives.
                if (((y2_2) override.getKey()).c != type) {
                    updated.put(override.getKey(), override.getValue());
                }
            }
        }
        // With no selected override for the type, its old overrides stay removed and builder.b is
        // left alone.
        z2_2 selected = (z2_2) overrides.get(trackType);
        if (selected != null) {
            // The new override is keyed by its own a field.
            updated.put(selected.a, selected);
            builder.b.remove(type);
        }
        builder.a = x9.z0_2.copyOf(updated);
    }
}
