/*
 * Returns 0, then 1, 2 and on; the lock stops two callers from sharing a number.
 */
package common;

/** Hands out increasing sequence numbers for session commands. */
public class AudioSettingsState {

    private int nextSequence;

    public synchronized int obtainNextSequence() {
        return nextSequence++;
    }
}
