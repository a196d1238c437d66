/*
 * Ties a SurfaceView change to the window's next draw. startSync builds a SurfaceSyncGroup around
 * the view's root surface control, runs the given callback, and then applies an empty transaction
 * on draw. markSyncReady later releases the group once. The group is kept in syncGroup between the
 * two calls.
 */
package app.callbacks;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

public final class SurfaceSyncHelper {
    public SurfaceSyncGroup syncGroup;

    public static void startSync(SurfaceSyncHelper surfaceSyncHelper, SurfaceView surfaceView, Preconditions preconditions) {
        surfaceSyncHelper.getClass();
        AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
        // A view with no root surface control gets no group, and the callback is not run.
        if (rootSurfaceControl == null) {
            return;
        }
        SurfaceSyncGroup surfaceSyncGroup = new SurfaceSyncGroup("exo-sync-b-334901521");
        surfaceSyncHelper.syncGroup = surfaceSyncGroup;
        // The callback given for the added surface is a type-0 BackgroundTask, which does nothing;
        // the result of add is passed to h_2.x.
        com.bumptech.glide.h_2.x(surfaceSyncGroup.add(rootSurfaceControl, new BackgroundTask(0)));
        preconditions.run();
        rootSurfaceControl.applyTransactionOnDraw(new SurfaceControl.Transaction());
    }

    public final void markSyncReady() {
        SurfaceSyncGroup syncGroup = this.syncGroup;
        if (syncGroup != null) {
            syncGroup.markSyncReady();
            // Clearing the field makes a second markSyncReady call do nothing.
            this.syncGroup = null;
        }
    }
}
