/*
 * Immutable-reference value object describing one home section: title, category id, its item list
 * and a hot flag.
 */
package app.ui.adapter;

import java.util.List;

/** One section of the home page: a titled grid of videos of one category. */
public final class HomeSection {
    public final String name;
    /** The category the "more" link opens; empty hides the link. */
    public final String typeId;
    /**
     * An untyped list, handed on as given.
     */
    public final List items;
    /** True for the hot section at the top. */
    public final boolean hot;

    public HomeSection(String name, String typeId, List items, boolean hot) {
        this.name = name;
        this.typeId = typeId;
        this.items = items;
        this.hot = hot;
    }
}
