/* Stand-in for Media3's Player.PositionInfo: only the members the app calls. */
package media;

/** Where a player was or is: item index, item and positions in ms. */
public class PositionInfo {

    public final int itemIndex;
    public final Item item;
    public final long positionMs;
    public final long contentPositionMs;

    public PositionInfo(int itemIndex, Item item, long positionMs, long contentPositionMs) {
        this.itemIndex = itemIndex;
        this.item = item;
        this.positionMs = positionMs;
        this.contentPositionMs = contentPositionMs;
    }
}
