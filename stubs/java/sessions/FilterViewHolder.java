/* Stand-in for Media3's browser-action keys holder under the name the session stub's callers use. */
package sessions;

/** The keys of the custom browser actions a root carries. */
public final class FilterViewHolder {
    /** The browser-action keys, in the order they are written. */
    public static final lists.KeySet KEYS = new lists.KeySet();

    private FilterViewHolder() {
    }
}
