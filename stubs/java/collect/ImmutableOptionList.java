/* Stand-in for Guava's RegularImmutableList under the name ImmutableOptionList the app's shortened copy uses; x9.j2_2 implements it. */
package collect;

import java.util.List;

/** An immutable list of track options. */
public interface ImmutableOptionList<E> extends List<E> {
}
