/*
 * Guava predicate that matches a PreloadStatus equal to the target status. Every kind runs the
 * same equality test; the kind only tells apart which caller built the matcher.
 */
package preload;

import com.google.common.base.Predicate;

public final class SourceMatcher implements Predicate {
    private final int kind;
    private final PreloadStatus target;

    public SourceMatcher(PreloadStatus status, int kind) {
        this.kind = kind;
        this.target = status;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (kind) {
            case 0:
                return ((PreloadStatus) obj).equals(target);
            case 1:
                return ((PreloadStatus) obj).equals(target);
            case 2:
                return ((PreloadStatus) obj).equals(target);
            default:
                return ((PreloadStatus) obj).equals(target);
        }
    }
}
