/* Stand-in for Media3's LegacyConversions library-params conversion under a readable name. */
package mediasession;

import android.content.Context;
import android.os.Bundle;

import sessions.LibraryParams;

/** Reads the library parameters a platform browser sends in its extras. */
public final class OptionsUtil {
    private static final String RECENT = "android.service.media.extra.RECENT";
    private static final String OFFLINE = "android.service.media.extra.OFFLINE";
    private static final String SUGGESTED = "android.service.media.extra.SUGGESTED";

    private OptionsUtil() {
    }

    /** The parameters in the extras, or null for no extras; the three flags leave the copied extras. */
    public static LibraryParams fromBundle(Context context, Bundle extras) {
        if (extras == null) {
            return null;
        }
        extras.setClassLoader(context.getClassLoader());
        Bundle rest = new Bundle(extras);
        rest.remove(RECENT);
        rest.remove(OFFLINE);
        rest.remove(SUGGESTED);
        return new LibraryParams(rest, extras.getBoolean(RECENT, false), extras.getBoolean(OFFLINE, false),
                extras.getBoolean(SUGGESTED, false));
    }
}
