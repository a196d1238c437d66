/* Stand-in for the media-compat MediaBrowserServiceCompat.BrowserRoot under the name its callers use. */
package legacy;

import android.os.Bundle;

/** The root a platform browser starts browsing from: its id and extras. */
public final class BaseFragment {
    public final String rootId;
    public final Bundle extras;

    public BaseFragment(String rootId, Bundle extras) {
        if (rootId == null) {
            throw new IllegalArgumentException("The root id in BrowserRoot cannot be null. Use null for BrowserRoot instead");
        }
        this.rootId = rootId;
        this.extras = extras;
    }
}
