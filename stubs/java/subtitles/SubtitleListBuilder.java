/* Stand-in for Guava's ImmutableList.Builder as the shortened code names it; it hands on to x9.t0_2. */
package subtitles;

import x9.t0_2;

/** Collects subtitle configurations into a SubtitleList. */
public final class SubtitleListBuilder {

    private final t0_2<Object> builder = new t0_2<>(4);

    public SubtitleListBuilder add(Object item) {
        builder.add(item);
        return this;
    }

    public SubtitleListBuilder addAll(SubtitleList<?> list) {
        // A null list adds nothing here, unlike Guava's ImmutableList.Builder, which throws
        // NullPointerException.
        if (list != null) {
            list.forEach(builder::add);
        }
        return this;
    }

    public SubtitleList<Object> build() {
        return builder.build();
    }
}
