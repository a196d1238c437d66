/* Stand-in for jsoup's Comment (shortened je package): only the members the app calls. */
package je;

/** A comment in a parsed HTML document. */
public class d_2 extends p_2 {

    public final String data;

    public d_2(String data) {
        this.data = data;
    }

    @Override
    public String nodeName() {
        return "#comment";
    }

    /** The comment's text (getData). */
    public String D() {
        return data;
    }
}
