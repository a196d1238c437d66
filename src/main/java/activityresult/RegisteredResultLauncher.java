/*
 * Launches a registered result request. It looks up the request code the registry holds for this
 * launcher's key, then hands that code, the stored k_2 value and the caller's input to the
 * registry's onLaunch. Every type value follows the same steps. The key is added to launchedKeys
 * before onLaunch and removed again if onLaunch throws, so a failed launch does not leave the key
 * marked as launched. An unknown key only logs an error, so registration must happen before
 * launch.
 */
package activityresult;

import com.bumptech.glide.k_2;

import java.util.HashMap;

import logging.Logger;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class RegisteredResultLauncher extends ResultLauncher {

    public final int type;
    public final ActivityResultRegistry registry;
    public final String key;
    public final k_2 contract;

    public RegisteredResultLauncher(ActivityResultRegistry registry, String key, k_2 contract, int type) {
        this.type = type;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public final void launch(Object defaultInput) {
        switch (this.type) {
            case 0: {
                ActivityResultRegistry registry = this.registry;
                HashMap keyToRequestCodeCallbacks = registry.keyToRequestCode;
                String key = this.key;
                // A null code means the registry has no entry for this key, so nothing is launched
                // and only an error is logged.
                Integer requestCode = (Integer) keyToRequestCodeCallbacks.get(key);
                k_2 contract = this.contract;
                if (requestCode != null) {
                    registry.launchedKeys.add(key);
                    try {
                        registry.onLaunch(requestCode, contract, defaultInput);
                    } catch (Exception e) {
                        registry.launchedKeys.remove(key);
                        // The exception is rethrown after cleanup, so callers still see the
                        // failure.
                        throw e;
                    }
                } else {
                    Logger.error("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract,
                            " and input ", defaultInput,
                            ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                break;
            }
            default: {
                ActivityResultRegistry registry = this.registry;
                HashMap keyToRequestCodeCallbacks = registry.keyToRequestCode;
                String key = this.key;
                Integer requestCode = (Integer) keyToRequestCodeCallbacks.get(key);
                k_2 contract = this.contract;
                if (requestCode != null) {
                    registry.launchedKeys.add(key);
                    try {
                        registry.onLaunch(requestCode, contract, defaultInput);
                    } catch (Exception e) {
                        registry.launchedKeys.remove(key);
                        throw e;
                    }
                } else {
                    Logger.error("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract,
                            " and input ", defaultInput,
                            ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
            }
        }
    }

    public void unregister() {
        // Delegates removal of this key to the registry; the launcher's own fields keep their
        // values.
        registry.unregister(key);
    }

}
