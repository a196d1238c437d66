/*
 * Callback that is given each listener in turn, to call one method on.
 */
package app.common;

/** Calls one listener method on each listener of a set. */
public interface EventInvoker {

    void invoke(Object listener);
}
