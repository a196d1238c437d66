/*
 * Holds only static action strings; the private constructor keeps the class from being
 * instantiated.
 */
package playback;

/** Intent actions that the playback service is started with. */
public final class Actions {

    /** Asks the playback service to stop playing and end itself. */
    public static final String STOP = "com.solreza.app.action.STOP";

    private Actions() {
    }
}
