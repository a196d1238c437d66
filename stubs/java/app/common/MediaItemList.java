/* Stand-in for the parent id and library params that Media3's notifyChildrenChanged hands to each library controller, under a readable name. */
package app.common;

/** What changed among a browsed item's children, as a library controller is told it. */
public final class MediaItemList {
    private MediaItemList() {
    }
}
