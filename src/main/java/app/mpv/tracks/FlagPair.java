/*
 * Mutable holder for two public boolean flags, set together by one constructor or left false by
 * the other.
 */
package app.mpv.tracks;

public final class FlagPair {
    public boolean first;
    public boolean second;

    public FlagPair(boolean first2, boolean second2) {
        this.first = first2;
        this.second = second2;
    }

    public FlagPair() {
    }
}
