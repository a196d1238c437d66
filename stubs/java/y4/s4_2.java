/* Stand-in for Media3's SessionCommands under its shortened name: only the members the app calls. */
package y4;

import java.util.Collection;
import java.util.Collections;

/** The set of session commands a controller is allowed to send. */
public final class s4_2 {
    /** No commands at all. */
    public static final s4_2 EMPTY = new s4_2(Collections.emptyList());

    /** The commands, each at most once. */
    public final x9.s0_2<r4_2> a;

    public s4_2(Collection<r4_2> commands) {
        this.a = x9.s0_2.n(commands);
    }

    /** Whether a predefined command with this code is in the set. */
    public boolean contains(int code) {
        // Code 0 matches custom commands here; Media3 rejects it with IllegalArgumentException and
        // asks for the command form.
        for (r4_2 command : a) {
            if (command.a == code) {
                return true;
            }
        }
        return false;
    }
}
