/*
 * Wraps the application's default shared preferences in static getters and putters, so settings
 * are read and written by key from anywhere once App.instance is set. Every write goes through an
 * editor and apply, which updates memory at once and saves in the background. The class also
 * answers locale questions for subtitle and track language matching, and tells session controllers
 * they are disconnected, swallowing the remote failure when the controller's process has died.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.solreza.app.App;

import java.util.Locale;

import sessions.ControllerChannel;

/**
 * The app's settings: the application's default shared preferences, read and written by key.
 */
public final class Prefs {
    private Prefs() {
    }

    /** The preferences every setting lives in. */
    public static SharedPreferences getPreferences() {
        // Every accessor goes through this method, so App.instance must be set before the first
        // one runs.
        return PreferenceManager.getDefaultSharedPreferences(App.instance);
    }

    /** The text stored under {@code key}, or "" when there is none. */
    public static String getString(String key) {
        // A missing key reads as an empty string, so callers cannot tell an unset key from a
        // stored empty one.
        return getPreferences().getString(key, "");
    }

    /** Stores {@code value} under {@code key}. */
    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /** The language that audio and subtitle tracks are preferred in: the device's language. */
    public static String getTrackPreference() {
        // Only the language part is returned, so zh-TW and zh-CN give the same code; scriptOf
        // tells them apart.
        return Locale.getDefault().getLanguage();
    }

    /** Tells a session controller that it is let go; one that is gone already is left alone. */
    public static void disconnect(ControllerChannel channel) {
        try {
            channel.onDisconnected(0);
        } catch (RemoteException ignored) {
            // The controller's process is gone, so there is no one left to tell.
        }
    }

    /** The preferences every setting lives in (the same as getPreferences). */
    public static SharedPreferences getPrefs() {
        return getPreferences();
    }

    /** The whole number stored under {@code key}, or {@code def}. */
    public static int getInt(int def, String key) {
        // The default comes first and the key second, unlike getBoolean and getFloat.
        return getPreferences().getInt(key, def);
    }

    /** The whole number stored under {@code key}, or {@code def} (the same as getInt). */
    public static int get(int def, String key) {
        return getInt(def, key);
    }

    /**
     * The Chinese script a locale is written in, for subtitle matching: 1 simplified (Hans, or
     * CN/SG), 2 traditional (Hant, or TW/HK/MO), 0 when neither is known.
     */
    public static int scriptOf(Locale locale) {
        String script = locale.getScript();
        // An explicit script subtag wins over the country, so zh-Hant-CN gives 2.
        if ("Hans".equalsIgnoreCase(script)) return 1;
        if ("Hant".equalsIgnoreCase(script)) return 2;
        String country = locale.getCountry();
        // Without a script the country decides: zh_SG gives 1, zh_HK gives 2, and a locale with an
        // empty country gives 0.
        if (country.equals("CN") || country.equals("SG")) return 1;
        if (country.equals("TW") || country.equals("HK") || country.equals("MO")) return 2;
        return 0;
    }

    /** Whether language tag {@code tag} is {@code prefix} narrowed by more subtags ("en-us" of "en"). */
    public static boolean matchesPrefix(String tag, String prefix) {
        // The hyphen keeps bare matches out: "en" against "en" and "eng" against "en" both give
        // false, and the comparison is case-sensitive.
        return tag.startsWith(prefix + "-");
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public static float getFloat(String key, float def) {
        return getPreferences().getFloat(key, def);
    }

    /** Stores {@code value} under {@code key}. */
    public static void putInt(int value, String key) {
        getPreferences().edit().putInt(key, value).apply();
    }

    /**
     * Stores {@code value} under {@code key} as its type: an Integer, Long, Float, Boolean or
     * String; null removes the key.
     */
    public static void put(Object value, String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type, such as Double, is stored as its toString text, so it reads back
            // only through getString.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** Tells a session controller that the session let it go; a controller that died meanwhile is ignored. */
    public static void finishConnection(y4.n_2 client) {
        try {
            client.onDisconnected(0);
        } catch (android.os.RemoteException ignored) {
            // The controller is gone already, so there is no one left to tell.
        }
    }
}
