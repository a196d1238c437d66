/*
 * Splits a future's outcome. onResult passes the value to onSuccess, and onError passes the
 * Throwable to onFailure. Both consumers take Object, and kind is stored but not read.
 */
package outcomes;

import java.util.function.Consumer;

import futures.ResultCallback;

/** Hands a future's value to one consumer and its failure to another (kind 2). */
public final class OutcomeCallback implements ResultCallback {
    public final Consumer<Object> onSuccess;
    public final Consumer<Object> onFailure;
    public final int kind;

    public OutcomeCallback(Consumer<Object> onSuccess, Consumer<Object> onFailure, int kind) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        // Each callback calls exactly one consumer and adds nothing else; an exception thrown by
        // the consumer goes on to the caller.
        onSuccess.accept(result);
    }

    @Override
    public void onError(Throwable error) {
        onFailure.accept(error);
    }
}
