/*
 * A general callback whose kind code decides how its three stored objects are cast and used. Kind
 * 0 logs in after registration, and kind 1 ends a text send in the video screen. Kind 2 turns an
 * API failure into an empty result, and other kinds add one filter option view to a row. Each kind
 * expects its own field types, so a wrong mix of kind and arguments fails with ClassCastException
 * only when accept runs.
 */
package app.callback3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreza.app.bean.Filter;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Value;
import com.solreza.app.ui.activity.LoginActivity;
import com.solreza.app.ui.activity.VideoActivity;

import java.util.function.Consumer;

import api.ApiService;
import app.playback2.DanmakuDispatcher;
import results.KeyedResult;
import app.settings.PreferenceEditor;
import app.discovery.DisplayUtils;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object view;

    /**
     * Fixes kind 1; note the order differs from the general constructor, with the text view stored
     * as view and the string as value.
     */
    public ResultConsumer(VideoActivity videoActivity, TextView textView, String str) {
        this.kind = 1;
        this.target = videoActivity;
        this.view = textView;
        this.value = str;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Object view = this.view;
        Object value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) target;
                int mode = LoginActivity.DEFAULT_MODE;
                // value holds the username and view holds the password, matching the order
                // LoginClickListener passes them.
                loginActivity.login((String) value, (String) view, true);
                return;
            case 1:
                VideoActivity videoActivity = (VideoActivity) target;
                TextView textView = (TextView) view;
                String str = (String) value;
                int state = VideoActivity.NO_STATE;
                // The text view is enabled again and cleared, then the sent string goes to each
                // player listener through a DanmakuDispatcher.
                textView.setEnabled(true);
                textView.setText("");
                videoActivity.player.listeners.forEach(new DanmakuDispatcher(str, 1));
                return;
            case 2:
                ApiService apiService = (ApiService) target;
                ((Throwable) obj).printStackTrace();
                // obj must be a Throwable. After its stack trace is printed, resultData gets a
                // KeyedResult with the two stored strings and an empty result.
                apiService.resultData.f(new KeyedResult((String) value, (String) view, Result.empty()));
                return;
            default:
                PreferenceEditor preferenceEditor = (PreferenceEditor) target;
                LinearLayout linearLayout = (LinearLayout) value;
                Filter filter = (Filter) view;
                Value option = (Value) obj;
                // An option is drawn selected when its value equals the stored choice for the
                // filter's key; for example, a stored 'hot' and an option value 'hot' give a
                // selected view.
                View optionView = preferenceEditor.createOptionView(filter.getKey(), option.getN(), option.getV().equals(preferenceEditor.filters.get(filter.getKey())));
                optionView.setOnClickListener(new ClickActionListener(4, preferenceEditor, filter, option));
                // Width -2 is WRAP_CONTENT, the height is 34 dp, and an 8 dp end margin spaces the
                // options.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(34));
                layoutParams.setMarginEnd(DisplayUtils.dpToPx(8));
                linearLayout.addView(optionView, layoutParams);
                return;
        }
    }

    /**
     * General constructor: obj is the target, obj2 the value and obj3 the view, in that order.
     */
    public ResultConsumer(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
        this.view = obj3;
    }
}
