/* Stand-in for Media3's Loader.Loadable: only the members the app calls. */
package loader;

import java.io.IOException;

/** One load that a {@link TaskLoader} runs on its thread. */
public interface LoadTask {
    /** Asks the load to stop early. */
    void cancelLoad();

    /** Does the load; returns when done or cancelled. */
    void load() throws IOException;
}
