/*
 * Extends zxing's ResultPoint with a module-size estimate and a sighting count; all fields are
 * final, so a changed candidate must be a new instance.
 */
package finder;

import com.google.zxing.ResultPoint;

/**
 * A finder pattern candidate: its center, the module size estimated around it, and how many scans
 * have found it.
 */
public final class VodItem extends ResultPoint {
    public final float estimatedModuleSize;
    /** How many sightings were merged into this center. */
    public final int count;

    public VodItem(float x, float y, float estimatedModuleSize, int count) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
        this.count = count;
    }
}
