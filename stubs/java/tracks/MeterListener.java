/* Stand-in for the load-control listener a preload manager registers: only the members the app calls. */
package tracks;

/** Hears a load control's events for the preload manager (kind 1). */
public class MeterListener {

    public final Object loadControl;
    public final int kind;

    public MeterListener(Object loadControl, int kind) {
        this.loadControl = loadControl;
        this.kind = kind;
    }
}
