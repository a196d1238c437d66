/*
 * Replaces all flags in one call instead of toggling bits singly.
 */
package app.flags;

/** Something whose behaviour is picked by a set of bit flags that can be replaced at once. */
public interface FlagHolder {
    void setFlags(int flags);
}
