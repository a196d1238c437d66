/*
 * Starts one jUPnP service on the first use of getService, and its registry listener posts
 * onChange whenever a remote device joins or leaves. search asks the network for MediaRenderer
 * devices, and getDevices keeps only those found so far with AVTransport. cast stores the
 * renderer, and play, pause, seek and stop all address that stored renderer, so cast must come
 * first. Failures go to error instead of being thrown.
 */
package app.dlna;

import com.solreza.app.App;
import com.solreza.app.bean.CastVideo;

import app.playback2.PlaybackUpnpConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.ModelUtil;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.message.header.UDADeviceTypeHeader;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;
import org.jupnp.support.avtransport.callback.Pause;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.Seek;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;

/**
 * The DLNA control point: finds media renderers on the network (jUPnP with
 * {@link PlaybackUpnpConfiguration}) and sends a video to one, then plays, pauses, seeks and
 * stops it there. The UPnP service starts on first use.
 */
public final class DlnaManager {
    /**
     * search and the registry filter both use this type.
     */
    public static final UDADeviceType deviceType = new UDADeviceType("MediaRenderer", 1);
    static final UDAServiceType transportType = new UDAServiceType("AVTransport", 1);

    /**
     * Null until the first getService call builds and starts it.
     */
    private UpnpService service;
    /** Runs on the main thread when a renderer comes or goes. */
    public Runnable onChange;
    /** The renderer the last video was sent to. */
    public Device renderer;
    /** The last failure a renderer answered, or null. */
    public volatile String error;

    /**
     * Synchronized so two callers cannot build and start two services.
     */
    public synchronized UpnpService getService() {
        if (service == null) {
            service = new UpnpServiceImpl(new PlaybackUpnpConfiguration());
            service.startup();
            service.getRegistry().addListener(new DefaultRegistryListener() {
                @Override
                public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
                    changed();
                }

                @Override
                public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
                    changed();
                }
            });
        }
        return service;
    }

    private void changed() {
        // Read once, so a concurrent clear between the check and the post cannot post null.
        Runnable listener = onChange;
        if (listener != null) {
            App.post(listener);
        }
    }

    /** Asks the network for media renderers; they join {@link #getDevices()} as they answer. */
    public void search() {
        // Returns at once; renderers arrive later through the registry, each one firing onChange.
        getService().getControlPoint().search(new UDADeviceTypeHeader(deviceType));
    }

    /** The media renderers found so far that take a video (have an AVTransport service). */
    public List<Device> getDevices() {
        List<Device> devices = new ArrayList<>();
        for (Device device : getService().getRegistry().getDevices(deviceType)) {
            // Renderers without an AVTransport service cannot take a video, so they are left out.
            if (device.findService(transportType) != null) {
                devices.add(device);
            }
        }
        return devices;
    }

    /** Sends the video to the renderer and plays it there, from the video's position when it has one. */
    public void cast(Device device, CastVideo video) {
        // Set before the send, so this renderer stays the target even when the send fails.
        renderer = device;
        // Cleared on each cast, so error reflects only the actions sent since.
        error = null;
        execute(new SetAVTransportURI(transport(), video.url) {
            @Override
            public void success(ActionInvocation invocation) {
                // A negative position plays from the renderer's start; otherwise seek is sent
                // before play.
                if (video.position >= 0) {
                    seek(video.position);
                }
                play();
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                error = message;
            }
        });
    }

    public void play() {
        execute(new Play(transport()) {
            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                error = message;
            }
        });
    }

    public void pause() {
        execute(new Pause(transport()) {
            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                error = message;
            }
        });
    }

    /** Moves the renderer's playback to {@code positionMs}. */
    public void seek(long positionMs) {
        // Seeks in whole seconds only: 90500 ms seeks to 90 s.
        execute(new Seek(transport(), ModelUtil.toTimeString(positionMs / 1000)) {
            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                error = message;
            }
        });
    }

    public void stop() {
        execute(new Stop(transport()) {
            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                error = message;
            }
        });
    }

    private Service transport() {
        // Looks up the transport service of the renderer set by the last cast.
        return renderer.findService(transportType);
    }

    /** Runs the action on the caller's thread, so a renderer's actions keep their order. */
    private void execute(ActionCallback action) {
        action.setControlPoint(getService().getControlPoint());
        // run waits for the renderer's answer, so cast's seek and play are sent from within this
        // call.
        action.run();
    }
}
