package app.discovery;

import com.solreza.app.ui.activity.HomeActivity;

import app.permissionrequest.PermissionRequest;
import app.tasks.RangePagerAdapter;

/**
 * Runnable bound to a {@link HomeActivity}; the action it performs is
 * selected by {@code type}.
 */
public final class HomeActionTask implements Runnable {

    public final int         type;
    public final HomeActivity activity;

    public HomeActionTask(HomeActivity activity, int type) {
        this.type     = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final HomeActivity self = this.activity;
        // Type 0 asks for notification permission. Type 1 preloads the tab pager's slot 1, and
        // every other value slot 2.
        switch (type) {
            case 0: {
                PermissionRequest permissionRequest = new PermissionRequest();
                permissionRequest.activity = self;
                RangePagerAdapter then = new RangePagerAdapter();
                permissionRequest.request("android.permission.POST_NOTIFICATIONS").start(then);
                return ;
            }
            case 1: {
                final int slot = 1;
                // The task may run after the activity has started closing, so the preload is
                // skipped then.
                if (self.isFinishing() || self.isDestroyed()) return ;
                self.tabPager.preloadFragments(slot);
                return ;
            }
            default: { // 2
                final int slot = 2;
                if (self.isFinishing() || self.isDestroyed()) return ;
                self.tabPager.preloadFragments(slot);
                return ;
            }
        }
    }
}
