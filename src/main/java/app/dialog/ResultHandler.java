/*
 * Routes SubtitleSearchDialog's answers by kind. Kind 0 lists go to pushResults. Other lists are
 * appended to the adapter, advance the page offset and end loading. Non-list results either go
 * back through the list path (kind 1) or end loading with the old hasMore and show the error.
 */
package app.dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import ui.ListConsumer;

/**
 * The answers of SubtitleSearchDialog's requests; kind picks which. Kind 0: the subtitles of a
 * downloaded archive, shown as a new history level. Kind 1: a page of search results, added to
 * the list. Kinds 2 (search) and 4 (download): the failure, shown as a toast.
 */
public final class ResultHandler implements ListConsumer, Consumer {
    /** How many results one search page asks for, so the offset of the next page. */
    private static final int PAGE_SIZE = 15;

    public final SubtitleSearchDialog dialog;
    public final int kind;

    public ResultHandler(SubtitleSearchDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void accept(List list) {
        if (kind == 0) {
            dialog.pushResults(list);
            return;
        }
        // New items are appended in place and only their range is reported to the adapter, so rows
        // already shown stay as they are.
        ArrayList<Object> items = (ArrayList<Object>) dialog.getAdapter().items;
        int start = items.size();
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            dialog.getAdapter().i(start, list.size());
        }
        // The offset moves on by 15 even for an empty or null page, for example from 30 to 45.
        dialog.setPageIndex(dialog.getPageIndex() + PAGE_SIZE);
        // An empty page means there are no more.
        dialog.paginator.finishLoading(list != null && !list.isEmpty());
        // showList is passed whether the whole list is empty, not just this page.
        dialog.showList(items.isEmpty());
    }

    @Override
    public void accept(Object result) {
        if (kind == 1) {
            accept((List) result);
            return;
        }
        // On a failure hasMore is passed back unchanged and the page offset stays where it was.
        dialog.paginator.finishLoading(dialog.paginator.hasMore);
        dialog.showError((Exception) result);
    }
}
