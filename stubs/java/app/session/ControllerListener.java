/* Stand-in for Media3's MediaLibrarySession controller callback (ControllerCb) under a readable name. */
package app.session;

import app.common.MediaItemList;

/** A library controller, told when the children of an item it browsed changed. */
public interface ControllerListener {
    void onChildrenChanged(MediaItemList items, boolean flag);
}
