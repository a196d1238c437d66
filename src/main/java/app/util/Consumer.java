/*
 * A one-method callback that receives a single untyped value; the implementer casts it as needed.
 */
package app.util;

/** Takes one value; a session action that runs on the value it is given. */
public interface Consumer {

    void accept(Object value);
}
