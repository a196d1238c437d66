/* Stand-in for the progress event of a disk preload load, under the name its callers use. */
package consumers;

import playback.FilterViewHolder;
import preload.LoadTask;

/** Tells the listener of a preload that one of its loads made progress; kind 4 is that event. */
public final class EventConsumer implements util.Callback {
    public final FilterViewHolder source;
    public final LoadTask task;
    public final int kind;

    public EventConsumer(FilterViewHolder source, LoadTask task, int kind) {
        this.source = source;
        this.task = task;
        this.kind = kind;
    }

    /** The disk preload's controller waits for a load's end, so a progress event changes nothing. */
    @Override
    public void accept(Object listener) {
    }
}
