/*
 * Adapts PropertyWriter to a WrapperHolder: each put passes its name and double unchanged to
 * putFloatOption.
 */
package app.dispatch2;

import app.holder.WrapperHolder;
import options.PropertyWriter;

/** Writes named values into an mpv option table (kind 13: the options a new file is loaded with). */
public final class OptionSink implements PropertyWriter {

    /**
     * The option table that every put writes into.
     */
    public final WrapperHolder options;
    public final int kind;

    public OptionSink(WrapperHolder options, int kind) {
        this.options = options;
        this.kind = kind;
    }

    @Override
    public void put(String name, double value) {
        options.putFloatOption(name, value);
    }
}
