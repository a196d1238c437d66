package app.common;

/**
 * A danmaku settings panel: holds the binding of its layout, whose views its option labels are
 * made for.
 */
public class DanmakuStyleHost {
    /** The panel's view binding. */
    public Object binding;
}
