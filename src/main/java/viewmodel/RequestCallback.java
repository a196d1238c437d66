/*
 * Hands the outcome to urlResult.f: kind 0 passes the value on unchanged, and any other kind casts
 * it to Throwable, prints its stack trace and passes the original request instead.
 */
package viewmodel;

import java.util.function.Consumer;

import request.PlayRequest;

/**
 * Publishes how a live play request ended: kind 0 the resolved request, kind 1 the request
 * itself after a failure, so the screen can tell the user.
 */
public final class RequestCallback implements Consumer<Object> {

    public final LiveViewModel viewModel;
    public final PlayRequest request;
    public final int kind;

    public RequestCallback(LiveViewModel viewModel, PlayRequest request, int kind) {
        this.viewModel = viewModel;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            viewModel.urlResult.f(value);
        } else {
            ((Throwable) value).printStackTrace();
            // Reached only after the cast above succeeds; a value that is not a Throwable throws
            // ClassCastException first.
            viewModel.urlResult.f(request);
        }
    }
}
