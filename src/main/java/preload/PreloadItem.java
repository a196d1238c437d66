/*
 * Pairs one preload media source with the manager and media item it belongs to, and tracks whether
 * it is already preloading. PreloadManager sorts its queue of these items and skips the ones
 * marked as preloading.
 */
package preload;

import media.Item;

public final class PreloadItem implements Comparable {
    public final PreloadManager manager;
    public final Item mediaPeriodId;
    public final PreloadMediaSource source;
    public boolean isPreloading;

    public PreloadItem(PreloadManager manager, Item mediaPeriodId, PreloadMediaSource source) {
        this.manager = manager;
        this.mediaPeriodId = mediaPeriodId;
        this.source = source;
    }

    /**
     * The nested block re-enters the same monitor, so the source is read under this item's lock.
     */
    public final PreloadMediaSource getSource() {
        synchronized (this) {
            synchronized (this) {
                return this.source;
            }
        }
    }

    @Override
    public final int compareTo(Object obj) {
        PreloadItem other = (PreloadItem) obj;
        Integer a = 0;
        return this.manager.comparator.compare(a, 0);
    }
}
