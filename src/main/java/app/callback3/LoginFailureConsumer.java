/*
 * Handles a failed login or registration request: it leaves the loading state, restores the submit
 * button label and shows the error as a toast. Kind 0 always restores the register label, while
 * other kinds pick the label from the current registerMode.
 */
package app.callback3;

import com.solreza.app.ui.activity.LoginActivity;

import java.util.function.Consumer;

import app.callbacks.ComponentHolder;

public final class LoginFailureConsumer implements Consumer {
    public final int kind;
    public final LoginActivity activity;

    public LoginFailureConsumer(LoginActivity loginActivity, int i) {
        this.kind = i;
        this.activity = loginActivity;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        LoginActivity loginActivity = this.activity;
        // The failure value must be a String message; any other type throws here.
        String message = (String) obj;
        switch (kind) {
            case 0:
                int mode = LoginActivity.DEFAULT_MODE;
                loginActivity.setLoading("注册并登录", false);
                ComponentHolder.showToast(message);
                return;
            default:
                loginActivity.setLoading(!loginActivity.registerMode ? "登录" : "注册并登录", false);
                ComponentHolder.showToast(message);
                return;
        }
    }
}
