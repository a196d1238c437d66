/*
 * Ties result delivery to a LifecycleOwner's events for two kinds of target, chosen by type. For
 * an activity result registry it installs the callback on ON_START, drains any result stored while
 * no callback was installed, drops the callback on ON_STOP and unregisters the key on ON_DESTROY.
 * For a fragment manager it delivers and clears a stored result bundle on ON_START and detaches
 * itself on ON_DESTROY. What callback and observer hold depends on type, so the constructor
 * arguments must match the type given.
 */
package activityresult;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.k_2;

import fragments.FragmentManagerImpl;
import fragments.FragmentResultListener;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"ALL", "unchecked"})
public final class ResultLifecycleObserver implements LifecycleEventObserver {

    public final int type;
    public final Object target;
    public final String key;
    public final Object callback;
    public final Object observer;

    public ResultLifecycleObserver(int type, Object target, Object callback, Object observer, String key) {
        this.type = type;
        this.target = target;
        this.key = key;
        this.callback = callback;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Type 0 serves an activity result registry, any other type a fragment result listener
        switch (this.type) {
            default: {
                FragmentManagerImpl fragment = (FragmentManagerImpl) target;
                Map<String, Bundle> stringBundleMap = fragment.fragmentResults;
                String key = this.key;
                if (event == Lifecycle.Event.ON_START) {
                    Bundle storedResult = stringBundleMap.get(key);
                    if (storedResult != null) {
                        ((FragmentResultListener) this.callback).onFragmentResult(key, storedResult);
                        stringBundleMap.remove(key);
                        if (FragmentManagerImpl.isLoggable(Log.VERBOSE)) {
                            Log.v("FragmentManager", "Clearing fragment result with key ".concat(key));
                        }
                    }
                }
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ((Lifecycle) this.observer).removeObserver(this);
                    fragment.fragmentResultListeners.remove(key);
                }
                break;
            }
            case 0: {
                ActivityResultRegistry registry = (ActivityResultRegistry) target;
                String key = this.key;
                ActivityResultCallback callback = (ActivityResultCallback) this.callback;
                // For type 0 the observer slot carries the k_2 value used to convert raw results.
                k_2 contract = (k_2) this.observer;
                if (Lifecycle.Event.ON_START.equals(event)) {
                    HashMap keyedCallbacks = registry.keyToCallback;
                    Bundle pendingResults = registry.pendingResults;
                    HashMap keyedPendingResults = registry.parsedPendingResults;
                    // The callback is stored before pending results are drained, so the registry
                    // holds it from ON_START onward.
                    keyedCallbacks.put(key, new CallbackContractPair(contract, callback));
                    // Two stores are drained in turn: already-converted values from
                    // parsedPendingResults, then raw ActivityResult parcelables from
                    // pendingResults, which first go through the k_2 value's J with their data and
                    // code. Each entry is removed before it is delivered.
                    if (keyedPendingResults.containsKey(key)) {
                        Object pendingResult = keyedPendingResults.get(key);
                        keyedPendingResults.remove(key);
                        callback.onActivityResult(pendingResult);
                    }
                    ActivityResult activityResult = (ActivityResult) pendingResults.getParcelable(key);
                    if (activityResult != null) {
                        pendingResults.remove(key);
                        callback.onActivityResult(contract.J(activityResult.data, activityResult.resultCode));
                    }
                } else if (Lifecycle.Event.ON_STOP.equals(event)) {
                    // Only the callback is dropped; the key stays registered until ON_DESTROY
                    // calls unregister.
                    registry.keyToCallback.remove(key);
                } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    registry.unregister(key);
                }
            }
        }
    }
}
