/* Stand-in for a Media3 content-steering pathway clone (shortened p2 package): only the members the app calls. */
package p2;

/** A new pathway b made from the existing pathway a by the replacement c. */
public final class a_2 {
    /** The id of the pathway cloned. */
    public final String a;
    /** The id of the new pathway. */
    public final String b;
    public final b_2 c;

    public a_2(String baseId, String id, b_2 replacement) {
        this.a = baseId;
        this.b = id;
        this.c = replacement;
    }
}
