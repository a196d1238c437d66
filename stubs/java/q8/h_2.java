/* Stand-in for Material Components' MaterialButtonToggleGroup.OnButtonCheckedListener, under its shortened name. */
package q8;

/**
 * Told when a button of a MaterialButtonToggleGroup is checked or unchecked.
 */
public interface h_2 {

    /** onButtonChecked: the button with id checkedId became checked or unchecked. */
    void a(int checkedId, boolean isChecked);
}
