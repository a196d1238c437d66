/*
 * Compares two list rows for a list differ: identity by ResponseKey.key and content by equals. The
 * kind is stored but never read, so every instance compares the same way.
 */
package app.ui.adapter;

import app.settings.ResponseKey;

/**
 * Tells a list differ whether two rows are the same item and whether it looks the same. Kind 1,
 * the only one the app makes, compares the community feed's ResponseKey rows: the same key is the
 * same item, and equal keys (key, version and payload) show the same.
 */
public final class TaskCallback {
    public final int kind;

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    /** areItemsTheSame. */
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Rows with equal keys are treated as the same row even when other fields differ, so their
        // content is then checked separately.
        return ((ResponseKey) oldItem).key.equals(((ResponseKey) newItem).key);
    }

    /** areContentsTheSame. */
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Relies on the item's own equals.
        return oldItem.equals(newItem);
    }
}
