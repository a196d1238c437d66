/* Stand-in for Media3's Player.Commands: only the members the app calls. g1.k1_2, app.player.CommandSet and player.CommandSet name the same class: their importers point here. */
package g1;

/** The player commands that are available, as a set of command numbers. */
public final class CommandSet {

    /** No commands. */
    public static final CommandSet EMPTY = new CommandSetBuilder().build();

    public final y_2 flags;

    public CommandSet(y_2 flags) {
        this.flags = flags;
    }

    /** The commands that are in both this set and the other. */
    public CommandSet intersect(CommandSet other) {
        android.util.SparseBooleanArray both = new android.util.SparseBooleanArray();
        for (int i = 0; i < flags.bits.size(); i++) {
            int command = flags.bits.keyAt(i);
            if (flags.bits.valueAt(i) && other.flags.bits.get(command)) {
                both.append(command, true);
            }
        }
        return new CommandSet(new y_2(both));
    }

    /** Whether the command is in the set (contains). */
    public boolean a(int command) {
        return flags.bits.get(command);
    }
}
