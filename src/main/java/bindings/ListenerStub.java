/*
 * Only stores which kind it was made for; the kind is fixed at construction, and nothing here acts
 * on it.
 */
package bindings;

/**
 * A renderer event listener that ignores every event: the renderers a preload creates only
 * read media, so nobody is told of their video (kind 27) or audio (kind 28) events.
 */
public final class ListenerStub {

    /** 27 for the video listener, 28 for the audio listener. */
    public final int kind;

    public ListenerStub(int kind) {
        this.kind = kind;
    }
}
