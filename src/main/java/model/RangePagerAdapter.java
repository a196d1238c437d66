/*
 * An immutable choice value. Changing the selection goes through withSelected, which builds a new
 * instance and leaves this one as it was, so lists that share it never see a change.
 */
package model;

/** One choice of what a disc plays (an SACD area, a Blu-ray playlist, a DVD title): its id, label and whether it is chosen. */
public final class RangePagerAdapter {
    public final int id;
    public final String label;
    public final boolean selected;

    public RangePagerAdapter(int id, String label, boolean selected) {
        this.id = id;
        this.label = label;
        this.selected = selected;
    }

    /** The same choice with the given selection. */
    public RangePagerAdapter withSelected(boolean selected) {
        return new RangePagerAdapter(id, label, selected);
    }
}
