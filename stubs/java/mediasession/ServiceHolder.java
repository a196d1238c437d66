/* Stand-in for Media3's MediaLibrarySession under a readable name: only the members the app calls. */
package mediasession;

/** A library session as the app holds it. */
public final class ServiceHolder {
    /** The implementation that does the work. */
    public final ServiceCore core;

    public ServiceHolder(ServiceCore core) {
        this.core = core;
    }
}
