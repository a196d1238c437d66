/*
 * Publishes the application through several static fields in onCreate, installs crash reporting
 * that names CrashActivity as its screen, and tracks the last resumed activity through lifecycle
 * callbacks. The static post helpers all go through one lazily built main-thread Handler, so code
 * on other threads can schedule UI work without a Context. The single-letter methods a, b and c
 * only forward to post, postDelayed and removeCallbacks.
 */
package com.solreza.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.crash.CrashHelper;
import app.crash.config.CrashReport;

import com.solreza.app.ui.activity.CrashActivity;

/**
 * The application: keeps itself and the activity in front where code without a Context reaches
 * them, runs work on the main thread for code on other threads, and sends uncaught exceptions to
 * the crash screen.
 */
public class App extends Application {
    /** The running application, set when it is created; l, application and context are the same. */
    public static App instance;
    public static App l;
    public static App application;
    public static App context;

    private static Handler handler;

    /** The Gson instance the app's code shares to read and write JSON. */
    public final com.google.gson.Gson gson = new com.google.gson.Gson();

    /** The activity last resumed, while it lives; null before one is. */
    public Activity currentActivity;
    /** The same activity as currentActivity. */
    public Activity activity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every static alias points at this one object and is set only here, so code reads the
        // same application whichever name it uses.
        instance = this;
        l = this;
        application = this;
        context = this;
        CrashReport crash = new CrashReport();
        crash.errorActivityClass = CrashActivity.class;
        CrashHelper.install(this, crash);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityResumed(Activity resumed) {
                // Both activity fields always change together; the other callbacks stay empty
                // because only resume and destroy change which activity is tracked.
                currentActivity = resumed;
                activity = resumed;
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // Only the tracked activity clears the fields, so destroying a background activity
                // leaves the front one in place; a paused or stopped activity stays tracked until
                // another resumes or it is destroyed.
                if (currentActivity == destroyed) {
                    currentActivity = null;
                    activity = null;
                }
            }
        });
    }

    /** The handler of the main thread. */
    private static synchronized Handler handler() {
        // The handler is built on first use and rebuilt if it ever holds a looper other than the
        // main one; synchronized stops two threads from building separate handlers at once.
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Runs {@code runnable} on the main thread, after what is already queued there. */
    public static void post(Runnable runnable) {
        // A post made from the main thread is still deferred until the current message has
        // finished.
        handler().post(runnable);
    }

    /** Runs {@code runnable} on the main thread after {@code delayMillis}. */
    public static void post(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }

    /** The same as post(runnable, delayMillis). */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }

    /** Drops {@code runnable} if it is still waiting to run on the main thread. */
    public static void removeCallbacks(Runnable runnable) {
        // Removes every pending post of this exact Runnable instance, so a caller must keep the
        // same object it posted.
        handler().removeCallbacks(runnable);
    }

    /** The same as post(runnable). */
    public static void a(Runnable runnable) {
        post(runnable);
    }

    /** The same as postDelayed(runnable, delayMillis). */
    public static void b(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /** The same as removeCallbacks(runnable). */
    public static void c(Runnable runnable) {
        removeCallbacks(runnable);
    }
}
