/* Stand-in for a Media3 task runner (shortened r1 package): only the members the app calls. */
package r1;

/** Runs tasks and keeps the first failure one of them reported. */
public final class r0_2 {
    /** The first failure, or null. */
    public Exception failure;

    /** Records a task's failure; later ones are added as suppressed. */
    public synchronized void b(Exception e) {
        if (failure == null) {
            failure = e;
        } else {
            failure.addSuppressed(e);
        }
    }
}
