/* Stand-in for AndroidX Core's AccessibilityNodeInfoCompat, under its shortened name: a wrapper around the framework's node info. */
package m0;

import android.view.accessibility.AccessibilityNodeInfo;

/** Wraps one framework accessibility node. */
public class d_2 {

    /** The wrapped node. */
    public final AccessibilityNodeInfo info;

    public d_2(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
