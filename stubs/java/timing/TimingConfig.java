/* Stand-in for a Media3 timing settings holder: only the members the app calls. */
package timing;

/** Timing settings of a binding: a count, a speed factor, whether it repeats, and a mode. */
public class TimingConfig {

    public final int count;
    public final float speed;
    public final boolean repeat;
    public final int mode;

    public TimingConfig(int count, float speed, boolean repeat, int mode) {
        this.count = count;
        this.speed = speed;
        this.repeat = repeat;
        this.mode = mode;
    }
}
