/*
 * Carries one permission request through to its answer. A Controller answers at once when
 * everything is granted. Otherwise it adds a headless RequestFragment, which asks in onCreate
 * through requestPermissions or the all-files settings screen. On the matching result the fragment
 * reads the grant state again instead of trusting the result, hands it to the callback's consumer
 * and removes itself. The fragment's flow and callback must be set before its add is committed.
 */
package app.permissionflow;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import app.permissioncheck.PermissionCheck;
import app.tasks.RangePagerAdapter;

import java.util.function.Consumer;

/**
 * One permission request in flight. It asks through a headless fragment of the activity and hands
 * the outcome (true when everything asked for is granted) to the callback's consumer.
 */
public class PermissionFlow {

    private static final String TAG = "app.permissionflow";
    /**
     * The request code marks this fragment's own requests; both result handlers ignore any other
     * code.
     */
    private static final int REQUEST_CODE = 0x5e1;

    public final Activity activity;
    public final String[] permissions;
    /** True for all-files access, false for runtime permissions. */
    public final boolean allFiles;

    public PermissionFlow(Activity activity, String[] permissions, boolean allFiles) {
        this.activity = activity;
        this.permissions = permissions;
        this.allFiles = allFiles;
    }

    /** Hands out the request to the activity's request fragment. */
    public Controller controller() {
        return new Controller();
    }

    /** Asks for what the flow names unless it is granted already; the callback learns the outcome. */
    public void start(RangePagerAdapter callback) {
        controller().dispatch(this, callback);
    }

    /** Whether everything the flow asks for is granted now. */
    public boolean isGranted() {
        // Before R there is no all-files permission to grant, so it counts as granted; from R on,
        // the storage-manager state decides.
        if (allFiles) return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
        for (String permission : permissions) {
            if (PermissionCheck.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    static void deliver(RangePagerAdapter callback, boolean granted) {
        // A null callback, or a callback without a consumer, drops the outcome silently.
        Consumer consumer = callback == null ? null : callback.callback;
        if (consumer != null) consumer.accept(granted);
    }

    /** Runs a flow through a headless fragment, which receives the system's answer. */
    public static final class Controller {

        public void dispatch(PermissionFlow flow, RangePagerAdapter callback) {
            // A flow that is already granted never adds a fragment, so the consumer runs at once
            // on the calling thread.
            if (flow.isGranted()) {
                deliver(callback, true);
                return;
            }
            FragmentManager manager = flow.activity.getFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.flow = flow;
            fragment.callback = callback;
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
    }

    /** The headless fragment that asks and removes itself once answered. */
    public static final class RequestFragment extends Fragment {

        PermissionFlow flow;
        RangePagerAdapter callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system recreates has no flow, since the fields are not saved in the
            // bundle, so it removes itself without asking and the callback is never told.
            if (flow == null) {
                finish();
                return;
            }
            if (flow.allFiles) {
                // The app-specific settings screen is tried first; where no activity handles it,
                // the general all-files list opens instead.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + flow.activity.getPackageName()));
                if (intent.resolveActivity(flow.activity.getPackageManager()) == null) {
                    intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                }
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                requestPermissions(flow.permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            // Every named permission is checked afresh, so a partial grant delivers false.
            deliver(callback, flow.isGranted());
            finish();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) return;
            deliver(callback, flow.isGranted());
            finish();
        }

        private void finish() {
            // getFragmentManager is null once the fragment is detached, and then nothing is
            // removed.
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
