/* Stand-in for AppCompat's ActionMenuView.OnMenuItemClickListener role, under its shortened name. */
package m;

/**
 * Marks the object an ActionMenuView hands its item clicks to; the menu callback reads it back.
 */
public interface m_2 {
}
