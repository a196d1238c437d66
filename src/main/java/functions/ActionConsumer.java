/*
 * Closes each object it receives, so that closing can be passed wherever a Consumer is expected.
 */
package functions;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

/**
 * A consumer that picks its action by kind. Kind 28 releases a cached resource: a store that is
 * cleared closes each resource first, while it is still reachable.
 */
public final class ActionConsumer implements Consumer<Object> {

    public final int kind;

    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object resource) {
        // The cast assumes a Closeable, and the checked IOException is rethrown unchecked because
        // Consumer.accept cannot declare it.
        try {
            ((java.io.Closeable) resource).close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
