/* Stand-in for Media3's SessionCommands under the readable name the session stub's callers use. */
package sessions;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The session commands a controller may send. */
public final class SessionCommandSet {
    /** No commands at all. */
    public static final SessionCommandSet EMPTY = new SessionCommandSet(Collections.emptyList());

    public final Set<SessionCommand> commands;

    public SessionCommandSet(Collection<SessionCommand> commands) {
        this.commands = Collections.unmodifiableSet(new LinkedHashSet<>(commands));
    }

    /** Whether a predefined command with this code is in the set. */
    public boolean contains(int code) {
        // Code 0 matches any custom command here. Media3's SessionCommands.contains(int) rejects 0
        // with an IllegalArgumentException.
        for (SessionCommand command : commands) {
            if (command.code == code) {
                return true;
            }
        }
        return false;
    }
}
