/* Stand-in for jsoup's CDataNode (shortened je package): only the members the app calls. */
package je;

/** A CDATA section of a parsed document: text that is not parsed. */
public class c_2 extends w_2 {

    public c_2(String text) {
        super(text);
    }

    @Override
    public String nodeName() {
        return "#cdata";
    }
}
