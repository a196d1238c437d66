/* Stand-in for AndroidX customview-poolingcontainer's PoolingContainerListenerHolder: only the members the callers use. */
package q0;

import java.util.ArrayList;

/**
 * The pooling-container listeners of one view, kept in its pooling_container_listener_holder_tag
 * tag.
 */
public final class PoolingContainerListenerHolder {
    /** The listeners in the order they were added. */
    public final ArrayList listeners = new ArrayList<>();
}
