/* Stand-in for the typed entry the app's list holder builds a filter from: only the members the app calls. */
package sections;

/** One entry of a list; its type says what it is (1: an entry a filter is built from). */
public final class FileViewHolder {
    public final int type;

    public FileViewHolder(int type) {
        this.type = type;
    }
}
