/* Stand-in for the shortened Media3 queue holder that the analytics tracker reads its media-period list from. */
package collect;

/** Hands out the current list of queued items. */
public interface ListSource {
    /** The queued items, in order. */
    EmptySubtitleList items();
}
