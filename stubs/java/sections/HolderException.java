/* Stand-in for the failure of building a filter from a list entry: only the members the app calls. */
package sections;

/** Building a filter from an entry failed. */
public final class HolderException extends RuntimeException {
    public HolderException(String message) {
        super(message);
    }
}
