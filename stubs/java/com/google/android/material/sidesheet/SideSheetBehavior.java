/* Stand-in for Material Components' SideSheetBehavior: only the member the app sets. */
package com.google.android.material.sidesheet;

/**
 * The behaviour of a side sheet.
 */
public class SideSheetBehavior {
    /** Whether the user may drag the sheet away; the stand-in sheet has no drag gesture. */
    public boolean draggable = true;

    /** The drag helper that settles the sheet, or null while the sheet is not laid out. */
    public drag.DragHelper i;

    /** The sheet's state: 1 dragging, 2 settling, 3 expanded, 5 hidden. */
    public int h = 3;

    /** setStateInternal: records state as the sheet's state. */
    public void x(int state) {
        h = state;
    }
}
