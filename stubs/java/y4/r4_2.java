/* Stand-in for Media3's SessionCommand under its shortened name: only the members the app calls. */
package y4;

import android.os.Bundle;

import java.util.Objects;

/** A command a controller may send to a session: a predefined code, or code 0 with a custom action. */
public final class r4_2 {
    /** The predefined command code, or 0 for a custom command. */
    public final int a;
    /** The custom action; empty for a predefined command. */
    public final String b;
    /** Extras that travel with a custom command. */
    public final Bundle extras;

    /** A predefined command; code 0 is kept for custom commands. */
    public r4_2(int code) {
        if (code == 0) {
            throw new IllegalArgumentException("commandCode shouldn't be COMMAND_CODE_CUSTOM");
        }
        this.a = code;
        this.b = "";
        this.extras = Bundle.EMPTY;
    }

    /** A custom command with the given action. */
    public r4_2(String customAction, Bundle extras) {
        this.a = 0;
        this.b = Objects.requireNonNull(customAction);
        this.extras = new Bundle(Objects.requireNonNull(extras));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof r4_2)) {
            return false;
        }
        r4_2 that = (r4_2) other;
        return a == that.a && b.equals(that.b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(b, a);
    }
}
