/* Stand-in for Guava's FutureCallback under the name the app's shortened copy uses. */
package futures;

/** Told the outcome of a future: its value, or why it failed. */
public interface ResultCallback {
    void onResult(Object result);

    void onError(Throwable error);
}
