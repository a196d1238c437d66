/* Stand-in for Media3's Player.Commands.Builder: only the members the app calls. g1.j1_2 names the same class: its importers point here. */
package g1;

import f7.c0_2;

/** Collects command numbers in flags, then builds the CommandSet. */
public final class CommandSetBuilder {

    public final c0_2 flags = new c0_2();

    /** The flags under the name the shortened callers use. */
    public final c0_2 a = flags;

    public CommandSetBuilder() {
    }

    /** A builder that starts with the commands of the source set. */
    public CommandSetBuilder(CommandSet source) {
        flags.c(source.flags);
    }

    /** Adds the command if the condition holds. */
    public CommandSetBuilder b(int command, boolean condition) {
        if (condition) {
            flags.a(command);
        }
        return this;
    }

    /** The set of the collected commands (build). */
    public CommandSet c() {
        return build();
    }

    public CommandSet build() {
        return new CommandSet(flags.build());
    }
}
