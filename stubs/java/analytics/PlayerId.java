/* Stand-in for Media3's PlayerId: only the members the app calls. */
package analytics;

/** Names one player instance; UNSET for none. */
public final class PlayerId {

    public static final PlayerId UNSET = new PlayerId("");

    public final String name;

    public PlayerId(String name) {
        this.name = name;
    }
}
