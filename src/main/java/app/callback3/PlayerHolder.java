package app.callback3;

/**
 * Holds only a reference to its ShareFragment and adds no behavior.
 */
public final class PlayerHolder {
    public final ShareFragment owner;

    public PlayerHolder(ShareFragment shareFragment) {
        this.owner = shareFragment;
    }
}
