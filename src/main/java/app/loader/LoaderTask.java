/*
 * call runs on whatever thread the Callable is submitted to. It looks the media id up with
 * History.find and maps a hit through MediaItemMapper kind 24. The item's title, display title and
 * artwork therefore come from the history entry, and its id is the history key.
 */
package app.loader;

import com.solreza.app.bean.History;

import java.util.concurrent.Callable;

import app.mapping.MediaItemMapper;
import media.Item;

/**
 * Loads one media item for a media-library client off the session's thread (kind 1: the item of
 * a media id, which is a watch-history key). Gives null when no history entry has that key.
 */
public final class LoaderTask implements Callable<Item> {

    /** The media id asked for. */
    public final String mediaId;
    public final int kind;

    public LoaderTask(String mediaId, int kind) {
        this.mediaId = mediaId;
        this.kind = kind;
    }

    @Override
    public Item call() {
        History history = History.find(mediaId);
        return history == null ? null : (Item) new MediaItemMapper(24).apply(history);
    }
}
