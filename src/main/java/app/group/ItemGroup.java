/*
 * Stores the list as given, without a copy, so later changes to it show in the group.
 */
package app.group;

import java.util.List;

/** A named run of items shown together, such as one section of a page. */
public final class ItemGroup {
    public final List<Object> items;

    public ItemGroup(List<Object> items) {
        this.items = items;
    }
}
