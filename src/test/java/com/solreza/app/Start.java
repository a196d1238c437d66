/*
 * Robolectric harness that starts the app against a local AppServer, and also supplies helpers the
 * other tests use. serve() sets up the device identity, package signature and base URLs, and must
 * run before launch(). idle() advances the main looper's clock while real background threads get
 * time to run. stop() waits for the start's background work to settle before it shuts the server
 * down. The start test runs these steps in that order, keeps stop in a finally block, and dumps
 * the screen's texts and a PNG.
 */
package com.solreza.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.video.ApiHelper;
import app.video.CommunityApi;

import com.solreza.app.ui.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import server.AppServer;

/**
 * The start command (see the README): runs the server stand-in on 127.0.0.1, launches HomeActivity
 * as the launcher does, lets it run a few seconds, prints the texts on screen and writes
 * target/screen.png. Tests start the app the same way through {@link #serve()} and {@link #idle}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The certificate the installed package is signed with. */
    static final byte[] CERTIFICATE = "solreza release certificate".getBytes();

    /**
     * Starts the server stand-in, signs the installed package with {@link #CERTIFICATE}, which the
     * server trusts, gives the device an Android ID and a shared storage, and points the app's base
     * URLs at the server.
     */
    public static AppServer serve() throws Exception {
        // The server object is kept so later steps can read its baseUrl and register trusted
        // certificate digests on it.
        AppServer server = new AppServer().begin();
        ShadowEnvironment.addExternalDir("sdcard");
        // A fixed Android ID gives every run the same device identity.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e71d04b8a");
        // This changes the package info the shadow package manager hands back, so any signature
        // query from the app sees CERTIFICATE.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[]{new Signature(CERTIFICATE)};
        StringBuilder hex = new StringBuilder();
        // Each digest byte is masked to 0..255 and printed as two lowercase hex digits, giving a
        // 64-character SHA-256 fingerprint. That string is the form the server's trusted set
        // holds.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(CERTIFICATE)) hex.append(String.format("%02x", b & 0xff));
        server.trustedCertificates.add(hex.toString());
        // Only the first entry of each URL array is replaced; any other entries keep their values.
        ApiHelper.baseUrls[0] = server.baseUrl();
        ApiHelper.serviceUrls[0] = server.baseUrl();
        CommunityApi.baseUrls[0] = server.baseUrl();
        return server;
    }

    /**
     * Lets the start's background work (gate, config, the home tab's first load) finish, then stops
     * the server, so none of it reaches the next test's main looper.
     */
    public static void stop(AppServer server) throws InterruptedException {
        // Any one of these three conditions means the start has finished its first step: the
        // update gate blocked, a site was chosen, or a toast was shown. If none appears, the wait
        // gives up after 5000 simulated ms.
        idle(5000, () -> app.update.UpdateGate.blocked || app.dispatch.ApiEndpoints.instance.currentSite != null
                || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        // The condition is never true, so this always runs the full 600 ms (12 steps) to drain
        // follow-up work queued by the first step.
        idle(600, () -> false);
        server.stop();
    }

    /** Runs the main looper in 50 ms steps, letting other threads work, until done holds or the time is up. */
    public static void idle(long millis, BooleanSupplier done) throws InterruptedException {
        // The loop checks done before each step. Each step moves the looper's clock 50 ms but
        // sleeps only 20 ms of real time. For example, idle(5000, ...) takes at most 100 steps,
        // which is about 2 s of real sleep.
        for (long waited = 0; waited < millis && !done.getAsBoolean(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Launches HomeActivity as the launcher does. */
    public static HomeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // setup() takes the activity through create, start and resume and makes it visible, as a
        // real launch would.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        AppServer server = serve();
        try {
            HomeActivity activity = launch();
            // With no stop condition, this always advances the full 4000 ms (80 steps) before the
            // screen is read.
            idle(4000, () -> false);
            View screen = activity.getWindow().getDecorView();
            printTexts(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // FileOutputStream fails if the target folder does not exist, so this relies on the
            // build having created it.
            try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            // The server is stopped even when a step above throws, so it cannot leak into the next
            // test.
            stop(server);
        }
    }

    /** Prints the text of each shown text view, in layout order. */
    static void printTexts(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
