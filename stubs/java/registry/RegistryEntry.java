/* Stand-in for Glide's registry entry under the name its callers use. */
package registry;

/** A handler registered for one data class and the resource class it makes. */
public final class RegistryEntry<T, R> {
    public final Class<T> dataClass;
    public final Class<R> resourceClass;
    /** What handles the data. */
    public final Object handler;

    public RegistryEntry(Class<T> dataClass, Class<R> resourceClass, Object handler) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.handler = handler;
    }
}
