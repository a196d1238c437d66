/* Stand-in for Media3's DecoderReuseEvaluation: only the members the app calls. */
package analytics;

/** How a decoder took a format change: reuse result and why it could not reuse. */
public class FormatDetails {

    public final String decoderName;
    public final int result;
    public final int discardReasons;

    public FormatDetails(String decoderName, int result, int discardReasons) {
        // No checks: Media3 rejects an empty name and discard reasons on reuse.
        this.decoderName = decoderName;
        this.result = result;
        this.discardReasons = discardReasons;
    }
}
