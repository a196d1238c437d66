/* Stand-in for Material Components' SideSheetBehavior: only the member the app sets. */
package com.google.android.material.sidesheet;

/**
 * The behaviour of a side sheet.
 */
public class SideSheetBehavior {
    /** Whether the user may drag the sheet away; the stand-in sheet has no drag gesture. */
    public boolean draggable = true;
}
