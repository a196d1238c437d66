/* Stand-in for mpv-android's native MpvClient: a pure-Java client that keeps mpv's properties and options; only the members the app calls. */
package androidx.media3.mpvplayer.nativebridge;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps mpv's properties by name. Options set before init land in the same table, as mpv makes
 * every option readable as a property of the same name. A value is kept in the type it was set
 * with and converted when it is read in another one, the way mpv converts property formats; a
 * property that was never set, or that does not convert, reads as null.
 */
public class MpvClient {

    /** Property and option values by name, written and read from the player and UI threads. */
    private final Map<String, Object> properties = new ConcurrentHashMap<>();

    public void setOptionString(String name, String value) {
        properties.put(name, value);
    }

    public void setPropertyString(String name, String value) {
        properties.put(name, value);
    }

    public void setPropertyDouble(String name, double value) {
        properties.put(name, value);
    }

    public String getPropertyString(String name) {
        Object value = properties.get(name);
        if (value instanceof Boolean) {
            return (Boolean) value ? "yes" : "no";
        }
        if (value instanceof Double) {
            // mpv prints floating-point properties with six decimals, e.g. "100.000000".
            return String.format(Locale.ROOT, "%f", (Double) value);
        }
        return value == null ? null : value.toString();
    }

    public Integer getPropertyInt(String name) {
        Object value = properties.get(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Double getPropertyDouble(String name) {
        Object value = properties.get(name);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Boolean getPropertyBoolean(String name) {
        Object value = properties.get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // mpv's flag values are the strings "yes" and "no".
        if ("yes".equals(value)) {
            return Boolean.TRUE;
        }
        if ("no".equals(value)) {
            return Boolean.FALSE;
        }
        return null;
    }
}
