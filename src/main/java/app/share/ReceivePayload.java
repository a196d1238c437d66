/*
 * An unchangeable holder that pairs a shared history entry with its sending device and the source
 * it is fetched from.
 */
package app.share;

import com.solreza.app.bean.Device;
import com.solreza.app.bean.History;

/** A video that another device shared with this one: the entry, the sending device and its id. */
public final class ReceivePayload {
    public final History history;
    public final Device device;
    /** Where the entry is fetched from: the sending device's address (its base URL); this device's own id for a local entry. */
    public final String sourceId;

    public ReceivePayload(History history, Device device, String sourceId) {
        this.history = history;
        this.device = device;
        this.sourceId = sourceId;
    }
}
