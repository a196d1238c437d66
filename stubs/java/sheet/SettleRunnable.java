/* Stand-in for Material Components' SideSheetBehavior settle runnable: only the members the app calls. */
package sheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.dispatch.TaskRunnable;

/**
 * Drives a side sheet's settle animation: each frame posts TaskRunnable kind 3, which moves the
 * drag helper on and, once it stops, sets the sheet's target state.
 */
public class SettleRunnable {

    public final SideSheetBehavior behavior;

    /** The sheet view frames are posted on. */
    public final View view;

    /** Whether a frame step is already posted. */
    public boolean posted;

    public int targetState;

    public SettleRunnable(SideSheetBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    /** Settles toward state, posting the next frame step unless one is pending. */
    public void settle(int state) {
        targetState = state;
        if (!posted) {
            view.postOnAnimation(new TaskRunnable(this, 3));
            posted = true;
        }
    }
}
