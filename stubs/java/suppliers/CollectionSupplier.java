/* Stand-in for jsoup's collection constructor references (Elements::new) under the name the code uses: only the members the callers use. */
package suppliers;

import java.util.function.Supplier;

import selection.MatchList;

/** Makes a new, empty collection; kind 9 makes a MatchList. */
public final class CollectionSupplier implements Supplier<MatchList> {
    private final int kind;

    public CollectionSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public MatchList get() {
        return new MatchList();
    }
}
