/*
 * Adds a fixed length in milliseconds to the id, title and selected mark passed to the base
 * edition.
 */
package app.player;

/** An edition of the playing media as the edition list shows it. */
public class EditionItem extends model.Edition {

    /** Length in ms. */
    public final long time;

    public EditionItem(int id, String title, long time, boolean selected) {
        super(id, title, selected);
        this.time = time;
    }
}
