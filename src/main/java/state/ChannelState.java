package state;

/** What the live screen plays: the group and channel chosen, and the play requests in flight. */
public class ChannelState {

    /** The current group ({@code Group}). */
    public Object group;
    /** The current channel ({@code Channel}). */
    public Object channel;
    /** The request playing now. */
    public Object currentRequest;
    /** A request waiting for the player (a catch-up to resume). */
    public Object pendingRequest;
    /** The request played last. */
    public Object lastRequest;
    /** What the player reported for the current request. */
    public Object playbackInfo;
}
