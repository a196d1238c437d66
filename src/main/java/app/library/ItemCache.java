/*
 * Builds three browse items once, when the class loads, each using the same string as id and title
 * and having no URI, and pages any list for library clients.
 */
package app.library;

import java.util.List;

import media.Item;
import media.Metadata;
import media.MetadataBuilder;

import x9.j2_2;
import x9.w0_2;

/** The fixed browse entries of the media library, and the paging of its item lists. */
public final class ItemCache {

    /** The library's root, which lists the two entries below. */
    public static final Item root = category("ROOT");
    /** The browsable entry that lists the watch history. */
    public static final Item vodCategory = category("VOD");
    /** The browsable entry that lists the live groups. */
    public static final Item liveCategory = category("LIVE");

    private ItemCache() {
    }

    private static Item category(String id) {
        MetadataBuilder builder = new MetadataBuilder();
        builder.title = id;
        return new Item(id, null, new Metadata(builder));
    }

    /**
     * The items of one page: page counts from 0; a page past the end is empty. For example 25
     * items with pageSize 10 give 10, 10 and 5 items on pages 0, 1 and 2.
     */
    public static w0_2 paginate(List list, int page, int pageSize) {
        int from = page * pageSize;
        // This also covers an empty list at page 0; a negative page makes from negative, and
        // subList then throws.
        if (from >= list.size()) {
            return j2_2.k;
        }
        // subList takes a range of the original list, and the last page stops at size, so it can
        // be short.
        return w0_2.l(list.subList(from, Math.min(list.size(), from + pageSize)));
    }
}
