/* Stand-in for the NewPipe extractor's AudioStream (shortened qf package): only the members the app calls. */
package qf;

/** An audio stream: where it is, its container format, how it is delivered and its bitrate. */
public class b_2 extends e_2 {
    public final String id;
    public final String content;
    public final boolean isUrl;
    public final te.f_2 format;
    /** How the stream is delivered: 1 progressive HTTP, 3 HLS. */
    public final int deliveryMethod;
    /** The average bitrate, or -1 when unknown. */
    public final int averageBitrate;
    /** The start and end of the initialisation range (n, o) and of the index range (p, q). */
    public Object n;
    public Object o;
    public Object p;
    public Object q;

    public b_2(String id, String content, boolean isUrl, te.f_2 format, int deliveryMethod, int averageBitrate) {
        this.id = id;
        this.content = content;
        this.isUrl = isUrl;
        this.format = format;
        this.deliveryMethod = deliveryMethod;
        this.averageBitrate = averageBitrate;
    }
}
