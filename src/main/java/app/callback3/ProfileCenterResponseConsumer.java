/*
 * Receives CommunityApi results for the profile screen, with the action number deciding how the
 * object is read. Action 4 sets the refreshing and busy flags and the profile texts that
 * ProfileCenterClickListener later checks. Action 3 shows the quiz result, and the default branch
 * starts the question sequence that QuizAnswerDialogListener continues. Actions 1 and 2 are passed
 * together for logout. Both clear the community_session preferences and finish the activity, so
 * the screen closes whichever one is called.
 */
package app.callback3;

import android.widget.ImageView;
import android.widget.TextView;

import app.discovery.ImageLoader;
import app.discovery.RoleColors;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.ui.activity.ProfileCenterActivity;

import java.util.function.Consumer;

public final class ProfileCenterResponseConsumer implements Consumer {
    // Selects which server response this consumer handles.
    public final int action;
    public final ProfileCenterActivity activity;

    public ProfileCenterResponseConsumer(ProfileCenterActivity profileCenterActivity, int i) {
        this.action = i;
        this.activity = profileCenterActivity;
    }

    @Override
    public final void accept(Object obj) {
        int action = this.action;
        ProfileCenterActivity profileCenterActivity = this.activity;
        switch (action) {
            case 0: {
                int mode = ProfileCenterActivity.DEFAULT_MODE;
                // Stores the whole object on the activity before asking it to redraw its content.
                profileCenterActivity.profileData = ((JsonElement) obj).getAsJsonObject();
                profileCenterActivity.refreshContent();
                return;
            }
            case 1: {
                int mode = ProfileCenterActivity.DEFAULT_MODE;
                // Mode 0 is Context.MODE_PRIVATE. apply() writes the cleared preferences
                // asynchronously, so finish() does not wait for the disk write.
                App.instance.getSharedPreferences("community_session", 0).edit().clear().apply();
                profileCenterActivity.finish();
                return;
            }
            case 2: {
                int mode = ProfileCenterActivity.DEFAULT_MODE;
                App.instance.getSharedPreferences("community_session", 0).edit().clear().apply();
                profileCenterActivity.finish();
                return;
            }
            case 3: {
                int mode = ProfileCenterActivity.DEFAULT_MODE;
                JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
                // The passed flag picks both the title and the end of the message. The score is
                // read as an int and placed inside the message text.
                boolean optBoolean = ProfileCenterActivity.optBoolean(asJsonObject, "passed");
                x8.b_2 builder = new x8.b_2(profileCenterActivity, 0).j(optBoolean ? "\u8f6c\u6b63\u6210\u529f" : "\u672a\u901a\u8fc7");
                builder.params.message = "\u5f97\u5206 " + ProfileCenterActivity.optInt(asJsonObject, "score") + " \u5206" + (optBoolean ? "\n\u6b63\u5f0f\u5c45\u6c11\u8eab\u4efd\u5df2\u7ecf\u751f\u6548" : "\n\u8fbe\u5230 80 \u5206\u5373\u53ef\u901a\u8fc7");
                // The result dialog's button reloads /api/me through ProfileCenterDialogListener
                // action 0, so the flags and role texts follow the quiz outcome.
                builder.i("\u5b8c\u6210", new ProfileCenterDialogListener(profileCenterActivity, 0));
                builder.d();
                return;
            }
            case 4: {
                int mode = ProfileCenterActivity.DEFAULT_MODE;
                JsonObject asJsonObject2 = ((JsonElement) obj).getAsJsonObject();
                // busy is set from is_regular before the user object is read, so it updates even
                // when user is missing or not an object. In that case refreshing keeps its
                // previous value.
                profileCenterActivity.busy = ProfileCenterActivity.optBoolean(asJsonObject2, "is_regular");
                if (asJsonObject2.has("user") && asJsonObject2.get("user").isJsonObject()) {
                    JsonObject asJsonObject3 = asJsonObject2.getAsJsonObject("user");
                    String optString = ProfileCenterActivity.optString(asJsonObject3, "role");
                    // Only the exact strings admin and super_admin set refreshing; any other role
                    // value clears it.
                    profileCenterActivity.refreshing = optString.equals("admin") || optString.equals("super_admin");
                    profileCenterActivity.pendingQuery = ProfileCenterActivity.optString(asJsonObject3, "qq");
                    String optString2 = ProfileCenterActivity.optString(asJsonObject3, "nickname");
                    // Empty nickname and avatar values leave the existing view contents as they
                    // are.
                    if (!optString2.isEmpty()) {
                        ((TextView) profileCenterActivity.binding.nicknameText).setText((CharSequence) optString2);
                    }
                    String optString3 = ProfileCenterActivity.optString(asJsonObject3, "avatar");
                    if (!optString3.isEmpty()) {
                        ((ShapeableImageView) profileCenterActivity.binding.avatarImage).setPadding(0, 0, 0, 0);
                        ((ShapeableImageView) profileCenterActivity.binding.avatarImage).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Padding is removed and the scale type set before loading. The nickname
                        // is passed along with the avatar value.
                        ImageLoader.load((ShapeableImageView) profileCenterActivity.binding.avatarImage, optString2, optString3, true);
                    }
                }
                ((TextView) profileCenterActivity.binding.roleText).setText(profileCenterActivity.refreshing ? "\u7ba1\u7406\u5458 \u00b7 \u62e5\u6709\u793e\u533a\u6700\u9ad8\u6743\u9650" : profileCenterActivity.busy ? "\u6b63\u5f0f\u5c45\u6c11 \u00b7 \u5df2\u901a\u8fc7\u8f6c\u6b63\u7b54\u9898" : "\u793e\u533a\u6210\u5458 \u00b7 \u5b8c\u6210\u7b54\u9898\u5373\u53ef\u8f6c\u6b63");
                // The nickname flags call and the three texts around it all use the same priority:
                // refreshing first, then busy, then the default text.
                RoleColors.setColorFlags((TextView) profileCenterActivity.binding.nicknameText, profileCenterActivity.refreshing, profileCenterActivity.busy);
                ((TextView) profileCenterActivity.binding.quizDescText).setText(profileCenterActivity.refreshing ? "\u7ba1\u7406\u5458\u8d26\u53f7\u65e0\u9700\u53c2\u52a0\u8f6c\u6b63\u7b54\u9898" : profileCenterActivity.busy ? "\u4f60\u5df2\u7ecf\u83b7\u5f97\u6b63\u5f0f\u5c45\u6c11\u8eab\u4efd" : "\u5b8c\u6210\u7b54\u9898\uff0c\u89e3\u9501\u6b63\u5f0f\u5c45\u6c11\u8eab\u4efd");
                ((TextView) profileCenterActivity.binding.quizActionText).setText(profileCenterActivity.refreshing ? "\u5df2\u514d\u7b54" : profileCenterActivity.busy ? "\u5df2\u5b8c\u6210" : "\u5f00\u59cb\u7b54\u9898  \u203a");
                return;
            }
            default: {
                int mode = ProfileCenterActivity.DEFAULT_MODE;
                // Starts the question sequence at index 0 with a fresh answers object. The
                // response must be a JSON array, or getAsJsonArray throws.
                profileCenterActivity.askQuestion(((JsonElement) obj).getAsJsonArray(), new JsonObject(), 0);
                return;
            }
        }
    }
}
