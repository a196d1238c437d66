package app.collect;

/** The kinds of request the collect screen runs; each has at most one request in flight. */
public enum TaskKind {
    /** A page of one site's results. */
    RESULT;
}
