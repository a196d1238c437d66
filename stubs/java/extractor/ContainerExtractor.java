/* Stand-in for Media3's Extractor under the name the extension loader casts to; it is the app's Extractor. */
package extractor;

/**
 * An extractor that an extension provides, created by reflection.
 */
public interface ContainerExtractor extends Extractor {
}
