package app.items;

/** A list entry that a list differ can compare with its newer version. */
public interface ListItem {
    /** True when {@code other} stands for the same entry (same key). */
    boolean isSameItem(Object other);

    /** True when {@code other} would show exactly the same as this entry. */
    boolean isSameContent(Object other);
}
