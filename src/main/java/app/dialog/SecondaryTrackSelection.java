/*
 * A value for the secondary subtitle choice, held in final fields: an enabled flag, the chosen
 * track index and the list of tracks to pick from. Equality and hashCode use all three fields.
 * toString prints the fields as name=value pairs after the class name.
 */
package app.dialog;

import java.util.List;
import java.util.Objects;

import app.util.DebugStrings;

public final class SecondaryTrackSelection extends DebugStrings
{
    public final boolean enabled;
    public final int trackIndex;
    public final List tracks;
    public SecondaryTrackSelection(boolean enabled, int trackIndex, List tracks) {
        this.enabled = enabled;
        this.trackIndex = trackIndex;
        this.tracks = tracks;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof SecondaryTrackSelection) {
            object = (SecondaryTrackSelection)object;
            return this.enabled == ((SecondaryTrackSelection)object).enabled
                && this.trackIndex == ((SecondaryTrackSelection)object).trackIndex
                && Objects.equals(this.tracks, ((SecondaryTrackSelection)object).tracks);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Worked case: enabled true (Boolean hash 1231), index 2 and tracks null give (1231*31 +
        // 2)*31 + 0 = 1183053.
        return Objects.hashCode(this.tracks)
            + (Boolean.hashCode(this.enabled) * 31 + this.trackIndex) * 31;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[]{this.enabled, this.trackIndex, this.tracks};
        String[] names;
        // Field names come from a semicolon-separated list and are paired by position with the
        // values; an empty list would give no pairs.
        if ("c;h;i".length() == 0) {
            names = new String[0];
        } else {
            names = "c;h;i".split(";");
        }
        StringBuilder builder = new StringBuilder();
        DebugStrings.appendClassName(SecondaryTrackSelection.class, builder, "[");
        // Pairs each listed name with its value: name=value, ...
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
