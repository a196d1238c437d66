/* Stand-in for Glide's SupportFragmentRequestManagerTreeNode under the name the app's shortened code uses: only the members the app calls. */
package items;

/** The request managers below one fragment manager, as seen from the retriever that made them. */
public final class ChildTreeNode implements s1.j_2 {
    /** The retriever that keeps the request managers. */
    public final Object retriever;
    public final Object fragmentManager;

    public ChildTreeNode(Object retriever, Object fragmentManager) {
        this.retriever = retriever;
        this.fragmentManager = fragmentManager;
    }
}
