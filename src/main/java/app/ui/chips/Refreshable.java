/*
 * A single-method callback interface for objects that can be asked to refresh.
 */
package app.ui.chips;

public interface Refreshable {

    public void refresh();
}
