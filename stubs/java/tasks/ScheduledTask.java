/* Stand-in for a library's scheduled task type: only the members the app calls. */
package tasks;

/** A task that a scheduler runs when its time comes. */
public interface ScheduledTask {
    void execute();
}
