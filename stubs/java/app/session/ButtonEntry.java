/* Stand-in for Media3's CommandButton as a controller sees it, under a readable name. */
package app.session;

/** A button the session offers a controller. */
public final class ButtonEntry {
    /** The command the button sends, or null for a player command. */
    public final CommandSpec command;
    public final CharSequence label;

    public ButtonEntry(CommandSpec command, CharSequence label) {
        this.command = command;
        this.label = label;
    }
}
