/* Stand-in for AndroidX ViewCompat's accessibility-action helpers under the name the app uses, on the framework's accessibility API. */
package compat;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import access.AccessibilityAction;

/** Adds, replaces and removes a view's custom accessibility actions and reports their changes. */
public final class ViewAccessibility {

    private ViewAccessibility() {
    }

    /** Offers the action on the view; performing it runs the command. An action with that id is replaced. */
    public static void replaceAction(View view, AccessibilityAction action, ViewCommand command) {
        // With a null command ViewCompat removes the action instead; this stub still offers it,
        // and performing it falls through to the previous delegate.
        ActionDelegate delegate = delegateOf(view);
        delegate.actions.put(action.id, new Entry(action.action, command));
        notifyStateChanged(view, 0);
    }

    /** Stops offering the action with the given id on the view. */
    public static void removeAction(View view, int actionId) {
        // Unlike ViewCompat, whose removal also tells accessibility services that the state
        // changed, this stub removes the action without notifying them, and does nothing when the
        // view has no ActionDelegate.
        View.AccessibilityDelegate current = view.getAccessibilityDelegate();
        if (current instanceof ActionDelegate) {
            ((ActionDelegate) current).actions.remove(actionId);
        }
    }

    /** Tells accessibility services that the view's state changed, when any is listening. */
    public static void notifyStateChanged(View view, int changeType) {
        AccessibilityManager manager =
                (AccessibilityManager) view.getContext().getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent != null) {
            try {
                parent.notifySubtreeAccessibilityStateChanged(view, view, changeType);
            } catch (AbstractMethodError ignored) {
                // A parent that predates the call takes no notice.
            }
        }
    }

    private static ActionDelegate delegateOf(View view) {
        View.AccessibilityDelegate current = view.getAccessibilityDelegate();
        if (current instanceof ActionDelegate) {
            return (ActionDelegate) current;
        }
        ActionDelegate delegate = new ActionDelegate(current);
        view.setAccessibilityDelegate(delegate);
        return delegate;
    }

    /** One offered action and the command that performs it. */
    private static final class Entry {
        final AccessibilityNodeInfo.AccessibilityAction action;
        final ViewCommand command;

        Entry(AccessibilityNodeInfo.AccessibilityAction action, ViewCommand command) {
            this.action = action;
            this.command = command;
        }
    }

    /** Adds the offered actions to the view's node info and runs their commands. */
    private static final class ActionDelegate extends View.AccessibilityDelegate {
        final SparseArray<Entry> actions = new SparseArray<>();
        private final View.AccessibilityDelegate previous;

        ActionDelegate(View.AccessibilityDelegate previous) {
            this.previous = previous;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            if (previous != null) {
                previous.onInitializeAccessibilityNodeInfo(host, info);
            } else {
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
            for (int i = 0; i < actions.size(); i++) {
                info.addAction(actions.valueAt(i).action);
            }
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            Entry entry = actions.get(action);
            if (entry != null && entry.command != null) {
                return entry.command.perform(host);
            }
            return previous != null ? previous.performAccessibilityAction(host, action, args)
                    : super.performAccessibilityAction(host, action, args);
        }
    }
}
