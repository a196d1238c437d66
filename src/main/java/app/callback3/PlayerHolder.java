package app.callback3;

/**
 * Holds only a reference to its ShareFragment and adds no behavior.
 */
public final class PlayerHolder {
    public final ShareFragment owner;
    /** The same screen as owner, under the name most callers read. */
    public final ShareFragment player;

    public PlayerHolder(ShareFragment shareFragment) {
        this.owner = shareFragment;
        this.player = shareFragment;
    }
}
