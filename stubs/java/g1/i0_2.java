/* Stand-in for a chapter entry under the shortened g1 name: it is app.player.ChapterItem with the id and start time that mpv gives. */
package g1;

/** A chapter of the playing media: a its id, b its start in microseconds. */
public class i0_2 extends app.player.ChapterItem {

    public final int a;
    public final long b;

    public i0_2(int id, String title, long startUs, boolean selected) {
        super(title, startUs / 1000L, selected);
        this.a = id;
        this.b = startUs;
    }
}
