/* Stand-in for the lock object of AndroidX's saved-state and view-model stores under the name the app uses. */
package locks;

/** An object that guards a store; callers synchronize on it. */
public final class SyncLock {
    public SyncLock() {
    }
}
