/*
 * Describes a peer on the local network, either from the JSON it serves or from a jupnp renderer
 * found by discovery. For renderers the jupnp object is kept in a transient field, so Gson never
 * serializes it.
 */
package com.solreza.app.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

/**
 * Another device running the app on the local network, as its /device route describes itself.
 */
public class Device {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("name")
    private String name;
    /** The device's base URL, e.g. "http://192.168.1.5:9978". */
    @SerializedName("ip")
    private String ip;
    /** 0 for a phone or tablet, 1 for a TV box, 2 for a DLNA renderer. */
    @SerializedName("type")
    private int type;
    /** The DLNA renderer that this device is, or null for a device running the app. */
    private transient org.jupnp.model.meta.Device renderer;

    /** A DLNA renderer as a listed device: its UDN, friendly name and description's address. */
    public static Device get(org.jupnp.model.meta.Device renderer) {
        Device device = new Device();
        device.uuid = renderer.getIdentity().getUdn().getIdentifierString();
        device.name = renderer.getDetails().getFriendlyName();
        // Only a remote device has a descriptor URL, so for any other renderer ip stays null.
        if (renderer instanceof org.jupnp.model.meta.RemoteDevice) {
            java.net.URL url = ((org.jupnp.model.meta.RemoteDevice) renderer).getIdentity().getDescriptorURL();
            device.ip = url.getProtocol() + "://" + url.getAuthority();
        }
        device.type = 2;
        device.renderer = renderer;
        return device;
    }

    public org.jupnp.model.meta.Device getRenderer() {
        return renderer;
    }

    /** The device that {@code json} describes, or null when it describes none. */
    public static Device objectFrom(String json) {
        try {
            // Gson returns null for null or empty input, and malformed text is caught below, so
            // both cases end as null.
            return new Gson().fromJson(json, Device.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    /** The device's base URL. */
    public String getHost() {
        return ip;
    }

    public boolean isMobile() {
        // Types 1 and 2 both count as not mobile.
        return type == 0;
    }

    /** Forgets the stored devices, before a new scan. */
    public static void delete() {
        com.solreza.app.db.AppDatabase.get().execute("DELETE FROM `Device`");
    }
}
