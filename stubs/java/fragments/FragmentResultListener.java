/* Stand-in for AndroidX Fragment's FragmentResultListener, under the shortened package the app uses. */
package fragments;

import android.os.Bundle;

/**
 * Receives a result that another fragment set under a request key.
 */
public interface FragmentResultListener {
    void onFragmentResult(String requestKey, Bundle result);
}
