/* Stand-in for a shortened Media3 player component (bc.f_2) that holds the current cue source: only the member the app calls. */
package bc;

/** Holds the text output of a player, if any. */
public class f_2 {

    /** The cue source, or null. */
    public fc.a_2 f;
}
