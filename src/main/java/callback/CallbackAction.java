/*
 * One instance can be applied to many callbacks in turn, each receiving the same stored text.
 */
package callback;

import java.util.function.Consumer;

/**
 * Hands one value to each callback it is run over; kind 1 tells a playback session's callbacks
 * the text the service reports.
 */
public final class CallbackAction implements Consumer<Object> {

    /** The text handed on. */
    public final String value;
    public final int kind;

    public CallbackAction(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    /**
     * The cast only checks that the callback is a Consumer; one expecting something other than a
     * String fails when it uses the value.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object callback) {
        ((Consumer<String>) callback).accept(value);
    }
}
