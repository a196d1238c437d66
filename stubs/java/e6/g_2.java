/* Stand-in for AndroidX ViewPager's OnPageChangeListener, under its shortened name: only the members the app calls. */
package e6;

/**
 * Told as a ViewPager scrolls and settles on a page.
 */
public interface g_2 {

    /** onPageScrolled: the page at position is shown, shifted by offset (0 to 1) of a page. */
    void a(float offset, int position);

    /** onPageScrollStateChanged: 0 idle, 1 dragging, 2 settling. */
    void b(int state);

    /** onPageSelected: position became the current page. */
    void c(int position);
}
