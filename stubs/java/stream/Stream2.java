/* Stand-in for NewPipe extractor's Stream: only the members the app calls. */
package stream;

import java.util.Objects;

/** One playable stream of an item: where it is, how it is delivered, its format and bitrate. */
public final class Stream2 {
    public final String id;
    public final String content;
    public final boolean isUrl;
    public final Object format;
    public final int deliveryType;
    public final int bitrate;
    public final String preset;
    public final String trackId;
    public final String trackName;
    public final Object trackType;
    public final Object locale;
    public final Object data;

    public Stream2(ItemModel builder) {
        this.id = builder.id;
        this.content = builder.content;
        this.isUrl = builder.isUrl;
        this.format = builder.format;
        this.deliveryType = builder.deliveryType;
        this.bitrate = builder.bitrate;
        this.preset = builder.preset;
        this.trackId = builder.trackId;
        this.trackName = builder.trackName;
        this.trackType = builder.trackType;
        this.locale = builder.locale;
        this.data = builder.data;
    }

    /** Whether another stream has the same format, delivery and bitrate. */
    public boolean equalStats(Stream2 other) {
        return other != null && Objects.equals(format, other.format) && deliveryType == other.deliveryType
                && bitrate == other.bitrate;
    }
}
