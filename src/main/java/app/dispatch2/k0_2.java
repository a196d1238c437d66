package app.dispatch2;

/** Holds a playback speed (f); e applies a change of it. */
public abstract class k0_2 {

    /** The playback speed, 1 for normal. */
    public float f = 1.0f;

    /** Applies the speed; force applies it even when nothing else changed. */
    public abstract void e(boolean force);
}
