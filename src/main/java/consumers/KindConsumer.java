/*
 * accept casts each item to Future and cancels it with interruption allowed, whatever kind holds;
 * an item that is not a Future throws ClassCastException.
 */
package consumers;

import java.util.concurrent.Future;
import java.util.function.Consumer;

/** A per-item action picked by kind; kind 17 cancels an in-flight future. */
public final class KindConsumer implements Consumer<Object> {
    public final int kind;

    public KindConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        ((Future<?>) item).cancel(true);
    }
}
