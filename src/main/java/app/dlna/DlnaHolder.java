/*
 * Holds one DlnaManager built at class load; the private constructor prevents instances.
 */
package app.dlna;

/** The app's one DLNA control point. */
public final class DlnaHolder {
    public static final DlnaManager manager = new DlnaManager();

    private DlnaHolder() {
    }
}
