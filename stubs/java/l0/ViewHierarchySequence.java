/* Stand-in for the block of AndroidX core's View.allViews sequence (a restricted suspend lambda): only the members the callers use. */
package l0;

import android.view.View;
import android.view.ViewGroup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequenceScope;
import kotlin.sequences.SequencesKt;

/**
 * The block that SequencesKt.sequence runs to yield a view and then, depth first, every view
 * below it. Each child's subtree comes from a nested sequence of its own, so the walk goes only
 * as far as the caller iterates.
 */
public final class ViewHierarchySequence extends RestrictedSuspendLambda
        implements Function2<SequenceScope<? super View>, Continuation<? super Unit>, Object> {
    /** The view the walk starts at. */
    private final View root;
    /** The scope the sequence builder hands to create; the views are yielded into it. */
    private SequenceScope<? super View> scope;
    /** Whether root itself has been yielded. */
    private boolean rootYielded;
    /** The next child of root whose subtree is yielded. */
    private int childIndex;

    @SuppressWarnings("unchecked")
    public ViewHierarchySequence(View root, Continuation<? super ViewHierarchySequence> completion) {
        super(2, (Continuation<Object>) (Continuation<?>) completion);
        this.root = root;
    }

    /** A fresh copy of the block, bound to the builder's scope and completion. */
    @Override
    @SuppressWarnings("unchecked")
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        ViewHierarchySequence block = new ViewHierarchySequence(root, (Continuation<? super ViewHierarchySequence>) completion);
        block.scope = (SequenceScope<? super View>) value;
        return (Continuation<Unit>) (Continuation<?>) block;
    }

    @Override
    public Object invoke(SequenceScope<? super View> scope, Continuation<? super Unit> completion) {
        return ((ViewHierarchySequence) (Continuation<?>) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Runs until the next view is handed to the iterator and returns COROUTINE_SUSPENDED, or
     * returns Unit when the subtree is done. Each resume goes on where the last one stopped.
     */
    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (!rootYielded) {
            rootYielded = true;
            if (scope.yield(root, this) == suspended) {
                return suspended;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            while (childIndex < group.getChildCount()) {
                View child = group.getChildAt(childIndex++);
                if (scope.yieldAll(SequencesKt.sequence(new ViewHierarchySequence(child, null)), this) == suspended) {
                    return suspended;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
