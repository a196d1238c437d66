/* Stand-in for Media3's AudioTrack routing-change listener: only the members the app calls. */
package audio;

import android.media.AudioRouting;

/** Hears routing changes of an AudioTrack and keeps the device it now plays to. */
public class AudioRouteState implements AudioRouting.OnRoutingChangedListener {

    public final Object owner;
    public android.media.AudioDeviceInfo routedDevice;

    public AudioRouteState(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        routedDevice = router.getRoutedDevice();
    }
}
