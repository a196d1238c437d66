/* Stand-in for the subtitle choice a media request builder makes: only the members the app calls. */
package playback;

/** Which subtitle of a request is the default: index (or -1 for none), or explicit flags only. */
public class SubSelection {

    public final int index;
    /** True when the subtitles carry their own flags and the others are turned off. */
    public final boolean explicit;

    public SubSelection(int index, boolean explicit) {
        this.index = index;
        this.explicit = explicit;
    }
}
