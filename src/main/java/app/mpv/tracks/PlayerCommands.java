/*
 * Builds one shared CommandSet at class load by adding a fixed list of command ids to a builder's
 * flags and building it.
 */
package app.mpv.tracks;

import g1.CommandSet;
import g1.CommandSetBuilder;

public abstract class PlayerCommands {
    public static final CommandSet COMMANDS;

    static {
        CommandSetBuilder builder = new CommandSetBuilder();
        int[] availableCommands = {1, 2, 3, 13, 15, 16, 17, 18, 31, 20, 21, 22, 24, 35, 27, 36, 37, 38, 39, 30, 29, 32};
        builder.flags.addAll(availableCommands);
        COMMANDS = builder.build();
    }
}
