/*
 * Drops stale outcomes: each task keeps the counter's value from submission, and its outcome
 * passes on only while no newer task has raised the counter.
 */
package callbacks;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Hands a task's outcome on only while the task is still the newest of its type: its generation
 * must still be the counter's value. Kind 0 carries results, kind 1 failures.
 */
public final class GuardedConsumer implements Consumer<Object> {

    /** The type's generation counter, raised by every newer task. */
    public final AtomicInteger counter;
    /** The counter's value when this task was submitted. */
    public final int generation;
    public final Consumer<Object> delegate;
    public final int kind;

    public GuardedConsumer(AtomicInteger counter, int generation, Consumer<Object> delegate, int kind) {
        this.counter = counter;
        this.generation = generation;
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void accept(Object outcome) {
        // The counter is read at delivery, not submission: with generation 3 and the counter since
        // raised to 4, the outcome is dropped silently, whatever its kind.
        if (counter.get() == generation) delegate.accept(outcome);
    }
}
