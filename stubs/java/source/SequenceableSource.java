/* Stand-in for Media3's SequenceableLoader: only the members the app calls. */
package source;

/** Something that loads media in steps, such as a media period. */
public interface SequenceableSource {
}
