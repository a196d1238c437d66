/* Stand-in for jsoup's DataNode (shortened je package): only the members the app calls. */
package je;

/** Script or style data inside a parsed HTML document. */
public class e_2 extends p_2 {

    public final String data;

    public e_2(String data) {
        this.data = data;
    }

    @Override
    public String nodeName() {
        return "#data";
    }

    /** The node's data, as it stands (getWholeData). */
    public String D() {
        return data;
    }
}
