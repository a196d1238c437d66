/*
 * Keeps one lazily created device id. The first call reads it from the "device" preferences, and
 * generates and stores a random UUID only when none is saved.
 */
package app.remote;

import android.content.SharedPreferences;

import com.solreza.app.App;

import java.util.UUID;

/** This device as other devices know it: an id made once and kept in the app's preferences. */
public final class LocalDevice {
    /** This device. */
    public static final LocalDevice instance = new LocalDevice();

    private String id;

    private LocalDevice() {
    }

    /** This device's id, made on first use and kept after. */
    public synchronized String getId() {
        // The method is synchronized, so two first calls can't create different ids. Once loaded,
        // the id stays in the field and the preferences are read at most once per process.
        if (id == null) {
            SharedPreferences prefs = App.instance.getSharedPreferences("device", 0);
            id = prefs.getString("uuid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply writes in the background. The in-memory id is already set, so later calls
                // don't depend on the write finishing.
                prefs.edit().putString("uuid", id).apply();
            }
        }
        return id;
    }
}
