/* Stand-in for AndroidX emoji2's TypefaceEmojiRasterizer: only the members the app calls. */
package emoji;

import java.nio.ByteBuffer;

import app.callbacks.ViewBundle;
import compat.FlatTable;

/**
 * One emoji of an emoji font: its entry in the font's metadata list, read from the metadata repo.
 */
public class GlyphEntry {

    /** The metadata repo (ViewBundle kind 26) the entry belongs to. */
    public final ViewBundle repo;

    /** The entry's index in the metadata list. */
    public final int index;

    public GlyphEntry(ViewBundle repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /**
     * The entry's metadata table: element index of the list vector (field 6) of the repo's
     * metadata root.
     */
    public FlatTable metadata() {
        FlatTable root = (FlatTable) repo.content;
        ByteBuffer buffer = root.buffer;
        int field = root.offset(6);
        FlatTable table = new FlatTable();
        table.buffer = buffer;
        if (field == 0) {
            return table;
        }
        int vector = root.position + field;
        vector += buffer.getInt(vector);
        int element = vector + 4 + index * 4;
        table.position = element + buffer.getInt(element);
        table.vtableStart = table.position - buffer.getInt(table.position);
        table.vtableSize = buffer.getShort(table.vtableStart);
        return table;
    }

    /** The codepoint at position of the emoji's sequence (field 16 of its metadata), or 0. */
    public int getCodepointAt(int position) {
        FlatTable table = metadata();
        int field = table.offset(16);
        if (field == 0) {
            return 0;
        }
        int vector = table.position + field;
        vector += table.buffer.getInt(vector);
        return table.buffer.getInt(vector + 4 + position * 4);
    }
}
