/*
 * Checks a permission against this app's own process and user ids, so the answer is about the
 * running app and not about another caller.
 */
package app.permissioncheck;

import android.content.Context;
import android.os.Process;

/** Whether this app holds a permission (0, PERMISSION_GRANTED, when it does). */
public final class PermissionCheck {

    private PermissionCheck() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
