/*
 * Collects a tag while the tokeniser reads it. Name characters go into name, and each attribute is
 * built in attributeName and attributeValue until startAttribute or finishAttribute files it in
 * attributes. finishAttribute must run before the token is emitted, or the last attribute is lost.
 * reset clears every field so the tokeniser can reuse the instance.
 */
package htmlparse;

import java.util.LinkedHashMap;
import java.util.Map;

/** A start (type 2) or end (type 3) tag: its name, its attributes and whether it closes itself. */
public class TagToken extends Token {
    public final TreeBuilder builder;
    public final StringBuilder name = new StringBuilder();
    /** The attributes in source order; a repeated name keeps its first value. */
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public boolean selfClosing;
    final StringBuilder attributeName = new StringBuilder();
    final StringBuilder attributeValue = new StringBuilder();
    boolean hasAttribute;

    public TagToken(int type, TreeBuilder builder) {
        super(type);
        this.builder = builder;
    }

    /** The tag name as the parser's settings normalise it. */
    public String normalName() {
        return builder.normalise(name.toString());
    }

    void startAttribute() {
        // Files the previous attribute before a new one begins.
        finishAttribute();
        hasAttribute = true;
    }

    void finishAttribute() {
        // An attribute with an empty name is dropped.
        if (hasAttribute && attributeName.length() > 0) {
            // putIfAbsent keeps the first of duplicate names, compared after normalising.
            attributes.putIfAbsent(builder.normalise(attributeName.toString()), attributeValue.toString());
        }
        hasAttribute = false;
        attributeName.setLength(0);
        attributeValue.setLength(0);
    }

    @Override
    public void reset() {
        name.setLength(0);
        attributes.clear();
        selfClosing = false;
        hasAttribute = false;
        attributeName.setLength(0);
        attributeValue.setLength(0);
    }
}
