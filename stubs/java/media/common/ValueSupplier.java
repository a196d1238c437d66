/* Stand-in for Guava's Suppliers.ofInstance as Media3's builders use it: only the members the app calls. */
package media.common;

import java.util.function.Supplier;

/** Always supplies the one value it holds; kind says which builder slot it fills. */
public final class ValueSupplier implements Supplier<Object>, com.google.common.base.Supplier<Object> {

    public final Object value;
    public final int kind;

    public ValueSupplier(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return value;
    }
}
