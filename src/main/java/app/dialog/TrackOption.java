/*
 * A value that pairs a track id with its display label. It is used as a chip tag so that listeners
 * can map a checked chip back to a track. Equality and hashCode use both fields, and toString
 * lists them as name=value pairs.
 */
package app.dialog;

import java.util.Objects;

import app.util.DebugStrings;

public final class TrackOption extends DebugStrings
{
    public final int trackId;
    public final String label;
    public TrackOption(int trackId, String label) {
        this.trackId = trackId;
        this.label = label;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof TrackOption) {
            object = (TrackOption)object;
            return this.trackId == ((TrackOption)object).trackId
                && Objects.equals(this.label, ((TrackOption)object).label);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Worked case: id 3 with a null label hashes to 0 + 3*31 = 93.
        return Objects.hashCode(this.label) + this.trackId * 31;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[]{this.trackId, this.label};
        String[] names;
        // Names are split on semicolons and matched to values by position: the first name pairs
        // with trackId and the second with label.
        if ("c;h".length() == 0) {
            names = new String[0];
        } else {
            names = "c;h".split(";");
        }
        StringBuilder builder = new StringBuilder();
        DebugStrings.appendClassName(TrackOption.class, builder, "[");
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
