/* Stand-in for a library's posted-once update task: only the members the app calls. */
package scheduling;

/** An update that is posted at most once at a time and run later. */
public class DeferredUpdater {
    /** Set while a run is posted and has not run yet. */
    public boolean scheduled;
    /** The update itself. */
    public final Runnable update;

    public DeferredUpdater(Runnable update) {
        this.update = update;
    }

    public void performUpdate() {
        update.run();
    }
}
