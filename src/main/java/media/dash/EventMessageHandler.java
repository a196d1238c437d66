/*
 * Keeps a TreeMap of event times fed by messages posted to its own Handler. Each message with what
 * 1 carries an EventMessage whose messageTime is the key and whose timeUs is the value, and the
 * smallest value seen for each key wins.
 */
package media.dash;

import android.os.Handler;
import android.os.Message;

import app.ui.binding.MixedBinding;

import emsg.EventMessageDecoder;

import manifest.Manifest;

import upstream.Allocator;

import j1.AppConstants;

import java.util.TreeMap;

public final class EventMessageHandler implements Handler.Callback {

    public final EventMessageDecoder queue;
    public final Allocator allocator;
    public final Handler handler;
    public final TreeMap eventTimes;
    
    public final MixedBinding loaderFactory;
    public Manifest manifest;
    public boolean started;
    public boolean stopped;
    public boolean released;

    public EventMessageHandler(Manifest manifest, MixedBinding loaderFactory, Allocator allocator) {
        this.manifest = manifest;
        this.loaderFactory = loaderFactory;
        this.allocator = allocator;
        this.eventTimes = new TreeMap();
        // The handler's callback is this object, so messages posted through it, such as those from
        // EventMessageOutput, arrive in handleMessage.
        this.handler = AppConstants.createHandler(this);
        this.queue = new EventMessageDecoder(1);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Once released, messages are reported as handled without touching the map.
        if (this.released) {
            return true;
        }
        if (msg.what != 1) {
            return false;
        }
        EventMessage eventMessage = (EventMessage) msg.obj;
        long presentationTimeUs = eventMessage.timeUs;
        Long eventTimeUs = eventMessage.messageTime;
        Object existingPres = this.eventTimes.get(eventTimeUs);
        if (existingPres == null) {
            this.eventTimes.put(eventTimeUs, presentationTimeUs);
        } else {
            // Example: with 5000 stored for a key, a message carrying 3000 replaces it, while one
            // carrying 7000 leaves 5000.
            if ((Long) existingPres <= presentationTimeUs) {
                return true;
            }
            this.eventTimes.put(eventTimeUs, presentationTimeUs);
        }
        return true;
    }
}
