package app.mpv;

/**
 * Name and text value of one string option, kept by MpvOptionsBuilder and read by
 * PropertySynchronizer.
 */
public final class StringPair {
    public final String name;
    public final String value;

    public StringPair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
