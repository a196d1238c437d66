/* Stand-in for Media3's Spatializer wrapper: only the members the app calls. */
package spatial;

/** Whether the device's spatializer is there and on. */
public class SpatialState {

    public boolean available;
    public boolean enabled;
}
