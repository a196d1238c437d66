/*
 * Defines the action strings that the picture-in-picture buttons broadcast, so that senders and
 * the receiver match on the same constants; the class cannot be instantiated.
 */
package app.pip;

/**
 * The broadcast actions of the picture-in-picture window's buttons; the app's ActionReceiver
 * hands each on to the playback service.
 */
public final class PipActions {

    public static final String ACTION_AUDIO = "com.solreza.app.action.AUDIO";
    public static final String ACTION_PLAY = "com.solreza.app.action.PLAY";
    public static final String ACTION_PAUSE = "com.solreza.app.action.PAUSE";
    public static final String ACTION_NEXT = "com.solreza.app.action.NEXT";

    private PipActions() {
    }
}
