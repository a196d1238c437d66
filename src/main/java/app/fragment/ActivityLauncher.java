/*
 * A single-method interface, so a lambda can also serve as a launcher.
 */
package app.fragment;

/**
 * Another name of {@link activityresult.ResultLauncher}, which implements it: starts the activity
 * that its registered contract describes.
 */
public interface ActivityLauncher {
    void launch(Object input);
}
