/*
 * An immutable value holding one hot search word exactly as it was given, without trimming.
 */
package app.vod;

/** A hot search word; a tap on it starts a search for {@link #text}. */
public final class HotWord {
    public final String text;

    public HotWord(String text) {
        this.text = text;
    }
}
