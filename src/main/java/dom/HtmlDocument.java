/*
 * The document is an element tagged "#root" that keeps a link to the parser that built it; its
 * text() is the text of every top-level node.
 */
package dom;

/** The root of a parsed HTML document; its children are the top-level nodes. */
public final class HtmlDocument extends DomElement {
    /** The parser that built the document. */
    public htmlparse.Parser parser;

    public HtmlDocument() {
        super("#root");
    }
}
