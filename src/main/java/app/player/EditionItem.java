package app.player;

/** An edition of the playing media as the edition list shows it. */
public class EditionItem {

    public final String title;
    /** Length in ms. */
    public final long time;
    public boolean selected;

    public EditionItem(String title, long time, boolean selected) {
        this.title = title;
        this.time = time;
        this.selected = selected;
    }
}
