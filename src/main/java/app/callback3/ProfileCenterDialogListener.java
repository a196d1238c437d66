/*
 * Dialog button listener for the profile screen that sends a follow-up request. Action 0 refetches
 * /api/me into consumer action 4, which updates the role flags and texts. Any other action posts
 * an empty JSON body to /api/logout with consumer actions 1 and 2, and both of those clear the
 * session preferences and close the screen.
 */
package app.callback3;

import android.content.DialogInterface;

import app.video.CommunityApi;
import app.video.PlayerActionConsumer;
import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.ProfileCenterActivity;

public final class ProfileCenterDialogListener implements DialogInterface.OnClickListener {
    // 0 reloads the profile, anything else logs out.
    public final int action;
    public final ProfileCenterActivity activity;

    public ProfileCenterDialogListener(ProfileCenterActivity profileCenterActivity, int i) {
        this.action = i;
        this.activity = profileCenterActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        ProfileCenterActivity profileCenterActivity = this.activity;
        switch (action) {
            case 0: {
                int mode = ProfileCenterActivity.DEFAULT_MODE;
                CommunityApi.get("/api/me", new ProfileCenterResponseConsumer(profileCenterActivity, 4), new PlayerActionConsumer(0));
                return;
            }
            default: {
                int mode = ProfileCenterActivity.DEFAULT_MODE;
                CommunityApi.post("/api/logout", new JsonObject(), new ProfileCenterResponseConsumer(profileCenterActivity, 1), new ProfileCenterResponseConsumer(profileCenterActivity, 2));
                return;
            }
        }
    }
}
