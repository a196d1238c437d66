/* Stand-in for AndroidX lifecycle's ViewModelProvider helpers (shortened name): only the members the app calls. */
package androidx.lifecycle;

import java.lang.reflect.InvocationTargetException;

import app.viewmodel.SavedStateOwner;

/** The default factory and creation extras of a view-model owner, and the view-model key. */
public final class q0_2 {

    /** The creation-extras key under which the view model's key is given (VIEW_MODEL_KEY). */
    public static final String d = "androidx.lifecycle.ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY";
    /** The creation-extras key of the owner's arguments (DEFAULT_ARGS_KEY). */
    public static final String DEFAULT_ARGS_KEY = "androidx.lifecycle.SavedStateHandleSupport.DEFAULT_ARGS_KEY";

    private q0_2() {
    }

    /** The factory the owner makes its view models with: it calls their no-argument constructors. */
    public static z0_2 f(Object owner) {
        return new z0_2() {
            @Override
            public x0_2 a(Class modelClass) {
                try {
                    return (x0_2) modelClass.getDeclaredConstructor().newInstance();
                } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                        | InvocationTargetException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
        };
    }

    /** The owner's creation extras: a fragment's arguments under DEFAULT_ARGS_KEY. */
    public static SavedStateOwner e(Object owner) {
        // Only the arguments go in, unlike a fragment's default creation extras in AndroidX, which
        // also carry the application and the saved-state registry and view-model store owners.
        SavedStateOwner extras = new SavedStateOwner();
        if (owner instanceof fragments.FragmentBase && ((fragments.FragmentBase) owner).getArguments() != null) {
            extras.map.put(DEFAULT_ARGS_KEY, ((fragments.FragmentBase) owner).getArguments());
        }
        return extras;
    }

    /**
     * Attaches the saved-state handle of a view model that is found again to the registry while the
     * lifecycle lasts. The app's view models (x0_2) hold no saved-state handle, so there is nothing
     * to attach.
     */
    public static void a(x0_2 viewModel, app.core.MultiHolder registry, Lifecycle lifecycle) {
    }
}
