/*
 * An element stores its tag and attributes. attr reads an attribute with "" for a missing one, and
 * toString shows only the tag.
 */
package dom;

import java.util.LinkedHashMap;
import java.util.Map;

/** An HTML element: its lower-case tag name, its attributes in source order and its children. */
public class DomElement extends Node {
    public final String tagName;
    /**
     * LinkedHashMap keeps attributes in the order they were put.
     */
    public final Map<String, String> attributes = new LinkedHashMap<>();

    public DomElement(String tagName) {
        this.tagName = tagName;
    }

    /** The attribute's value, or "" when the element has none. */
    public String attr(String name) {
        String value = attributes.get(name);
        // Absent and empty attributes both give "", so callers can't tell them apart here.
        return value == null ? "" : value;
    }

    @Override
    public String toString() {
        // Shows only the tag, for example "<div>", without attributes or children.
        return "<" + tagName + ">";
    }
}
