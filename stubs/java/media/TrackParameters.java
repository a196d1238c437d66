/* Stand-in for Media3's TrackSelectionParameters: only the members the app calls. media.common.TrackParameters importers point here. */
package media;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** What the user asked of track selection: per-group overrides and track types turned off. */
public class TrackParameters {

    public static final TrackParameters DEFAULT = new TrackParameters(Collections.emptyMap(), Collections.emptySet());

    /** Track group to the indices of its tracks the user picked. */
    public final Map<TrackGroup, int[]> overrides;
    public final Set<Integer> disabledTrackTypes;
    /** The text language picked first when no override applies, or null for none. */
    public String preferredTextLanguage;
    /** The text role flags (C.ROLE_FLAG_*) picked first; 0 for none. */
    public int preferredTextRoleFlags;
    /** Selection flags that don't make a text track picked on their own; ~0 ignores all. */
    public int ignoredTextSelectionFlags;

    /**
     * Keeps the given map and set as passed, without copying, and the text fields stay publicly
     * writable; Media3's TrackSelectionParameters copies its collections into immutable ones and
     * can only be changed through its Builder.
     */
    public TrackParameters(Map<TrackGroup, int[]> overrides, Set<Integer> disabledTrackTypes) {
        this.overrides = overrides;
        this.disabledTrackTypes = disabledTrackTypes;
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    /** Changes a copy of the parameters. */
    public static final class Builder {

        private final Map<TrackGroup, int[]> overrides;
        private final Set<Integer> disabledTrackTypes;
        private String preferredTextLanguage;
        private int preferredTextRoleFlags;
        private int ignoredTextSelectionFlags;

        Builder(TrackParameters parameters) {
            this.overrides = new HashMap<>(parameters.overrides);
            this.disabledTrackTypes = new HashSet<>(parameters.disabledTrackTypes);
            this.preferredTextLanguage = parameters.preferredTextLanguage;
            this.preferredTextRoleFlags = parameters.preferredTextRoleFlags;
            this.ignoredTextSelectionFlags = parameters.ignoredTextSelectionFlags;
        }

        /** Drops the preferred text language. */
        public Builder clearTextPreferences() {
            preferredTextLanguage = null;
            return this;
        }

        /** Drops the preferred text role flags. */
        public Builder clearTextRoleFlags() {
            preferredTextRoleFlags = 0;
            return this;
        }

        /** Ignores every selection flag, so no text track is picked unless one is overridden. */
        public Builder ignoreTextFlags() {
            ignoredTextSelectionFlags = ~0;
            return this;
        }

        public Builder clearOverridesOfType(int trackType) {
            overrides.keySet().removeIf(group -> group.descriptor.type == trackType);
            return this;
        }

        /** Replaces the overrides of the group's track type with the given tracks of the group. */
        public Builder setOverrideForType(TrackGroup group, int[] trackIndices) {
            clearOverridesOfType(group.descriptor.type);
            overrides.put(group, trackIndices);
            return this;
        }

        public Builder setTrackTypeDisabled(int trackType, boolean disabled) {
            if (disabled) {
                disabledTrackTypes.add(trackType);
            } else {
                disabledTrackTypes.remove(trackType);
            }
            return this;
        }

        public TrackParameters build() {
            // Wraps the builder's own collections in unmodifiable views, so later calls on this
            // builder still change the built parameters; Media3's build takes immutable copies
            // instead.
            TrackParameters parameters = new TrackParameters(Collections.unmodifiableMap(overrides), Collections.unmodifiableSet(disabledTrackTypes));
            parameters.preferredTextLanguage = preferredTextLanguage;
            parameters.preferredTextRoleFlags = preferredTextRoleFlags;
            parameters.ignoredTextSelectionFlags = ignoredTextSelectionFlags;
            return parameters;
        }
    }
}
