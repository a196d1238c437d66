/* Stand-in for Media3's DecoderException. */
package decoder;

/**
 * A decoder could not decode its input.
 */
public class DecoderFailureException extends Exception {

    public DecoderFailureException(String message) {
        super(message);
    }

    public DecoderFailureException(String message, Throwable cause) {
        super(message, cause);
    }
}
