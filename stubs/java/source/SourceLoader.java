/* Stand-in for Media3's ProgressiveMediaPeriod's continue-loading request: only the members the app calls. */
package source;

/** A period that asks its callback to be loaded further, unless it was released. */
public class SourceLoader implements MediaPeriod {
    public SourceCallback callback;
    public boolean released;

    /** Asks the loader's callback to continue loading it; a released loader asks nothing. */
    public static void continueLoading(SourceLoader loader) {
        if (!loader.released && loader.callback != null) {
            loader.callback.onReleased(loader);
        }
    }
}
