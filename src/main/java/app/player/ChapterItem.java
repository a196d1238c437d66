/*
 * Holds a chapter's title and start time as fixed values; only the selected mark can change after
 * construction.
 */
package app.player;

/** A chapter of the playing media as the chapter list shows it. */
public class ChapterItem {

    public final String title;
    /** Start time in ms. */
    public final long time;
    public boolean selected;

    public ChapterItem(String title, long time, boolean selected) {
        this.title = title;
        this.time = time;
        this.selected = selected;
    }
}
