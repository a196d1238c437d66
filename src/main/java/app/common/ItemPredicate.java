/*
 * Predicate that narrows a site's category list down to its home entries.
 */
package app.common;

import java.util.function.Predicate;

/**
 * A test on a list item, chosen by kind; kind 27 accepts a category (Class) that is a site's home
 * entry.
 */
public final class ItemPredicate implements Predicate<Object> {

    public final int kind;

    public ItemPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        // Any item that is not a Class makes this cast throw ClassCastException.
        return ((com.solreza.app.bean.Class) item).isHome();
    }
}
