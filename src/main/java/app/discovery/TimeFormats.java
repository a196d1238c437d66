/*
 * Static helpers with no shared state beyond the constants. The time formatters all funnel into
 * formatSeconds, and the keyboard pair goes through InputMethodManager. The layout checks combine
 * orientation with smallestScreenWidthDp, which stays the same when the device rotates.
 * stopPlayback reaches the PlaybackService by starting it with the STOP action.
 */
package app.discovery;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.solreza.app.App;
import com.solreza.app.service.PlaybackService;

import java.util.Locale;
import java.util.regex.Pattern;

import playback.Actions;

/**
 * Small screen helpers: time texts, the soft keyboard, the system bars, the clipboard, and which
 * layout the screen's size asks for.
 */
public final class TimeFormats {

    /** An xs:duration such as "PT1H2M3.5S"; reading it makes sure the class is set up. */
    public static final Pattern pattern = Pattern.compile(
            "^(-)?P(([0-9]*)Y)?(([0-9]*)M)?(([0-9]*)D)?(T(([0-9]*)H)?(([0-9]*)M)?(([0-9.]*)S)?)?$");

    /** Screens at least this wide (in dp) use the wide layouts. */
    private static final int WIDE_WIDTH_DP = 600;

    private TimeFormats() {
    }

    /** ms as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String format(long ms) {
        // Unlike formatTime, negative input passes through, and Java's truncating division and
        // remainder then give negative fields.
        return formatSeconds(ms / 1000L);
    }

    /** ms as "mm:ss", or "h:mm:ss" from an hour on; negative values count as 0. */
    public static String formatTime(long ms) {
        return formatSeconds(Math.max(ms, 0L) / 1000L);
    }

    /** seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatSeconds(long seconds) {
        // Example: 3723 s gives hours 1, minutes 3723 % 3600 / 60 = 2 and rest 3, so 1:02:03; 59 s
        // gives 00:59. Locale.ROOT keeps ASCII digits whatever the device language.
        long hours = seconds / 3600L;
        long minutes = seconds % 3600L / 60L;
        long rest = seconds % 60L;
        return hours > 0
                ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.ROOT, "%02d:%02d", minutes, rest);
    }

    /** Focuses view and opens the soft keyboard for it. */
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Closes the soft keyboard that view's window shows and drops view's focus. */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A detached view has no window token, and then nothing is closed.
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }

    /** Hides the status and navigation bars; a swipe shows them for a moment. */
    public static void applySystemBars(Activity activity) {
        // getInsetsController exists from API 30 on; a window without a controller is left
        // unchanged.
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        if (controller == null) return;
        controller.hide(WindowInsets.Type.systemBars());
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /** Lets the screen sleep again once the player is released. */
    public static void i(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static boolean isPortrait(Context context) {
        // Anything not reported as landscape, undefined or square included, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Whether the screen is landscape, where dialogs go full screen too. */
    public static boolean isFullScreen(Context context) {
        return !isPortrait(context);
    }

    /** Whether the screen is narrower than a tablet's: phones in either orientation. */
    public static boolean useCompactLayout(Context context) {
        // smallestScreenWidthDp is the shorter side, so a phone stays compact in both
        // orientations: a 411-dp phone is compact, an 800-dp tablet is not.
        return context.getResources().getConfiguration().smallestScreenWidthDp < WIDE_WIDTH_DP;
    }

    /** Whether the screen is wide enough for side-by-side panels: a tablet or landscape. */
    public static boolean useWideLayout(Context context) {
        // Example: the 411-dp phone in landscape is compact but not portrait, so it gets the wide
        // layout; in portrait it gets neither.
        return !useCompactLayout(context) || !isPortrait(context);
    }

    /** Puts text on the clipboard. */
    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries an empty label.
        if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** Stops the running playback service. */
    public static void stopPlayback(Activity activity) {
        Intent intent = new Intent(activity, PlaybackService.class);
        // The service is started with the STOP action rather than stopped directly, so the stop is
        // carried out by PlaybackService's own handling of that action.
        intent.setAction(Actions.STOP);
        activity.startService(intent);
    }
}
