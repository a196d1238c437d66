/* Stand-in for a library's result receiver under the name the app's handler uses: only the members the app calls. */
package results;

import java.util.ArrayDeque;

/** Takes results now (accept) or later (queue). */
public class ResultSink {
    /** Results kept for later, in order. */
    public final Queue queue = new Queue();
    /** Results delivered so far, in order. */
    public final ArrayDeque<PendingResult> delivered = new ArrayDeque<>();

    public void accept(PendingResult result) {
        delivered.add(result);
    }

    /** A first-in first-out queue of results. */
    public static class Queue extends ArrayDeque<PendingResult> {
        public void enqueue(PendingResult result) {
            add(result);
        }
    }
}
