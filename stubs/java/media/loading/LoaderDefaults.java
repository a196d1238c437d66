/* Stand-in for Media3's DownloadHelper/loader defaults: only the members the app calls. */
package media.loading;

/** Default settings of the loaders. */
public final class LoaderDefaults {

    /** Decoder formats every loader may use. */
    public static final int DEFAULT_MODE = 0;

    private LoaderDefaults() {
    }
}
