/*
 * Re-runs danmaku scheduling for one position after a hop onto the main handler: kind 0 reposts
 * itself as kind 1, and kind 1 calls schedule() only if that position is still pending and active.
 */
package app.danmaku;

public final class PostRetryTask implements Runnable {
    public final int kind;
    public final PreloadScheduler owner;
    public final int index;

    public PostRetryTask(PreloadScheduler owner, int index, int type) {
        this.kind = type;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PreloadScheduler scheduler = this.owner;
                scheduler.mainHandler.post(new PostRetryTask(scheduler, this.index, 1));
                break;
            default:
                // A newer pending position or an inactive host turns the retry into a no-op.
                if (this.owner.pendingPosition == this.index && this.owner.host.isActive(this.index)) {
                    this.owner.schedule();
                    break;
                }
                break;
        }
    }
}
