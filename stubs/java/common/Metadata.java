/* Stand-in for Media3's Metadata (the list of entries a metadata decoder gives): only the members the app calls. */
package common;

/** The entries decoded from one metadata sample. */
public final class Metadata {
    public final Object[] entries;

    public Metadata(Object... entries) {
        this.entries = entries;
    }
}
