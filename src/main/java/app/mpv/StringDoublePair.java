/*
 * Name and double value of one mpv property that syncProperties writes.
 */
package app.mpv;

public final class StringDoublePair {
    public final String name;
    public final double value;

    public StringDoublePair(String name, double value) {
        this.name = name;
        this.value = value;
    }
}
