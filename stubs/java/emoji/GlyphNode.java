/* Stand-in for AndroidX emoji2's MetadataRepo.Node: only the members the app calls. */
package emoji;

import android.util.SparseArray;

/**
 * A node of the emoji trie: children by codepoint, and the emoji that ends at this node, if any.
 */
public class GlyphNode {

    public final SparseArray<GlyphNode> children;

    /** The emoji whose codepoint sequence ends here, or null. */
    public GlyphEntry entry;

    public GlyphNode(int capacity) {
        children = new SparseArray<>(capacity);
    }

    /**
     * Adds entry under the path of its codepoints start..end (inclusive), creating nodes as
     * needed; the last node keeps the entry.
     */
    public void put(GlyphEntry entry, int start, int end) {
        int codepoint = entry.getCodepointAt(start);
        GlyphNode node = children.get(codepoint);
        if (node == null) {
            node = new GlyphNode(1);
            children.put(codepoint, node);
        }
        if (end > start) {
            node.put(entry, start + 1, end);
        } else {
            node.entry = entry;
        }
    }
}
