/*
 * Drives the login screen's close, submit and mode-switch actions. A submit reads the account and
 * password, then either logs in at once or, in register mode, checks the extra fields and posts a
 * registration. Success of that request runs ResultConsumer kind 0, which logs in with the same
 * credentials. Failure runs LoginFailureConsumer kind 0. The activity's registerMode flag picks
 * the submit path here and is also read by LoginFailureConsumer.
 */
package app.callback3;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.LoginActivity;

import app.callbacks.ComponentHolder;
import app.video.CommunityApi;

public final class LoginClickListener implements View.OnClickListener {
    // Selects the action: 0 closes, 1 submits, anything else toggles login/register mode
    public final int kind;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.kind = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        LoginActivity loginActivity = this.activity;
        switch (kind) {
            case 0:
                int mode = LoginActivity.DEFAULT_MODE;
                loginActivity.finish();
                return;
            case 1:
                String username = LoginActivity.textOf((TextInputEditText) loginActivity.binding.divProductDescription);
                Editable text = ((TextInputEditText) loginActivity.binding.gridLayout).getText();
                // The password is read directly rather than through textOf, and a null Editable
                // becomes empty.
                String password = text == null ? "" : ((TextInputEditText) loginActivity.binding.gridLayout).getText().toString();
                // Both modes need a non-empty username and password before any other check.
                if (username.isEmpty() || password.isEmpty()) {
                    ComponentHolder.showToast("请输入账号和密码");
                    return;
                } else if (!loginActivity.registerMode) {
                    loginActivity.login(username, password, false);
                    return;
                } else {
                    // In register mode a confirmation field with no text becomes empty, so it can
                    // only match an empty password, and an empty password was already rejected
                    // above.
                    String confirmPassword = ((TextInputEditText) loginActivity.binding.emailInputEditText).getText() != null ? ((TextInputEditText) loginActivity.binding.emailInputEditText).getText().toString() : "";
                    String nickname = LoginActivity.textOf((TextInputEditText) loginActivity.binding.userPwd);
                    String qq = LoginActivity.textOf((TextInputEditText) loginActivity.binding.moduleAllSales);
                    // Checks run in order and stop at the first failure, each with its own toast.
                    // The whole username must be 4 to 32 ASCII letters, digits or underscores:
                    // 'a_b1' passes, while 'abc' and 'a-b1' fail.
                    if (!username.matches("[A-Za-z0-9_]{4,32}")) {
                        ComponentHolder.showToast("账号需为 4–32 位字母、数字或下划线");
                        return;
                    } else if (password.length() < 8) {
                        ComponentHolder.showToast("密码至少需要 8 位");
                        return;
                    } else if (!password.equals(confirmPassword)) {
                        ComponentHolder.showToast("两次输入的密码不一致");
                        return;
                    } else if (nickname.isEmpty()) {
                        ComponentHolder.showToast("请输入昵称");
                        return;
                    } else {
                        // The loading state is set before the request, and the failure consumer
                        // clears it and restores the register label.
                        loginActivity.setLoading("注册中…", true);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("username", username);
                        jsonObject.addProperty("password", password);
                        jsonObject.addProperty("nickname", nickname);
                        // qq is optional and left out of the body when blank.
                        if (!qq.isEmpty()) {
                            jsonObject.addProperty("qq", qq);
                        }
                        // ResultConsumer kind 0 gets the username and password in this order and
                        // then calls login with true as the third argument.
                        CommunityApi.post("/api/register", jsonObject, new ResultConsumer(0, loginActivity, username, password), new LoginFailureConsumer(loginActivity, 0));
                        return;
                    }
                }
            default:
                // Flips the mode and rewrites the mode-dependent texts. The three extra inputs use
                // visibility 0 (VISIBLE) in register mode and 8 (GONE) in login mode.
                boolean registerMode = !loginActivity.registerMode;
                loginActivity.registerMode = registerMode;
                ((MaterialToolbar) loginActivity.binding.mainContainerNav).setTitle(registerMode ? "注册 Zelvo" : "登录 Zelvo");
                ((TextView) loginActivity.binding.editText).setText(registerMode ? "创建账号" : "欢迎回来");
                ((TextView) loginActivity.binding.userSign).setText(registerMode ? "注册后即可进入社区并使用评论、答题和勋章" : "登录后可进入社区、答题、勋章和消息");
                ((TextInputLayout) loginActivity.binding.emailInputLayout).setVisibility(registerMode ? 0 : 8);
                ((TextInputLayout) loginActivity.binding.userPwdInputLayout).setVisibility(registerMode ? 0 : 8);
                ((TextInputLayout) loginActivity.binding.toolbar).setVisibility(registerMode ? 0 : 8);
                ((MaterialButton) loginActivity.binding.signBtn).setText(registerMode ? "注册并登录" : "登录");
                ((MaterialButton) loginActivity.binding.viewPager).setText(registerMode ? "已有账号？返回登录" : "没有账号？注册账号");
                return;
        }
    }
}
