/* Stand-in for Guava's ImmutableList.Builder as the shortened code names it; it hands on to Guava. */
package subtitles;

import com.google.common.collect.ImmutableList;

/** Collects subtitle configurations into a SubtitleList. */
public final class SubtitleListBuilder {

    private final ImmutableList.Builder<Object> builder = ImmutableList.builder();

    public SubtitleListBuilder add(Object item) {
        builder.add(item);
        return this;
    }

    public SubtitleListBuilder addAll(SubtitleList list) {
        if (list != null) {
            builder.addAll(list.items);
        }
        return this;
    }

    public SubtitleList build() {
        return new SubtitleList(builder.build());
    }
}
