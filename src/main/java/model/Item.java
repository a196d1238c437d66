/*
 * Wraps only an immutable string id; equals is not overridden, so two items are equal only if they
 * are the same object.
 */
package model;

/** An item known by its id; {@code cache.ItemCache} shares one instance per id. */
public class Item {

    public final String id;

    public Item(String id) {
        this.id = id;
    }
}
