/*
 * Stores, in final fields, one level of the subtitle search (its list, keyword, next offset and
 * hasMore flag) so the dialog can restore it.
 */
package app.dialog;

import java.util.List;

/**
 * One level of SubtitleSearchDialog's history: the results shown, the keyword they were found
 * for, the offset of the next page and whether more pages follow.
 */
public final class SearchSnapshot {
    /**
     * The list is kept by reference, not copied, so later changes to it show in the snapshot.
     */
    public final List<Object> items;
    public final String keyword;
    /** The result offset the next page request starts at. */
    public final int pageIndex;
    public final boolean hasMore;

    public SearchSnapshot(List<Object> items, String keyword, int pageIndex, boolean hasMore) {
        this.items = items;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.hasMore = hasMore;
    }
}
