/*
 * Holds a MultiHolder and a Lifecycle. When told of destruction, it removes that lifecycle's entry
 * from the Map stored in holder.value.
 */
package requests;

import androidx.lifecycle.Lifecycle;

import java.util.Map;

import app.core.MultiHolder;

/** Drops the request manager of a lifecycle from the holder's cache once that lifecycle is destroyed. */
public final class LifecycleRemovalListener implements LifecycleWrapper.Listener {
    public final MultiHolder holder;
    public final Lifecycle lifecycle;

    public LifecycleRemovalListener(MultiHolder holder, Lifecycle lifecycle) {
        this.holder = holder;
        this.lifecycle = lifecycle;
    }

    /**
     * holder.value must hold a Map, or the cast throws ClassCastException; removing a key that is
     * absent does nothing.
     */
    @Override
    public void onDestroy() {
        ((Map) holder.value).remove(lifecycle);
    }
}
