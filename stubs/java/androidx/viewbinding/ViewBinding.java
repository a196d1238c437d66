/* Stand-in for AndroidX ViewBinding's ViewBinding interface: only the member the app calls. */
package androidx.viewbinding;

import android.view.View;

/**
 * A binding object that holds the views of one inflated layout.
 */
public interface ViewBinding {

    /**
     * Returns the outermost view of the bound layout.
     */
    View getRoot();
}
