package app.counter;

/** A mutable count that several parts of the player share, such as the pending error count. */
public final class Counter {
    public int count;
}
