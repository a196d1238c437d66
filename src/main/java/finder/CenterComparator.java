/*
 * Sorts finder candidates by ascending estimated module size, using Float.compare so that NaN and
 * -0.0 order consistently.
 */
package finder;

import java.util.Comparator;

/**
 * Orders finder pattern candidates by their estimated module size, smallest first.
 */
public final class CenterComparator implements Comparator<VodItem> {
    @Override
    public int compare(VodItem a, VodItem b) {
        return Float.compare(a.estimatedModuleSize, b.estimatedModuleSize);
    }
}
