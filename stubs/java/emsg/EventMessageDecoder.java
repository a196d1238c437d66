/* Stand-in for Media3's EventMessageDecoder (a merged metadata decoder picked by kind): only the members the app calls. */
package emsg;

/** Decodes emsg boxes into event messages; kind picks which of the merged decoders it is. */
public final class EventMessageDecoder {
    /** Which of the merged decoder roles this instance plays; 1 is the emsg decoder. */
    public final int kind;

    public EventMessageDecoder(int kind) {
        this.kind = kind;
    }
}
