/*
 * A predicate for ManagerTask that accepts every status, so a skipped preload always lets the
 * manager advance.
 */
package preload;

import com.google.common.base.Predicate;

/**
 * Kind 0: the test of a preload that was skipped because the source needs no preloading; any
 * status of the manager's current source lets the manager move on.
 */
public final class SourceInfo implements Predicate {
    public final int kind;

    public SourceInfo(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean apply(Object status) {
        return true;
    }
}
