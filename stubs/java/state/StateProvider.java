/* Stand-in for AndroidX SavedStateRegistry.SavedStateProvider: only the members the app calls. */
package state;

import android.os.Bundle;

/** A component that gives its state to the saved-state store when the owner saves. */
public interface StateProvider {

    Bundle saveState();
}
