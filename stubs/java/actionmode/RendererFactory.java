/* Stand-in for AppCompat's ActionMode (androidx.appcompat.view.ActionMode), under the name the app uses. */
package actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * A contextual action mode as AppCompat runs it: a title bar with a menu of actions over the
 * app's own toolbar.
 */
public abstract class RendererFactory {

    public abstract void setTitle(CharSequence a0);

    public abstract void setTitle(int a0);

    public abstract void setSubtitle(CharSequence a0);

    public abstract void setSubtitle(int a0);

    public abstract void setCustomView(View a0);

    public abstract void invalidate();

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();
}
