/* Stand-in for Media3's SimpleSubtitleOutputBuffer (shortened c4 package): only the members the app calls. */
package c4;

/** The subtitle output buffer that a {@link j_2} decoder hands out and takes back. */
public final class i extends b4.k_2 {
}
