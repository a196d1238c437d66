/*
 * Maps a tab position to a newly made FragmentBase for that page.
 */
package app.ui;

import fragments.FragmentBase;

/** Makes the page fragment for a tab position, the first time that page is shown. */
public interface FragmentCreator {
    FragmentBase apply(int position);
}
