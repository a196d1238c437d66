/* Stand-in for Guava's ImmutableList as the shortened code names it for subtitle lists; it hands on to Guava. */
package subtitles;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;

/** An immutable list of subtitle configurations. */
public final class SubtitleList extends AbstractList<Object> {

    final ImmutableList<Object> items;

    SubtitleList(ImmutableList<Object> items) {
        this.items = items;
    }

    /** The empty list. */
    public static SubtitleList create() {
        return new SubtitleList(ImmutableList.of());
    }

    public static SubtitleListBuilder builder() {
        return new SubtitleListBuilder();
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
