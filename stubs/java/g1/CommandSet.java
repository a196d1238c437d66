/* Stand-in for Media3's Player.Commands: only the members the app calls. g1.k1_2, app.player.CommandSet and player.CommandSet name the same class. */
package g1;

/** The player commands that are available, as a set of command numbers. */
public final class CommandSet {

    public final y_2 flags;

    public CommandSet(y_2 flags) {
        this.flags = flags;
    }
}
