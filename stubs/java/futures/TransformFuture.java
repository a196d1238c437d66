/* Stand-in for Guava's AbstractTransformFuture under the name the app's shortened copy uses. */
package futures;

import concurrent.AsyncJob;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import java.util.function.Function;

/** A future that, once its input is done, takes the function of the input's value. */
public class TransformFuture extends AsyncJob<Object> implements Runnable {
    /** The future whose value is mapped; cleared once it is read. */
    public ResultFuture inputFuture;
    /** The mapping; cleared once it ran. */
    public Function function;

    public TransformFuture() {
    }

    /** Runs as the input's listener: a cancelled input cancels this, a failed one fails it. */
    @Override
    public void run() {
        ResultFuture input = inputFuture;
        Function mapping = function;
        if (isCancelled() || input == null || mapping == null) {
            return;
        }
        inputFuture = null;
        function = null;
        Object inputValue;
        try {
            inputValue = Futures.getDone(input);
        } catch (CancellationException e) {
            // A cancelled input cancels this one without an interrupt, where Guava takes the
            // input's cancellation through setFuture.
            cancel(false);
            return;
        } catch (ExecutionException e) {
            setException(e.getCause() != null ? e.getCause() : e);
            return;
        } catch (RuntimeException | Error e) {
            setException(e);
            return;
        }
        try {
            set(mapping.apply(inputValue));
        } catch (Throwable e) {
            setException(e);
        }
    }

    @Override
    protected void afterDone() {
        super.afterDone();
        ResultFuture input = inputFuture;
        if (input != null && isCancelled()) {
            input.cancel(wasInterrupted());
        }
        inputFuture = null;
        function = null;
    }
}
