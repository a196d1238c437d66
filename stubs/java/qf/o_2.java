/* Stand-in for the NewPipe extractor's VideoStream (shortened qf package): only the members the app calls. */
package qf;

/** A video stream: where it is, its container format, how it is delivered and its resolution. */
public class o_2 extends e_2 {
    /** The stream's id, or null when the extractor has none. */
    public String id;
    public final String content;
    public final boolean isUrl;
    public final te.f_2 format;
    /** How the stream is delivered: 1 progressive HTTP, 3 HLS. */
    public final int deliveryMethod;
    /** The resolution text, such as "1920x1080"; empty when unknown. */
    public final String h;
    public final boolean isVideoOnly;
    public final String manifestUrl;
    /** The start and end of the initialisation range (o, p) and of the index range (q, r). */
    public Object o;
    public Object p;
    public Object q;
    public Object r;

    public o_2(String content, boolean isUrl, te.f_2 format, int deliveryMethod, String resolution,
            boolean isVideoOnly, String manifestUrl) {
        this.content = content;
        this.isUrl = isUrl;
        this.format = format;
        this.deliveryMethod = deliveryMethod;
        this.h = resolution;
        this.isVideoOnly = isVideoOnly;
        this.manifestUrl = manifestUrl;
    }
}
