/* Stand-in for Media3's MediaSource base: only the members the app calls. */
package media.source;

import media.Item;

/** A source of media for one item. */
public abstract class MediaSourceBase {

    /** The extractors this source reads its media with, or null to use the player's. */
    public t2.t_2 extractors;

    public abstract Item getItem();
}
