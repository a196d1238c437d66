/*
 * Gives each key a random request code and keeps the mapping in both directions. register ties a
 * key to an observer on the owner's lifecycle and returns a launcher for it. dispatchResult looks
 * up the key for a returned request code, then either calls the callback at once or parks the raw
 * result in pendingResults. unregister undoes a key's state, but keeps its request code while a
 * launch is still outstanding. All the maps are plain HashMaps with no locking.
 */
package activityresult;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Keeps the launchers registered under string keys, gives each key a request code, and routes the
 * result that comes back for a request code to the key's callback, or holds it until the callback
 * is there again.
 */
public abstract class ActivityResultRegistry {
    private static final String TAG = "ActivityResultRegistry";
    /** Request codes start above the 16-bit codes that apps pick themselves. */
    private static final int INITIAL_REQUEST_CODE_VALUE = 0x00010000;

    /**
     * Draws request codes at random; registerKey draws again when a code is already taken.
     */
    private final Random random = new Random();
    /**
     * The reverse of keyToRequestCode; dispatchResult uses it to find the key for a returned code.
     */
    private final HashMap<Integer, String> requestCodeToKey = new HashMap<>();
    public final HashMap<String, Integer> keyToRequestCode = new HashMap<>();
    /** Lifecycle observers per key, removed together on unregister. */
    private final HashMap<String, ArrayList<LifecycleEventObserver>> keyToObservers = new HashMap<>();
    private final HashMap<String, Lifecycle> keyToLifecycle = new HashMap<>();
    /** Keys whose launch is waiting for its result. */
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    /** The callback and contract of each key whose owner is started. */
    public final HashMap<String, CallbackContractPair> keyToCallback = new HashMap<>();
    /** Results already parsed, waiting for their callback. */
    public final HashMap<String, Object> parsedPendingResults = new HashMap<>();
    /** Raw results (ActivityResult) waiting for their callback. */
    public final Bundle pendingResults = new Bundle();

    /** Starts the activity for {@code input} so its result comes back under {@code requestCode}. */
    public abstract void onLaunch(int requestCode, k_2 contract, Object input);

    /**
     * Registers a launcher whose results reach {@code callback} while {@code owner} is started;
     * results that come while it is stopped wait for the next start. Must run before the owner is
     * STARTED.
     */
    public final ResultLauncher register(String key, LifecycleOwner owner, k_2 contract, ActivityResultCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        // Any state from STARTED onward, RESUMED included, fails here; INITIALIZED and CREATED
        // pass.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("LifecycleOwner " + owner + " is attempting to register while current state is "
                    + lifecycle.getCurrentState() + ". LifecycleOwners must call register before they are STARTED.");
        }
        // If the key already has a request code, it is reused, so registering the same key twice
        // keeps one code.
        registerKey(key);
        // A new observer is made on every register call, even for a key that was registered
        // before.
        LifecycleEventObserver observer = new ResultLifecycleObserver(0, this, callback, contract, key);
        lifecycle.addObserver(observer);
        // Only the latest lifecycle is kept for a key. If a second register uses another owner,
        // unregister later removes all of the key's observers from that one lifecycle.
        keyToLifecycle.put(key, lifecycle);
        // Observers build up per key, so that unregister can remove every observer that earlier
        // register calls added.
        ArrayList<LifecycleEventObserver> observers = keyToObservers.get(key);
        if (observers == null) {
            observers = new ArrayList<>();
            keyToObservers.put(key, observers);
        }
        observers.add(observer);
        // The launcher holds this registry and the key, so both launching and unregistering go
        // back through this object.
        return new RegisteredResultLauncher(this, key, contract, 0);
    }

    /** Drops the key: its request code, callback, waiting results and lifecycle observers. */
    public final void unregister(String key) {
        // A key that still waits for a result keeps its request code, so the result can arrive.
        if (!launchedKeys.contains(key)) {
            Integer requestCode = keyToRequestCode.remove(key);
            if (requestCode != null) {
                requestCodeToKey.remove(requestCode);
            }
        }
        keyToCallback.remove(key);
        // A result may wait in parsed or raw form, so both stores are checked, and each result is
        // logged before it is dropped.
        if (parsedPendingResults.containsKey(key)) {
            Log.w(TAG, "Dropping pending result for request " + key + ": " + parsedPendingResults.get(key));
            parsedPendingResults.remove(key);
        }
        if (pendingResults.containsKey(key)) {
            Log.w(TAG, "Dropping pending result for request " + key + ": " + pendingResults.getParcelable(key));
            pendingResults.remove(key);
        }
        ArrayList<LifecycleEventObserver> observers = keyToObservers.remove(key);
        Lifecycle lifecycle = keyToLifecycle.remove(key);
        // The observers are detached only when both the observer list and the lifecycle were found
        // for the key.
        if (observers != null && lifecycle != null) {
            for (LifecycleEventObserver observer : observers) {
                lifecycle.removeObserver(observer);
            }
        }
    }

    /**
     * Routes an activity result to the key registered for {@code requestCode}. Returns false when
     * no key has that code, so the caller handles it.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        // A code this registry never handed out gives null here; returning false tells the caller
        // the result is not for this registry.
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackContractPair pair = keyToCallback.get(key);
        // Delivery needs a callback and a key still marked as launched. Otherwise the result is
        // parked, including when the key was never launched from here.
        if (pair != null && pair.callback != null && launchedKeys.contains(key)) {
            // The contract's J receives the intent and the result code, and whatever it returns
            // goes to the callback.
            pair.callback.onActivityResult(pair.contract.J(data, resultCode));
            // The key is removed after delivery, so a second result for the same code is parked
            // instead of delivered.
            launchedKeys.remove(key);
        } else {
            // No started callback: the raw result waits for the next start.
            parsedPendingResults.remove(key);
            pendingResults.putParcelable(key, new ActivityResult(data, resultCode));
        }
        return true;
    }

    private void registerKey(String key) {
        if (keyToRequestCode.get(key) != null) {
            return;
        }
        // Worked range: the bound is 2147483647 − 65536 + 1 = 2147418112, so nextInt gives 0 to
        // 2147418111; adding 65536 yields 65536 to 2147483647, never a 16-bit code.
        int requestCode = random.nextInt(Integer.MAX_VALUE - INITIAL_REQUEST_CODE_VALUE + 1) + INITIAL_REQUEST_CODE_VALUE;
        // Draws again until no other key holds the code.
        while (requestCodeToKey.containsKey(requestCode)) {
            requestCode = random.nextInt(Integer.MAX_VALUE - INITIAL_REQUEST_CODE_VALUE + 1) + INITIAL_REQUEST_CODE_VALUE;
        }
        // Both maps are written together so that each stays the inverse of the other.
        requestCodeToKey.put(requestCode, key);
        keyToRequestCode.put(key, requestCode);
    }
}
