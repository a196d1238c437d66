/* Stand-in for Media3's CommandButton under its shortened name: only the members the app calls. */
package y4;

import android.os.Bundle;

/** A button a controller shows: what it sends, what it says and which icon it carries. */
public final class c_2 {
    /** Custom actions under this prefix belong to buttons the library itself defines. */
    private static final String PREDEFINED_PREFIX = "androidx.media3.session.";

    /** The session command the button sends, or null for a player command. */
    public final r4_2 command;
    /** The player command the button sends when it has no session command. */
    public final int playerCommand;
    public final CharSequence displayName;
    public final int iconResId;
    public final Bundle extras;

    public c_2(r4_2 command, int playerCommand, CharSequence displayName, int iconResId, Bundle extras) {
        this.command = command;
        this.playerCommand = playerCommand;
        this.displayName = displayName;
        this.iconResId = iconResId;
        this.extras = extras == null ? Bundle.EMPTY : extras;
    }

    /** Whether a custom action is one of the library's own button actions, which every controller may send. */
    public static boolean n(String customAction) {
        return customAction != null && customAction.startsWith(PREDEFINED_PREFIX);
    }
}
