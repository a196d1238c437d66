/* Stand-in for Guava's ImmutableList as the shortened code names it for subtitle lists; x9.w0_2 implements it. */
package subtitles;

import java.util.List;

/** An immutable list of subtitle configurations. */
public interface SubtitleList<E> extends List<E> {

    /** The empty list. */
    static SubtitleList<Object> create() {
        return x9.j2_2.k;
    }

    static SubtitleListBuilder builder() {
        return new SubtitleListBuilder();
    }
}
