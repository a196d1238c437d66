/* Stand-in for Material Components' ChipGroup.OnCheckedStateChangeListener, under its shortened name. */
package u8;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

/**
 * Told when the set of checked chips of a ChipGroup changes.
 */
public interface h_2 extends listeners.ChipGroupListener {

    /** onCheckedChanged: checkedIds are the ids of the chips now checked. */
    void k(ChipGroup group, ArrayList checkedIds);

    @Override
    default void onCheckedChanged(ChipGroup group, ArrayList checkedIds) {
        k(group, checkedIds);
    }
}
