package ranking;

import java.util.Comparator;

/** Orders preload candidates by their ranking data, such as the distance to the playing item. */
public interface PriorityComparator extends Comparator<Integer> {
}
