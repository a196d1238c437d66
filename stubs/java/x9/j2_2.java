/* Stand-in for Guava's RegularImmutableList under its shortened name. */
package x9;

import com.google.common.collect.ImmutableList;

import collect.ArrayFrozenList;
import collect.EmptySubtitleList;
import collect.ImmutableOptionList;
import collect.RegularFrozenList;
import lists.RegularSubtitleList;

/** An immutable list that holds its elements in one Guava ImmutableList. */
public class j2_2<E> extends w0_2<E> implements RegularFrozenList<E>, ArrayFrozenList<E>, EmptySubtitleList<E>,
        RegularSubtitleList<E>, ImmutableOptionList<E> {
    /** The empty list (EMPTY). */
    public static final j2_2<Object> k = new j2_2<>(ImmutableList.of());

    private final ImmutableList<E> elements;
    /** The number of elements (size). */
    public final int j;

    j2_2(ImmutableList<E> elements) {
        this.elements = elements;
        this.j = elements.size();
    }

    @Override
    protected ImmutableList<E> delegate() {
        return elements;
    }
}
