/*
 * Receives the group and a list of its checked chip ids after a selection change; the list is a
 * raw ArrayList.
 */
package listeners;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

/** Told the checked chip ids of a chip group after its selection changed. */
public interface ChipGroupListener {

    void onCheckedChanged(ChipGroup group, ArrayList checkedIds);
}
