/* Stand-in for Media3's MediaPeriod: only the members the app calls. */
package source;

/** One period of a source, prepared and read by the player. */
public interface MediaPeriod extends SequenceableSource {
}
