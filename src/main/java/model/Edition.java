/*
 * A plain holder for one edition. id and title are fixed, and selected is the only field that can
 * be changed in place.
 */
package model;

/** One edition (cut) of a disc or file the player offers: its id, title and whether it is the one playing. */
public class Edition {

    public final int id;
    public final String title;
    public boolean selected;

    public Edition(int id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }
}
