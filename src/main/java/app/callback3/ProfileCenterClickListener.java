/*
 * Handles taps on the profile screen by action number: closing it, starting the quiz, a
 * single-line numeric input dialog, or a logout confirmation. The quiz path reads the flags
 * refreshing and busy, which ProfileCenterResponseConsumer sets from the /api/me response.
 * Requests go through CommunityApi, and their results come back to ProfileCenterResponseConsumer.
 * In the input dialog the save button gets no listener here; a TrackInfo show listener receives
 * the dialog and the input field instead.
 */
package app.callback3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.video.CommunityApi;
import app.video.PlayerActionConsumer;
import com.solreza.app.ui.activity.ProfileCenterActivity;

public final class ProfileCenterClickListener implements View.OnClickListener {
    // Selects which profile action this listener handles.
    public final int action;
    public final ProfileCenterActivity activity;

    public ProfileCenterClickListener(ProfileCenterActivity profileCenterActivity, int i) {
        this.action = i;
        this.activity = profileCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ProfileCenterActivity profileCenterActivity = this.activity;
        switch (action) {
            case 0: {
                int mode = ProfileCenterActivity.DEFAULT_MODE;
                profileCenterActivity.finish();
                return;
            }
            case 1:
                // refreshing is true when the user's role is admin or super_admin. It is checked
                // before busy, so such an account never reaches the busy notice or the quiz
                // request.
                if (profileCenterActivity.refreshing) {
                    x8.b_2 builder = new x8.b_2(profileCenterActivity, 0).j("\u7ba1\u7406\u5458\u65e0\u9700\u7b54\u9898");
                    builder.params.message = "\u7ba1\u7406\u5458\u8d26\u53f7\u5df2\u7ecf\u62e5\u6709\u793e\u533a\u6700\u9ad8\u6743\u9650\uff0c\u65e0\u9700\u901a\u8fc7\u8f6c\u6b63\u7b54\u9898\u3002";
                    builder.i("\u77e5\u9053\u4e86", null);
                    builder.d();
                    return;
                }
                // busy holds the is_regular flag from /api/me. When it is set, a notice is shown
                // instead of fetching the quiz.
                if (profileCenterActivity.busy) {
                    x8.b_2 builder = new x8.b_2(profileCenterActivity, 0).j("\u5df2\u7ecf\u8f6c\u6b63");
                    builder.params.message = "\u4f60\u5df2\u7ecf\u901a\u8fc7\u8f6c\u6b63\u7b54\u9898\uff0c\u5e76\u83b7\u5f97\u6b63\u5f0f\u5c45\u6c11\u8eab\u4efd\uff0c\u65e0\u9700\u91cd\u590d\u53c2\u52a0\u3002";
                    builder.i("\u77e5\u9053\u4e86", null);
                    builder.d();
                    return;
                }
                // The response handed to consumer action 5 lands in its default branch, which
                // starts askQuestion at index 0 with empty answers.
                CommunityApi.get("/api/quiz", new ProfileCenterResponseConsumer(profileCenterActivity, 5), new PlayerActionConsumer(0));
                return;
            case 2: {
                int mode = ProfileCenterActivity.DEFAULT_MODE;
                EditText editText = new EditText(profileCenterActivity);
                editText.setSingleLine(true);
                // Input type 2 is InputType.TYPE_CLASS_NUMBER, so a numeric keyboard is used.
                editText.setInputType(2);
                editText.setHint("\u8bf7\u8f93\u5165 QQ \u53f7");
                // Pre-filled with the qq value from the last /api/me response, with the cursor
                // placed at its end.
                editText.setText(profileCenterActivity.pendingQuery);
                editText.setSelection(editText.length());
                // Padding and field height are converted from dp by the activity; -1 in the layout
                // params is MATCH_PARENT for the width.
                int dp = profileCenterActivity.dp(22);
                LinearLayout linearLayout = new LinearLayout(profileCenterActivity);
                linearLayout.setPadding(dp, profileCenterActivity.dp(4), dp, 0);
                linearLayout.addView(editText, new LinearLayout.LayoutParams(-1, profileCenterActivity.dp(52)));
                x8.b_2 builder = new x8.b_2(profileCenterActivity, 0).j("\u4fee\u6539\u5934\u50cf");
                builder.params.message = "\u5934\u50cf\u5c06\u4f7f\u7528\u8be5 QQ \u53f7\u5bf9\u5e94\u7684\u516c\u5f00\u5934\u50cf\u3002";
                x8.b_2 viewBuilder = builder.l(linearLayout);
                viewBuilder.g("\u53d6\u6d88");
                viewBuilder.i("\u4fdd\u5b58", null);
                h.h_2 create = viewBuilder.create();
                // Attached before show(), so it runs once the dialog appears and receives both the
                // dialog and the input field.
                create.setOnShowListener(new TrackInfo(profileCenterActivity, create, editText));
                create.show();
                return;
            }
            default: {
                int mode = ProfileCenterActivity.DEFAULT_MODE;
                x8.b_2 builder = new x8.b_2(profileCenterActivity, 0).j("\u9000\u51fa\u5f53\u524d\u8d26\u53f7\uff1f");
                builder.params.message = "\u9000\u51fa\u540e\u4ecd\u53ef\u6b63\u5e38\u4f7f\u7528\u9996\u9875\u3001\u641c\u7d22\u548c\u64ad\u653e\u529f\u80fd\u3002";
                builder.g("\u53d6\u6d88");
                // Only the confirming button has a listener: ProfileCenterDialogListener action 1,
                // which posts the logout.
                builder.i("\u786e\u8ba4\u9000\u51fa", new ProfileCenterDialogListener(profileCenterActivity, 1));
                builder.d();
                return;
            }
        }
    }
}
