/* Stand-in for AndroidX Core's AccessibilityNodeProviderCompat framework bridge (API 19+ form, with findFocus), under its shortened name. */
package m0;

import android.view.accessibility.AccessibilityNodeInfo;

import app.callbacks.ComponentHolder;

/** The node provider bridge that also answers which node holds a focus. */
public class f_2 extends e_2 {

    public f_2(ComponentHolder holder) {
        super(holder);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        d_2 node = holder.findOutput(focus);
        return node == null ? null : node.info;
    }
}
