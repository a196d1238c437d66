/* Stand-in for a shortened Media3 cue source (fc.a_2): only the member the app calls. */
package fc;

/** Gives the subtitle cues shown now. */
public interface a_2 {

    /** getCurrentCues. */
    cc.b_2 y();
}
