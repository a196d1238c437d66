/*
 * A Guava Supplier under another name; it declares no methods of its own.
 */
package preload;

import com.google.common.base.Supplier;

public interface PreloadCallback extends Supplier {
}
