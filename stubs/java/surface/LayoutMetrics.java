/* Stand-in for the mpv render layout flags: only the members the app calls. */
package surface;

/** Whether the render size is known and whether the layout must be redone. */
public class LayoutMetrics {

    public boolean sizeValid;
    public boolean layoutDirty;
}
