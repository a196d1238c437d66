/*
 * Gson model of a stream's DRM settings; the type text picks the scheme UUID that is handed on.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The DRM a stream needs: the scheme, the licence server (or inline ClearKey) and its request headers. */
public class Drm {

    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    private static final UUID PLAYREADY = new UUID(0x9A04F07998404286L, 0xAB92E65BE0885F95L);
    private static final UUID CLEARKEY = new UUID(0xE2719D58A985B3C9L, 0x781AB030AF78D30EL);

    /** "widevine", "playready" or "clearkey". */
    @SerializedName("type")
    private String type;
    /** The licence server's address, or the ClearKey keys. */
    @SerializedName("key")
    private String key;
    @SerializedName("header")
    private Map<String, String> header;
    /** Use the given licence address even when the stream names another. */
    @SerializedName("forceKey")
    private boolean forceKey;

    public static Drm create(String type, String key) {
        Drm drm = new Drm();
        drm.type = type;
        drm.key = key;
        return drm;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getKey() {
        return key;
    }

    public Map<String, String> getHeader() {
        // A missing header map gives a new empty map each time, so entries added to it are not
        // kept on this object.
        return header == null ? new HashMap<>() : header;
    }

    public boolean isForceKey() {
        return forceKey;
    }

    /** The scheme's UUID; Widevine when the type names no other. */
    public UUID getUUID() {
        // Matching ignores case and looks for a substring, so "PlayReady" or "CLEARKEY" match;
        // anything else, including an empty type, falls back to WIDEVINE.
        String name = getType().toLowerCase();
        // playready is tested before clearkey, so a type that contains both resolves to PLAYREADY.
        if (name.contains("playready")) return PLAYREADY;
        if (name.contains("clearkey")) return CLEARKEY;
        return WIDEVINE;
    }
}
