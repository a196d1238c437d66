/* Stand-in for Media3's ReorderingSeiMessageQueue: only the members the app calls. */
package loader;

/** Hands SEI messages to a consumer in presentation order. */
public final class LazyValue {
    public final k1.v_2 consumer;

    public LazyValue(k1.v_2 consumer) {
        this.consumer = consumer;
    }
}
