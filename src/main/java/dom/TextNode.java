/*
 * The text is a StringBuilder so more can be appended after the node is made; appendText adds it
 * and skips any children.
 */
package dom;

/** A run of text between tags, with character references already decoded. */
public final class TextNode extends Node {
    public final StringBuilder data = new StringBuilder();

    public TextNode(String data) {
        this.data.append(data);
    }

    @Override
    void appendText(StringBuilder builder) {
        builder.append(data);
    }
}
