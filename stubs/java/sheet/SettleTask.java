/* Stand-in for Material Components' BottomSheetBehavior.StateSettlingTracker: only the members the app calls. */
package sheet;

import android.view.View;

/** Keeps posting a settle step on the sheet until the sheet reaches targetState. */
public class SettleTask {
    /** The BottomSheetBehavior being settled. */
    public final Object behavior;
    /** The sheet view the step is posted on. */
    public final View sheet;
    /** The step to post. */
    public Runnable step;
    /** The state the sheet settles into. */
    public int targetState;
    /** Set while a step is posted and has not run yet. */
    public boolean posted;

    public SettleTask(Object behavior, View sheet) {
        this.behavior = behavior;
        this.sheet = sheet;
    }

    /** Posts the next settle step toward targetState, unless one is already posted. */
    public void scheduleSettle(int targetState) {
        this.targetState = targetState;
        if (!posted) {
            sheet.postOnAnimation(step);
            posted = true;
        }
    }
}
