/* Stand-in for Media3's extractor-extension constructor supplier: only the members the app calls. */
package extension;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Finds the constructor of an extractor that lives in an optional extension. Throws
 * ClassNotFoundException when the extension is not on the class path.
 */
public interface ExtensionLoader {

    Constructor<?> getConstructor()
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException;
}
