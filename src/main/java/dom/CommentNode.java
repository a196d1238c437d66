/*
 * The comment's text lives in data. Node's appendText only visits children, so that text never
 * appears in text().
 */
package dom;

/** An HTML comment; its text is not part of the document's text. */
public final class CommentNode extends Node {
    public final String data;

    public CommentNode(String data) {
        this.data = data;
    }
}
