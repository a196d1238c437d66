/*
 * Adapts a StringFormatter into a PredicateFilter: accepts runs the formatter on the provider and
 * then returns true whatever the kind, so this filter never blocks a property change.
 */
package app.mpv2;

import app.mpv.tracks.MpvTrackListProvider;

@SuppressWarnings("checkstyle:InnerTypeLast")
public final class FilterAdapter implements PredicateFilter {

    public final int kind;

    public final StringFormatter delegate;

    public FilterAdapter(StringFormatter delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public boolean accepts(MpvTrackListProvider mpvEvents) {
        switch (kind) {
            case 0:
                StringFormatter formatter0 = delegate;
                // The formatter's result is ignored, so only its side effects on the provider
                // matter.
                formatter0.apply(mpvEvents);
                return true;
            default:
                StringFormatter formatter1 = delegate;
                formatter1.apply(mpvEvents);
                return true;
        }
    }
}
