/* Stand-in for NewPipe Extractor's service list (ServiceList) under the name the code uses. */
package extractors;

import java.util.ArrayList;
import java.util.List;

/**
 * The services the extractor knows, filled as they are made.
 */
public final class ExtractorRegistry {
    public static final List ENTRIES = new ArrayList();

    private ExtractorRegistry() {
    }
}
