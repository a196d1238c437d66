/* Stand-in for Media3's PlayerWrapper under the readable name the session stub's callers use. */
package sessions;

/** The session's view of its player. */
public interface PlayerAdapter {
    /** The commands the player can take now. */
    g1.CommandSet getAvailableCommands();
}
