/*
 * Holds one string mpv option as a name and a text value, passing both unchanged to OptionEntry.
 */
package app.mpv;

/**
 * Name and text value of one string option, kept by MpvOptionsBuilder and read by
 * PropertySynchronizer; the same option entry the session applies.
 */
public final class StringPair extends OptionEntry {

    public StringPair(String name, String value) {
        super(name, value);
    }
}
