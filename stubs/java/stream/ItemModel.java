/* Stand-in for NewPipe extractor's stream builders (AudioStream.Builder and the like): only the members the app calls. */
package stream;

/** Builds a {@link Stream2}; deliveryType defaults to 1 (progressive HTTP). */
public final class ItemModel {
    public String id = "";
    public String content;
    /** Whether content is an address (true) or a manifest text (false). */
    public boolean isUrl;
    /** The container format. */
    public Object format;
    /** 1 progressive HTTP, 2 DASH, 3 HLS. */
    public int deliveryType = 1;
    public int bitrate = -1;
    public String preset;
    public String trackId;
    public String trackName;
    public Object trackType;
    public Object locale;
    /** The source item the stream was made from. */
    public Object data;

    public Stream2 build() {
        if (content == null) {
            throw new IllegalStateException("The content of the stream has been not set or is null");
        }
        return new Stream2(this);
    }
}
