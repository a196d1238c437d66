/* Stand-in for Firebase Analytics' FirebaseAnalytics: only the members the app calls. Events are kept on this device instead of being sent. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Records the app's analytics events, in the order they were logged. */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** The events logged so far: each event's name and a copy of its parameters. */
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    /** The app's one analytics instance, made on first use. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Records an event with its parameters; a null bundle counts as none. */
    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
    }
}
