/* Stand-in for AndroidX Core's ListViewAutoScrollHelper: only the members the app calls. */
package autoscroll;

import android.widget.ListView;

import widget.DropDownList;

/** Scrolls a drop-down list by itself, frame by frame, while a drag holds near its edge. */
public class AutoScroller {
    /** The view that gets the frames and the cancel event. */
    public final DropDownList target;
    /** The list that is scrolled. */
    public final ListView listView;
    /** The speed ramp of the current scroll. */
    public final ScrollRamp ramp = new ScrollRamp();
    /** Set while the frame loop runs. */
    public boolean animating;
    /** Set when the next frame must restart the ramp. */
    public boolean needsReset;
    /** Set when the target's current gesture must be cancelled once. */
    public boolean needsCancel;

    public AutoScroller(DropDownList target) {
        this.target = target;
        this.listView = target;
    }

    /** Whether the list can still scroll the way the ramp is moving. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(ramp.velocity);
        return direction != 0 && listView.canScrollList(direction);
    }
}
