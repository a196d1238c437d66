/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** One entry of timed {@link d1_2} metadata (Media3 Metadata.Entry). */
public interface c1_2 {
}
