/*
 * Converts density-independent and scaled units to pixels, reports screen size, orientation and
 * tablet class, reads string resources, and starts the storage-permission flow. Screen sizes come
 * from current window bounds on Android 11 and later and from the default display's metrics before
 * that. If no window manager is returned, they fall back to resource metrics.
 * requestStoragePermission either reports true to its callback at once, or posts a PermissionTask
 * of type 0 to the activity's decor view, and that task asks for access.
 */
package app.discovery;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.solreza.app.App;

import java.util.function.Consumer;

import app.display.Api30Display;
import androidx.appcompat.app.AppCompatActivity;
import app.lifecycle.BaseActivity;
import app.permissioncheck.PermissionCheck;
import actions.PermissionRequestRunnable;

public abstract class DisplayUtils {

    /**
     * applyDimension scales by the display density and the cast truncates, so 10 dp at density
     * 2.75 gives 27.5 and then 27.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.instance.getResources().getDisplayMetrics());
    }

    /**
     * Android 11 and later get the display through Api30Display; older versions use the window
     * manager's default display.
     */
    public static Display getDefaultDisplay2(AppCompatActivity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? Api30Display.defaultDisplay(activity)
                : ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * From Android 11 the result is the shorter bounds side in landscape and the longer side
     * otherwise. With 1080×2400 bounds, portrait gives 2400 and landscape gives 1080.
     */
    public static int getScreenHeight(ContextWrapper contextWrapper) {
        WindowManager manager = (WindowManager) contextWrapper.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) return contextWrapper.getResources().getDisplayMetrics().heightPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect metrics = manager.getCurrentWindowMetrics().getBounds();
            if (isLandscape(contextWrapper)) return Math.min(metrics.width(), metrics.height());
            return Math.max(metrics.width(), metrics.height());
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        }
    }

    /**
     * Mirrors getScreenHeight: the longer bounds side in landscape and the shorter side otherwise,
     * so 1080×2400 gives 1080 in portrait.
     */
    public static int getScreenWidth(ContextWrapper contextWrapper) {
        WindowManager manager = (WindowManager) contextWrapper.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) return contextWrapper.getResources().getDisplayMetrics().widthPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect metrics = manager.getCurrentWindowMetrics().getBounds();
            if (isLandscape(contextWrapper)) return Math.max(metrics.width(), metrics.height());
            return Math.min(metrics.width(), metrics.height());
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        }
    }

    public static String getString2(int resId) {
        return App.instance.getResources().getString(resId);
    }

    public static String[] getStringArray2(int resId) {
        return App.instance.getResources().getStringArray(resId);
    }

    /**
     * The sp size is converted with the scaled density and cut to a whole pixel before it is set
     * on the Paint, and the measured width is also truncated.
     */
    public static int measureTextWidth(int textSizeSp, String text) {
        Paint textPaint = new Paint();
        textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, App.instance.getResources().getDisplayMetrics()));
        return (int) textPaint.measureText(text);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A smallest screen width of 600 dp or more counts as a tablet.
     */
    public static boolean isTablet() {
        return App.instance.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void requestStoragePermission(BaseActivity activity, Consumer<Boolean> callback) {
        boolean isManagerAvailable = false;
        // Before Android 11 isManagerAvailable stays false. From Android 11 it becomes true when
        // either the per-app or the general all-files settings screen resolves to an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intentApp = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
            Intent intentAll = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            isManagerAvailable = intentApp.resolveActivity(activity.getPackageManager()) != null || intentAll.resolveActivity(activity.getPackageManager()) != null;
        }

        // Because && binds tighter than ||, access is granted at once in two cases. The first is
        // Android 11+ where all-files access is already held. The second is when no settings
        // screen exists and the device runs Android 13+ or already holds the legacy permission,
        // with 0 meaning granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager() || !isManagerAvailable && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || PermissionCheck.checkSelfPermission(activity, Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q ? "android.permission.WRITE_EXTERNAL_STORAGE" : "android.permission.READ_EXTERNAL_STORAGE") == 0)) {
            callback.accept(true);
        } else {
            // The manager flag goes to the task, which then opens the all-files flow or asks for
            // the runtime permission. The request is posted to the decor view rather than started
            // inline.
            PermissionTask task = new PermissionTask(0, activity, callback, isManagerAvailable);
            activity.getWindow().getDecorView().post(new PermissionRequestRunnable(activity, task, 6));
        }
    }
}
