/* Stand-in for a jsoup text accumulator (shortened ie package): only the members the app calls. */
package ie;

/** Holds the builder that text is collected in while a document is walked. */
public final class d_2 {
    /** The text collected so far; null once it has been released. */
    public StringBuilder a;

    public d_2(StringBuilder builder) {
        this.a = builder;
    }
}
