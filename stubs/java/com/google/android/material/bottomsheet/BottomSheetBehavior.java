/*
 * Stand-in for Material Components' BottomSheetBehavior: only the members the app calls, under the
 * names it calls them by (J, K, N and the field K are the shortened names of setFitToContents,
 * setHalfExpandedRatio, setState and skipCollapsed).
 */
package com.google.android.material.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

/**
 * Places a bottom sheet by its state: expanded shows all of it (or fills the screen when it does
 * not fit to its contents), half expanded shows {@code halfExpandedRatio} of the screen, collapsed
 * shows the peek height, and hidden closes its dialog.
 */
public class BottomSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;
    public static final int STATE_SETTLING = 2;

    /** The drag helper that settles the sheet; null while none is set. */
    public drag.DragHelper Q;
    /** The state as a settle task reads it: STATE_SETTLING while the sheet settles, else the state. */
    public int P = STATE_COLLAPSED;

    /** skipCollapsed: a sheet on its way down hides instead of stopping at its peek height. */
    public boolean K;
    private boolean fitToContents = true;
    private float halfExpandedRatio = 0.5f;
    private int state = STATE_COLLAPSED;
    private final View sheet;
    private final Runnable onHidden;

    BottomSheetBehavior(View sheet, Runnable onHidden) {
        this.sheet = sheet;
        this.onHidden = onHidden;
        sheet.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> place());
    }

    /** The behaviour of a bottom sheet's container view. */
    public static BottomSheetBehavior from(View view) {
        if (!(view instanceof BottomSheetDialog.SheetContainer)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return ((BottomSheetDialog.SheetContainer) view).behavior;
    }

    /** setFitToContents: false lets the expanded sheet fill the screen and allows half expanded. */
    public void J(boolean fitToContents) {
        this.fitToContents = fitToContents;
        place();
    }

    /** setHalfExpandedRatio: the share of the screen a half-expanded sheet takes. */
    public void K(float ratio) {
        if (ratio <= 0 || ratio >= 1) {
            throw new IllegalArgumentException("ratio must be a float value between 0 and 1");
        }
        halfExpandedRatio = ratio;
        place();
    }

    /** setState: moves the sheet to STATE_EXPANDED, STATE_COLLAPSED, STATE_HIDDEN or STATE_HALF_EXPANDED. */
    public void N(int newState) {
        if (newState == STATE_COLLAPSED && K) {
            newState = STATE_HIDDEN;
        }
        state = newState;
        P = newState;
        // Hiding always runs onHidden here, whereas Material's behaviour ignores STATE_HIDDEN
        // unless the sheet is hideable, a flag this stub lacks.
        if (state == STATE_HIDDEN) {
            onHidden.run();
            return;
        }
        place();
    }

    /** setStateInternal: the state a settle ends in, applied without the skip-collapsed rule. */
    public void O(int newState) {
        state = newState;
        P = newState;
        if (state == STATE_HIDDEN) {
            onHidden.run();
            return;
        }
        place();
    }

    public int getState() {
        return state;
    }

    /** Sizes and shifts the sheet so the part that the state shows is on screen. */
    private void place() {
        View parent = (View) sheet.getParent();
        if (parent == null || parent.getHeight() == 0) {
            return;
        }
        int parentHeight = parent.getHeight();
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        int wantedHeight = fitToContents ? params.height : ViewGroup.LayoutParams.MATCH_PARENT;
        if (!fitToContents && params.height != wantedHeight) {
            params.height = wantedHeight;
            sheet.setLayoutParams(params);
            return;
        }
        int sheetHeight = sheet.getHeight();
        int visible;
        switch (state) {
            case STATE_HALF_EXPANDED:
                visible = fitToContents ? sheetHeight : (int) (parentHeight * halfExpandedRatio);
                break;
            case STATE_COLLAPSED:
                visible = Math.min(sheetHeight, parentHeight * 9 / 16);
                break;
            default:
                visible = sheetHeight;
                break;
        }
        // The sheet jumps into place at once and no state callbacks run, unlike Material's
        // behaviour, which animates a settle.
        sheet.setTranslationY(Math.max(0, sheetHeight - visible));
    }
}
