/* Stand-in for Media3's SessionCommand as a controller's buttons see it, under a readable name. */
package app.session;

/** A button's command: a predefined code, or code 0 with a custom action. */
public final class CommandSpec {
    public final int code;
    public final String action;

    public CommandSpec(int code, String action) {
        this.code = code;
        this.action = action == null ? "" : action;
    }
}
