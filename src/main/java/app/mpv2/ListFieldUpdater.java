package app.mpv2;

import app.collect.ImmutableList;
import collect.SubtitleList;

import app.core.MultiHolder;
import app.mpv.tracks.MpvTrackListProvider;
import app.ui.binding.ComponentWrapper;

/**
 * Replaces a cached list held by the track list provider.
 *
 * Uses {@link SubtitleList#equals(Object)} so an equal list does not
 * report a change.
 */
@SuppressWarnings("checkstyle:InnerTypeLast")
public final class ListFieldUpdater implements ChangeApplier {

    public final int kind;
    public final MpvPlayerState owner;
    public final SubtitleList value;

    /**
     * Creates a new field updater.
     *
     * @param owner       state whose track list provider holds the cached list
     * @param newValue    replacement value
     * @param kind        0 for the first cached list, other values for the second
     */
    public ListFieldUpdater(MpvPlayerState owner, ImmutableList newValue, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = newValue;
    }

    /**
     * Kind 0 replaces the scheduler's second field, and other kinds replace the adapter's extra
     * field. When the stored list equals the new one, the field is left untouched and false is
     * returned. The stored list must not be null, since equals is called on it.
     */
    @Override
    public boolean applyChange() {
        switch (kind) {
            case 0:
                MpvPlayerState mpvPl = owner;
                MpvTrackListProvider lh = mpvPl.mpvEvents;
                ComponentWrapper h = (ComponentWrapper) lh.scheduler;
                SubtitleList current = (SubtitleList) h.second;
                if (current.equals(value)) {
                    return false;
                }
                h.second = value;
                return true;
            default:
                MpvPlayerState mpvPl2 = owner;
                MpvTrackListProvider lh2 = mpvPl2.mpvEvents;
                MultiHolder h2 = (MultiHolder) lh2.adapter;
                SubtitleList value2 = (SubtitleList) h2.extra;
                if (value2.equals(value)) {
                    return false;
                }
                h2.extra = value;
                return true;
        }
    }
}
