/*
 * A TagToken subtype that adds nothing, so it can be told apart only by its class.
 */
package htmlparse;

/** The tree builder's own tag token, current before the first token is read. */
public final class PlaceholderToken extends TagToken {
    public PlaceholderToken(int type, TreeBuilder builder) {
        super(type, builder);
    }
}
