/* Stand-in for Media3's EbmlProcessor as the app's EbmlReader holds it. */
package ebml;

/**
 * Where an EBML reader reports the elements it reads.
 */
public class ElementProcessor {

    /** The object the elements are reported to (the extractor that parses them). */
    public Object owner;

    public ElementProcessor(Object owner) {
        this.owner = owner;
    }
}
