/* Stand-in for the update callback a media controller posts: only the members the app calls. */
package media;

/** One update to hand to a controller callback on its handler. */
public class UpdateEvent {

    public final int kind;
    public final Object payload;

    public UpdateEvent(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
