/* Stand-in for Media3's ParserException factory for malformed containers; it is a media.ParserException. */
package media;

/** A container that breaks its format's rules. */
public class ContainerException extends ParserException {

    public ContainerException(String message, Throwable cause) {
        super(message, cause, true);
    }

    public static ContainerException malformed(String message, Throwable cause) {
        return new ContainerException(message, cause);
    }
}
