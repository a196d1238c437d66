/* Stand-in for Media3's ExtractorsFactory under its shortened name (t2 package): only the members the app calls. */
package t2;

/** Makes the extractors a source tries, in order, on its media. */
public interface t_2 {

    /** New instances of the extractors to try. */
    q_2[] c();
}
