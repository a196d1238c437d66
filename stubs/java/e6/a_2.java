/* Stand-in for AndroidX ViewPager's PagerAdapter, under its shortened name: only the members the app calls. */
package e6;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a ViewPager with its pages: the count, and a page object per position whose view the
 * adapter adds to the pager.
 */
public abstract class a_2 {

    /** Observers registered on this adapter. */
    public final DataSetObservable a = new DataSetObservable();

    /** The pager showing this adapter, told of data changes before the other observers. */
    public DataSetObserver b;

    public abstract int getCount();

    /**
     * Creates the page for position, adds its view to container and returns the page object.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Removes the page object of position from container.
     */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * Whether view is the view of page object.
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Called before the pager changes its pages. */
    public void startUpdate(ViewGroup container) {
    }

    /** Called with the page the pager now shows. */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    /** Called after the pager changed its pages. */
    public void finishUpdate(ViewGroup container) {
    }
}
