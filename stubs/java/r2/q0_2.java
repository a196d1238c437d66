/* Stand-in for a Media3 video event sink (shortened r2 package): only the members the app calls. */
package r2;

/** Told of decoder names (m) and video size changes (c); passes the sizes on to listener. */
public final class q0_2 implements app.dispatch2.s0_2 {
    private final app.dispatch2.s0_2 listener;
    /** The last decoder name reported, or null. */
    public String decoderName;

    public q0_2(app.dispatch2.s0_2 listener) {
        this.listener = listener;
    }

    /** Records the name of the decoder that was released or initialized. */
    public void m(String name) {
        decoderName = name;
    }

    @Override
    public void c(g1.m3_2 videoSize) {
        listener.c(videoSize);
    }
}
