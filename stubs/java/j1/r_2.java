/* Stand-in for Media3's ListenerSet.IterationFinishedEvent (shortened j1 package). */
package j1;

/** Told to each listener once a batch of events was sent, with the event kinds of the batch. */
public interface r_2 {
    void e(Object listener, g1.y_2 flags);
}
