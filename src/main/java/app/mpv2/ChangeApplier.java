package app.mpv2;

/**
 * Replaces one cached value and reports whether it actually changed.
 */
@SuppressWarnings("checkstyle:InnerTypeLast")
public interface ChangeApplier {

    /**
     * Applies the change.
     *
     * @return {@code true} if the cached value changed, {@code false} if
     *         it was already equal to the new value.
     */
    boolean applyChange();
}
