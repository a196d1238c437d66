/* Stand-in for AndroidX Fragment's FragmentViewLifecycleOwner, under the shortened package the app uses. */
package fragments;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The lifecycle of a fragment's view: created with the view and destroyed with it, while the
 * fragment itself may live on.
 */
public final class ViewLifecycle implements LifecycleOwner {
    /**
     * This stub is only a LifecycleOwner, while AndroidX's view lifecycle owner is also a
     * ViewModelStoreOwner and SavedStateRegistryOwner.
     */
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    void handleLifecycleEvent(Lifecycle.Event event) {
        registry.handleLifecycleEvent(event);
    }
}
