/* Stand-in for the NewPipe extractor's VideoStream.Builder (shortened qf package): only the members the app calls. */
package qf;

/** Collects a video stream's values; a() makes the stream. */
public class n_2 {
    /** The id. */
    public String a;
    /** The content: a URL or a manifest. */
    public String b;
    /** Whether the content is a URL. */
    public boolean c;
    /** How the stream is delivered: 1 progressive HTTP, 3 HLS. */
    public int d = 1;
    /** The container format, or null. */
    public te.f_2 e;
    /** Whether the stream has video only. */
    public Boolean f;
    /** The resolution text. */
    public String g = "";

    /** build: the video stream. */
    public o_2 a() {
        // An unset f gives false here, and an unset id or content is kept, where NewPipe's build
        // throws IllegalStateException.
        o_2 stream = new o_2(b, c, e, d, g, f != null && f, null);
        stream.id = a;
        return stream;
    }
}
