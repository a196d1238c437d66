/* Stand-in for AndroidX lifecycle's ViewModelProvider.Factory (shortened name): only the members the app calls. */
package androidx.lifecycle;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Makes view models; each form hands on to the simpler one unless a factory overrides it. */
public interface z0_2 {

    /** Makes a view model of the class (create(Class)); a factory that makes none refuses. */
    default x0_2 a(Class modelClass) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    /** Makes a view model of the class with the creation extras (create(Class, CreationExtras)). */
    default x0_2 g(Class modelClass, creation.Extras extras) {
        return a(modelClass);
    }

    /** Makes a view model of the Kotlin class with the creation extras (create(KClass, CreationExtras)). */
    default x0_2 i(KClass modelClass, creation.Extras extras) {
        return g(JvmClassMappingKt.getJavaClass(modelClass), extras);
    }
}
