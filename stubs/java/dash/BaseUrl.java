/* Stand-in for Media3's DASH BaseUrl: only the members the app calls. */
package dash;

/** One base address of a DASH manifest with its service location, priority and weight. */
public final class BaseUrl {
    public final String url;
    public final String serviceLocation;
    /** Lower numbers are tried first. */
    public final int priority;
    /** Relative share among base addresses of the same priority. */
    public final int weight;

    public BaseUrl(String url, String serviceLocation, int priority, int weight) {
        this.url = url;
        this.serviceLocation = serviceLocation;
        this.priority = priority;
        this.weight = weight;
    }
}
