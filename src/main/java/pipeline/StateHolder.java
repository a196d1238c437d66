/*
 * Writers set dirty after they change the table. refresh clears the flag and bumps version, so
 * version counts published changes.
 */
package pipeline;

/** Holds a session's result table and republishes it after a change. */
public final class StateHolder {
    public final ResultTable table;
    /** Set when the table changed since the last refresh. */
    public boolean dirty;
    /** Counts the refreshes that published a change. */
    public int version;

    public StateHolder(ResultTable table) {
        this.table = table;
    }

    /** Publishes the table when it changed. */
    public void refresh() {
        // refresh with nothing changed leaves version as it is, so repeated calls publish nothing
        // new.
        if (dirty) {
            dirty = false;
            version++;
        }
    }
}
