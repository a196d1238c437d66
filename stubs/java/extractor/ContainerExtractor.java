/* Stand-in for Media3's Extractor interface: only the members the app calls (none yet). */
package extractor;

/**
 * Reads samples out of one media container format.
 */
public interface ContainerExtractor {
}
