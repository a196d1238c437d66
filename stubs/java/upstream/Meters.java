/* Stand-in for Media3's placeholder bandwidth meter: only the members the app calls. */
package upstream;

/** Meter placeholders: {@link #UNSET} marks a builder whose meter was not given. */
public final class Meters {
    public static final Meter UNSET = new Meter();

    private Meters() {
    }
}
