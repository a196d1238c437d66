/*
 * A singly linked chain: next() reads a link, and setNext replaces it.
 */
package linkage;

public interface Linkable {
    Linkable next();

    void setNext(Linkable linkable);
}
