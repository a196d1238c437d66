/* Stand-in for an edition entry under the shortened g1 name: it is app.player.EditionItem with the id that mpv gives. */
package g1;

/** An edition of the playing media; a is its id. */
public class j0_2 extends app.player.EditionItem {

    public final int a;

    public j0_2(int id, String title, long lengthMs, boolean selected) {
        super(id, title, lengthMs, selected);
        this.a = id;
    }
}
