/* Stand-in for Media3's stream description of a chunked source: only the members the app calls. */
package streams;

/** Which stream of a chunked source is read: its address and MIME type. */
public final class StreamSpec {
    public final String uri;
    public final String mimeType;

    public StreamSpec(String uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
