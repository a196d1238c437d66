package app.tasks;

/** A task queued on a MathUtil drain queue. */
public interface ParseSource extends Runnable {
}
