/* Stand-in for AndroidX emoji2's MetadataRepoLoader: only the members the app calls. */
package fontrequest;

/**
 * Loads an emoji font's metadata and reports the result to a callback.
 */
public interface FontLoader {

    void load(LoadCallback callback);
}
