/* Stand-in for jsoup's Element (shortened je package): only the members the app calls. */
package je;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/** An element of a parsed HTML document: its tag, its attributes and its child nodes. */
public class k_2 extends p_2 {
    public final String tag;
    public final LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
    public final List<p_2> children = new ArrayList<>();

    public k_2(String tag) {
        this.tag = tag.toLowerCase(Locale.ROOT);
    }

    @Override
    public String nodeName() {
        return tag;
    }

    /** attr: the attribute's value, or "" when the element has no such attribute. */
    public String c(String key) {
        // jsoup's attr ignores key case and resolves "abs:" keys to absolute URLs; this stub needs
        // the exact key.
        String value = attributes.get(key);
        return value == null ? "" : value;
    }

    /** getElementsByTag: this element and its descendants with the tag name, in document order. */
    public List<k_2> N(String tagName) {
        List<k_2> found = new ArrayList<>();
        collect(tagName.toLowerCase(Locale.ROOT), found);
        return found;
    }

    private void collect(String tagName, List<k_2> found) {
        if (tag.equals(tagName)) {
            found.add(this);
        }
        for (p_2 child : children) {
            if (child instanceof k_2) {
                ((k_2) child).collect(tagName, found);
            }
        }
    }
}
