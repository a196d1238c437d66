/* Stand-in for Media3's Player.Commands.Builder: only the members the app calls. g1.j1_2 names the same class. */
package g1;

import f7.c0_2;

/** Collects command numbers in flags, then builds the CommandSet. */
public final class CommandSetBuilder {

    public final c0_2 flags = new c0_2();

    public CommandSet build() {
        return new CommandSet(flags.build());
    }
}
