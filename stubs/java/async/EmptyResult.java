/* Stand-in for Guava's immediate void future under the name the shortened code uses. */
package async;

import futures.ImmediateFuture;

/** The done future with no value. */
public final class EmptyResult extends ImmediateFuture<Object> {
    public static final EmptyResult INSTANCE = new EmptyResult();

    private EmptyResult() {
        super(null);
    }
}
