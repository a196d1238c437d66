/*
 * A callback given the untyped outcome of a call; the implementer decides how to cast it.
 */
package app.util;

/** Takes the result of a session call. */
public interface ResultConsumer {

    void accept(Object result);
}
