/* Stand-in for AndroidX Fragment's FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder, under the shortened name the app uses. */
package fragment;

import timeline.TimelineController;

/** One registered fragment-lifecycle callback, and whether it also hears about child fragments. */
public final class TimelineEntry {
    public final TimelineController controller;
    public final boolean recursive;

    public TimelineEntry(TimelineController controller, boolean recursive) {
        this.controller = controller;
        this.recursive = recursive;
    }
}
