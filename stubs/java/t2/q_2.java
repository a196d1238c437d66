/* Stand-in for Media3's Extractor under its shortened name (t2 package): the readable extractor.Extractor with nothing added. */
package t2;

/** An extractor of one container format; see {@link extractor.Extractor}. */
public interface q_2 extends extractor.Extractor {
}
