/* Stand-in for the filter the app's list holder builds from a type-1 entry: only the members the app calls. */
package sections;

/** The filter made from one entry. */
public final class FilterViewHolder {
    /** The entry it was made from. */
    public final FileViewHolder source;

    public FilterViewHolder(FileViewHolder source) {
        this.source = source;
    }
}
