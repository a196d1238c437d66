package app.callbacks;

/**
 * The work a surface sync runs once its group is set up and before the root's transaction is
 * applied (SurfaceSyncHelper.startSync): the view redraws, so the new frame joins the group.
 */
public interface Preconditions extends Runnable {
}
