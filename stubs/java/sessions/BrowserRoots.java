/* Stand-in for Media3's default legacy browser root under a readable name. */
package sessions;

import legacy.BaseFragment;

/** The root a platform browser gets when the library gave none. */
public final class BrowserRoots {
    /** A root with the library service's default id and no extras. */
    public static final BaseFragment DEFAULT = new BaseFragment("androidx.media3.session.MediaLibraryService", null);

    private BrowserRoots() {
    }
}
