/* Stand-in for jsoup's TextNode (shortened je package): only the members the app calls. */
package je;

/** A run of text in a parsed HTML document. */
public class w_2 extends p_2 {
    public final String text;

    public w_2(String text) {
        this.text = text;
    }

    @Override
    public String nodeName() {
        return "#text";
    }

    /** text: the node's text. */
    public String D() {
        return text;
    }
}
