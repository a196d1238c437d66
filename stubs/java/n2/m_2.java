/* Stand-in for Media3's DefaultTrackSelector.Parameters (shortened n2 package): only the members the app calls. */
package n2;

/** The parameters a track selector chooses tracks by; its track entries keep a reference to them. */
public class m_2 extends g1.d3_2 {
    public m_2(g1.c3_2 builder) {
        super(builder);
    }
}
