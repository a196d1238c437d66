/* Stand-in for Media3's CommandButton under the readable name the session stub's callers use. */
package sessions;

import android.net.Uri;
import android.os.Bundle;

/** A button a controller shows: its command, label, icon and extras. */
public final class CommandButton {
    /** The session command the button sends, or null for a player command. */
    public final SessionCommand command;
    public final CharSequence label;
    /** The icon's address, or null. */
    public final Uri iconUri;
    public final Bundle extras;

    public CommandButton(SessionCommand command, CharSequence label, Uri iconUri, Bundle extras) {
        this.command = command;
        this.label = label;
        this.iconUri = iconUri;
        this.extras = extras == null ? Bundle.EMPTY : extras;
    }
}
