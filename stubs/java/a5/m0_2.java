/* Stand-in for a shortened Media3 deferred call (a5 package): only the role the app uses. */
package a5;

/** Runs one deferred call chosen by kind; kind 10 tells a registration's listener of an update. */
public final class m0_2 implements Runnable {
    private final int kind;
    private final Object a;
    private final Object b;
    private final Object c;

    public m0_2(int kind, Object a, Object b, Object c) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                ((r2.v_2) a).deliver((app.dispatch2.s0_2) b, c);
                break;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
