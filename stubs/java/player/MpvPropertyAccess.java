/* Stand-in for the mpv display-controls property reader: only the members the app calls. */
package player;

/** Re-reads mpv properties for the display controls when asked. */
public class MpvPropertyAccess {

    /** Called on refresh, or null. */
    public Runnable onRefresh;
    public int refreshCount;

    public void refresh() {
        refreshCount++;
        if (onRefresh != null) {
            onRefresh.run();
        }
    }
}
