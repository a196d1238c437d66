/* Stand-in for Guava's RegularImmutableList under its shortened name. */
package x9;

import com.google.common.collect.ImmutableList;

/** An immutable list that holds its elements in one Guava ImmutableList. */
public class j2_2<E> extends w0_2<E> {
    private final ImmutableList<E> elements;

    j2_2(ImmutableList<E> elements) {
        this.elements = elements;
    }

    @Override
    protected ImmutableList<E> delegate() {
        return elements;
    }
}
