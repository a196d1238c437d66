/* Stand-in for Guava's ImmutableList under the name TrackList the app's shortened copy uses; x9.w0_2 implements it. */
package collect;

import java.util.List;

/** An immutable list of tracks, as a session task receives it. */
public interface TrackList<E> extends List<E> {
}
