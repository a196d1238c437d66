/*
 * Installs a default uncaught-exception handler that turns any crash into a new task showing the
 * report's error screen, with the stack trace and the CrashReport passed as intent extras. The
 * error screen then reads those extras back: getConfigFromIntent recovers the report and
 * buildErrorDetails formats the trace with app and device facts. restartApplication leaves that
 * screen by relaunching the app and killing the process. install must run before a crash for any
 * of this to happen.
 */
package app.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.crash.config.CrashReport;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The crash screen's helpers: the details text of a crash and the restart of the app after it. */
public final class CrashHelper {

    /** Intent extra with the crash's stack trace. */
    public static final String EXTRA_STACK_TRACE = "app.crash.EXTRA_STACK_TRACE";
    /** Intent extra with the {@link CrashReport}. */
    public static final String EXTRA_CONFIG = "app.crash.EXTRA_CONFIG";

    private CrashHelper() {
    }

    /** The report the crash screen was started with, or the default one. */
    public static CrashReport getConfigFromIntent(Intent intent) {
        // A missing extra gives null, which fails the instanceof test, so a screen opened without
        // a report still gets a default one whose restart goes to the launcher.
        Object config = intent.getSerializableExtra(EXTRA_CONFIG);
        return config instanceof CrashReport ? (CrashReport) config : new CrashReport();
    }

    /** Starts the report's restart activity (the launcher when it names none) in a new task and ends this process. */
    public static void restartApplication(Activity activity, CrashReport config) {
        Intent intent;
        if (config != null && config.restartActivityClass != null) {
            intent = new Intent(activity, config.restartActivityClass);
        } else {
            intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        }
        // The launch intent is null when the package has no launcher activity; then nothing is
        // started, but the activity still finishes and the process still ends.
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK removes the old task's activities, so the
            // relaunched app does not sit on top of the crash screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Sets the handler of uncaught exceptions: it opens the report's error screen in a new task
     * with the stack trace and the report, then ends this process.
     */
    public static void install(Context context, CrashReport config) {
        // The application context is kept because the handler can fire long after the passed
        // context is gone.
        Context app = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            StringWriter trace = new StringWriter();
            // The trace, causes included, is turned into text so it can travel as a string extra
            // out of the process that is about to die.
            error.printStackTrace(new PrintWriter(trace));
            Intent intent = new Intent(app, config.errorActivityClass)
                    .putExtra(EXTRA_STACK_TRACE, trace.toString())
                    .putExtra(EXTRA_CONFIG, config)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
            // The previous default handler is never called, so killing the process here is the
            // only way the crash ends.
            android.os.Process.killProcess(android.os.Process.myPid());
        });
    }

    /** The details the crash screen shows and copies: app version, device, time and stack trace. */
    public static String buildErrorDetails(Context context, Intent intent) {
        StringBuilder details = new StringBuilder();
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception ignored) {
            // An unknown version leaves the field empty.
        }
        // Locale.US keeps the timestamp in ASCII digits whatever the device's language.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        details.append("Build version: ").append(version).append('\n');
        details.append("Current date: ").append(now).append('\n');
        details.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        details.append("OS version: Android ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n\n");
        details.append("Stack trace:\n");
        // A null intent or a missing trace extra leaves the heading with nothing under it, so the
        // details still build for a screen opened without a crash.
        String trace = intent == null ? null : intent.getStringExtra(EXTRA_STACK_TRACE);
        details.append(trace == null ? "" : trace);
        return details.toString();
    }
}
