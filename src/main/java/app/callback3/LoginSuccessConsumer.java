/*
 * Completes a successful login. It stores the returned token and the user's nickname in the
 * community_session preferences, sets an OK result and closes the login screen. The toast differs
 * when the login followed a registration.
 */
package app.callback3;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.ui.activity.LoginActivity;

import java.util.function.Consumer;

import app.callbacks.ComponentHolder;

public final class LoginSuccessConsumer implements Consumer {
    public final LoginActivity activity;
    public final boolean isRegister;

    public LoginSuccessConsumer(LoginActivity loginActivity, boolean z) {
        this.activity = loginActivity;
        this.isRegister = z;
    }

    @Override
    public final void accept(Object obj) {
        Activity activity = this.activity;
        boolean registered = this.isRegister;
        int mode = LoginActivity.DEFAULT_MODE;
        JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
        // Both token and user.nickname must be in the response. Gson's get returns null for a
        // missing key, so the call throws before anything is saved.
        String token = asJsonObject.get("token").getAsString();
        App.instance.getSharedPreferences("community_session", 0).edit().putString("token", token).putString("nickname", asJsonObject.getAsJsonObject("user").get("nickname").getAsString()).apply();
        // -1 is RESULT_OK, so the screen that started this one for a result sees success.
        activity.setResult(-1);
        ComponentHolder.showToast(registered ? "注册成功，已自动登录" : "登录成功");
        activity.finish();
    }
}
