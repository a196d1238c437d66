/* Stand-in for Media3's Player.Events: only the members the app calls. */
package media;

/** The set of events that happened together, as one batch given to onEvents. */
public class PlayerEvents {

    /** Which events (Player.EVENT_* numbers) the batch holds. */
    public final FlagSet flags;

    public PlayerEvents(FlagSet flags) {
        this.flags = flags;
    }
}
