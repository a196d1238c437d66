/* Stand-in for Media3's MediaItem.LiveConfiguration (shortened g1 package): the media.LiveConfig stand-in under its shortened name. */
package g1;

/** An item's live-offset targets; see {@link media.LiveConfig}. */
public class s0_2 extends media.LiveConfig {

    public s0_2(r0_2 builder) {
        super(builder);
    }
}
