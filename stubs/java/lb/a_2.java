/* Stand-in for a shortened library runnable (lb package): only the members the app calls. */
package lb;

/** A runnable merged over several roles; kind 9 runs a p4.d_2 task's work. */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            ((p4.d_2) target).run();
        }
    }
}
