/*
 * Pairs a playback source with a long position as an immutable value. Two instances are equal only
 * when both the item and the position match, and the hash mixes the same two fields so it stays
 * consistent with equals. toString labels each field with a short name taken from a
 * semicolon-separated string and matches the names to the values by index.
 */
package app.playback;

import app.model.PlaybackSource;
import app.util.DebugStrings;

public final class MediaItemPosition
extends DebugStrings {
    public final PlaybackSource item;
    public final long position;

    public MediaItemPosition(PlaybackSource item, long position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof MediaItemPosition) {
            MediaItemPosition other = (MediaItemPosition) object;
            // The item is compared with its own equals, so this needs a non-null item or it throws
            // NullPointerException.
            if (this.position == other.position && this.item.equals(other.item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is item.hashCode() + 31 * Long.hashCode(position), built from the same fields
        // that equals compares.
        int n = Long.hashCode(this.position) * 31;
        return this.item.hashCode() + n;
    }

    @Override
    public final String toString() {
        Object[] objectArray = new Object[]{this.item, this.position};
        String[] names;
        // The label string is split on ';' into two names, and each name is printed next to the
        // value at the same index of objectArray.
        if ("c;h".length() == 0) {
            names = new String[0];
        } else {
            names = "c;h".split(";");
        }
        StringBuilder builder = new StringBuilder();
        DebugStrings.appendTypeName(MediaItemPosition.class, builder, "[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(objectArray[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
