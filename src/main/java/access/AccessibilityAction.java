/*
 * Pairs an accessibility action id with a framework action object built from that id and a null
 * label; both are fixed at construction and never change.
 */
package access;

import android.view.accessibility.AccessibilityNodeInfo;

/** An accessibility action by its id, as a view offers it to accessibility services. */
public final class AccessibilityAction {

    public final int id;
    /** The framework action with this id and no label. */
    public final AccessibilityNodeInfo.AccessibilityAction action;

    public AccessibilityAction(int id) {
        this.id = id;
        this.action = new AccessibilityNodeInfo.AccessibilityAction(id, null);
    }
}
