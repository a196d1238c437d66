/*
 * Stand-in for AndroidX Fragment's BackStackRecord (a FragmentTransaction), under the shortened
 * name the app uses: only the members the app calls.
 */
package fragments;

import java.util.ArrayList;

/**
 * A list of fragment operations that its manager runs together, after commit, on the main thread.
 */
public final class Transaction {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_HIDE = 4;
    static final int OP_SHOW = 5;
    static final int OP_SET_PRIMARY_NAV = 8;

    /** The transition animation (FragmentTransaction.TRANSIT_*). */
    public int transition;
    public boolean reorderingAllowed;
    /** False for transactions that must stay off the back stack. */
    public boolean allowAddToBackStack = true;
    /** True to keep the transaction on the back stack once it has run. */
    public boolean addToBackStack;
    /** The back-stack entry's name. */
    public String name;

    private final FragmentManagerImpl manager;
    private final ArrayList<Op> ops = new ArrayList<>();
    private boolean committed;

    public Transaction(FragmentManagerImpl manager) {
        this.manager = manager;
    }

    /**
     * Adds an add (1) or replace (2) operation that puts {@code fragment} into the container
     * {@code containerViewId} (0 for none) under {@code tag}.
     */
    public void doAddOp(int containerViewId, FragmentBase fragment, String tag, int opcmd) {
        // There are fewer checks here than in AndroidX: a container id of View.NO_ID is stored as
        // given, where AndroidX throws IllegalArgumentException, and the fragment is not tied to
        // this manager.
        if (tag != null) {
            if (fragment.tag != null && !tag.equals(fragment.tag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was " + fragment.tag + " now " + tag);
            }
            fragment.tag = tag;
        }
        if (containerViewId != 0) {
            if (fragment.containerId != 0 && fragment.containerId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment + ": was "
                        + fragment.containerId + " now " + containerViewId);
            }
            fragment.containerId = containerViewId;
        }
        ops.add(new Op(opcmd, fragment));
    }

    /** Removes the fragment: its view leaves the container and it is destroyed. */
    public Transaction remove(FragmentBase fragment) {
        // AndroidX throws IllegalStateException for a fragment attached to a different manager;
        // this stub takes it, as hide and show do too.
        ops.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    /** Hides the fragment's view; the fragment stays added. */
    public Transaction hide(FragmentBase fragment) {
        ops.add(new Op(OP_HIDE, fragment));
        return this;
    }

    /** Shows the hidden fragment's view again. */
    public Transaction show(FragmentBase fragment) {
        ops.add(new Op(OP_SHOW, fragment));
        return this;
    }

    /** Makes {@code fragment} its manager's primary navigation fragment. */
    public Transaction setPrimaryNavigationFragment(FragmentBase fragment) {
        ops.add(new Op(OP_SET_PRIMARY_NAV, fragment));
        return this;
    }

    /** The manager this transaction belongs to. */
    public FragmentManagerImpl getManager() {
        return manager;
    }

    /** Commits and runs the transaction, and any committed before it, at once. */
    public void commitNow() {
        // AndroidX's commitNow refuses addToBackStack and throws once state is saved, and it runs
        // only this transaction; here neither check is made and every pending transaction runs.
        commitInternal(true);
        manager.executePendingTransactions();
    }

    /**
     * Hands the transaction to its manager, which runs it on the next main-loop turn. Returns the
     * back-stack index, or -1 when it does not go on the back stack.
     */
    public int commitInternal(boolean allowStateLoss) {
        // allowStateLoss is ignored, so nothing throws after state is saved, unlike AndroidX.
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        int index = addToBackStack ? (manager.backStack != null ? manager.backStack.size() : 0) : -1;
        manager.enqueueAction(this);
        return index;
    }

    void executeOps() {
        for (Op op : ops) {
            FragmentBase fragment = op.fragment;
            switch (op.cmd) {
                case OP_ADD:
                    manager.addFragment(fragment);
                    break;
                case OP_REPLACE:
                    // Every other fragment in the same container goes first.
                    for (FragmentBase old : manager.getFragments()) {
                        if (old != fragment && old.containerId == fragment.containerId) {
                            op.replaced.add(old);
                            manager.removeFragment(old);
                        }
                    }
                    if (!manager.getFragments().contains(fragment)) {
                        manager.addFragment(fragment);
                    }
                    break;
                case OP_REMOVE:
                    manager.removeFragment(fragment);
                    break;
                case OP_HIDE:
                    fragment.setHidden(true);
                    break;
                case OP_SHOW:
                    fragment.setHidden(false);
                    break;
                case OP_SET_PRIMARY_NAV:
                    op.previousPrimary = manager.x;
                    manager.x = fragment;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown cmd: " + op.cmd);
            }
        }
    }

    /** Undoes the operations, last first, when the transaction is popped off the back stack. */
    void executePopOps() {
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            switch (op.cmd) {
                case OP_ADD:
                    manager.removeFragment(op.fragment);
                    break;
                case OP_REPLACE:
                    manager.removeFragment(op.fragment);
                    for (FragmentBase old : op.replaced) {
                        manager.addFragment(old);
                    }
                    break;
                case OP_REMOVE:
                    manager.addFragment(op.fragment);
                    break;
                case OP_HIDE:
                    op.fragment.setHidden(false);
                    break;
                case OP_SHOW:
                    op.fragment.setHidden(true);
                    break;
                case OP_SET_PRIMARY_NAV:
                    manager.x = op.previousPrimary;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown cmd: " + op.cmd);
            }
        }
    }

    /** One operation: what to do and to which fragment. */
    private static final class Op {
        final int cmd;
        final FragmentBase fragment;
        /** The fragments a replace took out of the container, put back when it is popped. */
        final ArrayList<FragmentBase> replaced = new ArrayList<>();
        /** The primary navigation fragment before a set-primary op, put back when it is popped. */
        FragmentBase previousPrimary;

        Op(int cmd, FragmentBase fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }
}
