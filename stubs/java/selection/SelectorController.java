/* Stand-in for Media3's DefaultTrackSelector spatializer side: only the members the app calls. */
package selection;

import spatial.SpatialState;

/** The selector's parameters, spatializer state and invalidation listener. */
public class SelectorController {

    public Parameters parameters = new Parameters();
    public SpatialState spatializer;
    public SelectionListener listener;

    /** Settings the spatializer check reads. */
    public static final class Parameters {
        /** Pick only audio the device's spatializer can render. */
        public boolean limitToDevice;
    }
}
