/* Stand-in for AndroidX lifecycle's SavedStateViewModelFactory (shortened name): only the members the app calls. */
package androidx.lifecycle;

/** A view-model factory that hands saved state to what it makes; j and k say where it comes from. */
public class u0_2 implements z0_2 {

    /** The lifecycle the saved state follows, or null when there is none. */
    public Lifecycle j;
    /** The saved-state registry of the owner. */
    public app.core.MultiHolder k;
}
