/* Stand-in for Media3's a source holder that tells its listener of changes: only the members the app calls. */
package source;

/** Holds a source and tells its listener when what it holds changed. */
public final class SourceHolder {
    /** Told of each change. */
    public interface Listener {
        void onChanged();
    }

    public final Listener listener;

    public SourceHolder(Listener listener) {
        this.listener = listener;
    }
}
