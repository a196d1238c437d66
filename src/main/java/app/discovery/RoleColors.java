/*
 * Sets a TextView's text color from a user's role data, either a JSON object or two flags.
 */
package app.discovery;

import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.JsonObject;

public abstract class RoleColors {
    public static final int ADMIN_COLOR, REGULAR_COLOR;

    static {
        // The regular color is rgb(126, 87, 194) and the admin color is rgb(239, 108, 0).
        REGULAR_COLOR = Color.rgb(126, 87, 194);
        ADMIN_COLOR = Color.rgb(239, 108, 0);
    }

    public static void setRoleColor(TextView textView, JsonObject jsonObject) {
        // The role stays empty when the key is missing, JSON null, unreadable as a string, or
        // jsonObject itself is null. All of these are caught.
        String role = "";
        try {
            if (jsonObject.has("role") && !jsonObject.get("role").isJsonNull()) {
                role = jsonObject.get("role").getAsString();
            }
        } catch (Exception ignored) {
        }
        // Admin and super_admin take priority, so is_regular is never read for them.
        if (role.equals("admin") || role.equals("super_admin")) {
            textView.setTextColor(ADMIN_COLOR);
            return;
        }
        try {
            if (!jsonObject.has("is_regular") || jsonObject.get("is_regular").isJsonNull()) {
                // A missing or null is_regular leaves the existing color untouched.
                return;
            }
            // Both a boolean and the number 1 count. For {"is_regular":1}, getAsBoolean parses "1"
            // as false, then getAsInt gives 1 and the regular color applies. For a false value,
            // getAsInt throws and the catch leaves the color unchanged.
            if (jsonObject.get("is_regular").getAsBoolean() || jsonObject.get("is_regular").getAsInt() == 1) {
                textView.setTextColor(REGULAR_COLOR);
            }
        } catch (Exception ignored) {
        }
    }

    public static void setColorFlags(TextView textView, boolean admin, boolean regular) {
        // Admin wins when both flags are true. If neither is set, the color is left unchanged.
        if (admin) {
            textView.setTextColor(ADMIN_COLOR);
        } else if (regular) {
            textView.setTextColor(REGULAR_COLOR);
        }
    }
}
