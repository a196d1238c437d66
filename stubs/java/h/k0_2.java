/* Stand-in for AppCompat's ToolbarActionBar, under its shortened name: only the members the app calls. */
package h;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** An action bar drawn by a toolbar. */
public class k0_2 {

    /** The toolbar wrapper; d.a is the toolbar. */
    public final Decor d;

    /** The window callback the bar reports its menu to. */
    public final Window.Callback e;

    public k0_2(Toolbar toolbar, Window.Callback callback) {
        this.d = new Decor(toolbar);
        this.e = callback;
    }

    /** The toolbar wrapper (ToolbarWidgetWrapper). */
    public static final class Decor {

        /** The wrapped toolbar. */
        public final Toolbar a;

        public Decor(Toolbar toolbar) {
            this.a = toolbar;
        }
    }
}
