/* Stand-in for AndroidX Core's AccessibilityNodeProviderCompat framework bridge (API 16 form), under its shortened name. */
package m0;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.callbacks.ComponentHolder;

/** A framework node provider that hands each request on to the app's holder. */
public class e_2 extends AccessibilityNodeProvider {

    /** The holder that creates the nodes and performs the actions. */
    public final ComponentHolder holder;

    public e_2(ComponentHolder holder) {
        this.holder = holder;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        d_2 node = holder.getOutput(virtualViewId);
        return node == null ? null : node.info;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return holder.onCommand(virtualViewId, action, arguments);
    }
}
