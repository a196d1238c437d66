/* Stand-in for Media3's constant PositionSupplier: only the members the app calls. */
package media;

/** Always supplies the position it was made with. */
public class EmptySubtitleList extends TrackSourceMode {

    public EmptySubtitleList(long positionMs) {
        super(positionMs);
    }
}
