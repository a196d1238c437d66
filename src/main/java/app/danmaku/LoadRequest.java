/*
 * Immutable PreloadScheduler decision; for kind 0, priority selects the post delay and forced
 * marks a segment taken from the queue.
 */
package app.danmaku;

public final class LoadRequest {
    public final int kind; // 0 加载分段 segmentIndex，1 延迟后重新调度
    public final int segmentIndex;
    public final boolean forced;
    public final int priority;

    public LoadRequest(int kind, int segmentIndex, int priority, boolean forced) {
        this.kind = kind;
        this.segmentIndex = segmentIndex;
        this.forced = forced;
        this.priority = priority;
    }
}
