package app.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solreza.app.App;

/**
 * The app's settings: the application's default shared preferences, read and written by key.
 */
public final class Prefs {
    private Prefs() {
    }

    /** The preferences every setting lives in. */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.instance);
    }

    /** The text stored under {@code key}, or "" when there is none. */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    /** Stores {@code value} under {@code key}. */
    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /** The preferences every setting lives in (the same as getPreferences). */
    public static SharedPreferences getPrefs() {
        return getPreferences();
    }

    /** The whole number stored under {@code key}, or {@code def}. */
    public static int getInt(int def, String key) {
        return getPreferences().getInt(key, def);
    }

    /** The whole number stored under {@code key}, or {@code def} (the same as getInt). */
    public static int get(int def, String key) {
        return getInt(def, key);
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
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
