/* Stand-in for Glide's first-frame draw listener under its shortened name. */
package s7;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Set;

import app.playback2.DrawListenerRegistry;

/**
 * The draw listener that marks the registry attached at a decor view's first frame, then removes
 * itself and forgets the activities still waiting.
 */
public final class d_2 implements ViewTreeObserver.OnDrawListener {
    /** The registry to mark once a frame was drawn. */
    public final DrawListenerRegistry registry;
    /** The decor view this listener is registered on. */
    public final View decor;

    public d_2(DrawListenerRegistry registry, View decor) {
        this.registry = registry;
        this.decor = decor;
    }

    @Override
    public void onDraw() {
        // A draw listener may not remove itself while the tree dispatches onDraw, so the removal
        // runs after this frame.
        decor.post(() -> {
            registry.attached = true;
            decor.getViewTreeObserver().removeOnDrawListener(this);
            ((Set) registry.registry).clear();
        });
    }
}
