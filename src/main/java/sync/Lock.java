package sync;

/** An object used only as the monitor that guards a ViewModel store's lookups and creations. */
public final class Lock {
}
