/* Stand-in for Media3's SessionCommand under the readable name the session stub's callers use. */
package sessions;

import android.os.Bundle;

/** A command a controller may send: a predefined code, or code 0 with a custom action. */
public final class SessionCommand {
    /** The predefined command code, or 0 for a custom command. */
    public final int code;
    /** The custom action; empty for a predefined command. */
    public final String customAction;
    public final Bundle extras;

    public SessionCommand(int code, String customAction, Bundle extras) {
        // No check is made on the code and action together. Media3's SessionCommand refuses code 0
        // for a predefined command and always sets code 0 for a custom action.
        this.code = code;
        this.customAction = customAction == null ? "" : customAction;
        this.extras = extras == null ? Bundle.EMPTY : extras;
    }
}
