/*
 * An immutable name and value pair; both are stored as given, null included.
 */
package app.mpv;

/** One mpv option, as a name and its value. */
public class OptionEntry {

    public final String name;
    public final String value;

    public OptionEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
