/*
 * Immutable pair of a media Item and a long position, used as a value key: equality and hashing
 * both combine the two fields, and toString prints them with short labels.
 */
package app.player;

import app.util.DebugStrings;

import media.Item;

public final class MediaPosition extends DebugStrings {

    public final Item mediaItem;
    public final long position;

    public MediaPosition(Item mediaItem, long position) {
        this.mediaItem = mediaItem;
        this.position = position;
    }

    /**
     * Equal only to another MediaPosition with the same position and an equal mediaItem; null or
     * any other type gives false, and mediaItem must be non-null on the receiver.
     */
    public boolean equals(Object other) {
        if (other instanceof MediaPosition) {
            MediaPosition preloadMediaInfo = (MediaPosition) other;
            return position == preloadMediaInfo.position && mediaItem.equals(preloadMediaInfo.mediaItem);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Mixes position first and then the item, so it agrees with equals: for position 5 the
        // result is 5 * 31 + mediaItem.hashCode(), that is 155 plus the item's hash.
        int result = Long.hashCode(position);
        result *= 31;
        result += mediaItem.hashCode();
        return result;
    }

    public String toString() {
        Long boxedPosition = position;
        Object[] values = new Object[2];
        int i = 0;
        values[0] = this.mediaItem;
        values[1] = boxedPosition;
        // Field labels are taken from a ';'-separated list
        String[] names;
        // The labels c and h are matched to values by index, so c pairs with mediaItem and h with
        // position; a separator goes between pairs but never after the last.
        if ("c;h".length() == 0) {
            names = new String[0];
        } else {
            names = "c;h".split(";");
        }
        Class<MediaPosition> type = MediaPosition.class;
        StringBuilder builder = new StringBuilder();
        DebugStrings.appendClassName(type, builder, "[");
        for (; i < names.length; i++) {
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
