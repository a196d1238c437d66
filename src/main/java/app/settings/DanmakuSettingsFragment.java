/*
 * Renders the danmaku settings page from stored preferences and gives each row a click handler
 * picked by index. createBinding makes the binding, setupViews fills in the values, and
 * bindListeners wires up the rows. reload, onAutoToggled and onLoadToggled redraw the page after a
 * change.
 */
package app.settings;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solreza.app.R;

import androidx.viewbinding.ViewBinding;
import app.discovery.DisplayUtils;
import app.lifecycle.BaseFragment;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;

/**
 * The danmaku settings page: the danmaku API URL, auto matching, loading and whether the spider's
 * danmaku come first. Each row's click goes to a DanmakuSettingsClickListener.
 */
public class DanmakuSettingsFragment extends BaseFragment {
    public DanmakuSettingsBinding binding;

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // The field keeps the typed binding that the other methods use. It is set only here, so
        // those methods need this to have run first.
        binding = new DanmakuSettingsBinding(inflater.inflate(R.layout.fragment_setting_danmaku, container, false));
        return binding;
    }

    @Override
    public void setupViews() {
        reload();
    }

    @Override
    public void bindListeners() {
        // The index tells the shared listener class which row was clicked: 0 is the API, 1 auto
        // matching, 2 loading, 3 spider first.
        binding.apiRow.setOnClickListener(new DanmakuSettingsClickListener(this, 0));
        binding.autoRow.setOnClickListener(new DanmakuSettingsClickListener(this, 1));
        binding.loadRow.setOnClickListener(new DanmakuSettingsClickListener(this, 2));
        binding.spiderFirstRow.setOnClickListener(new DanmakuSettingsClickListener(this, 3));
    }

    /** Shows every setting's current value again. */
    public final void reload() {
        // Only whether an API URL is set is shown, never the URL itself. An empty URL shows
        // "none"; anything else shows "yes".
        binding.settingSubtitleView.setText(DisplayUtils.getString2(TextUtils.isEmpty(PlayerSettings.getDanmakuApiUrl()) ? R.string.none : R.string.yes));
        binding.autoValue.setText(PlayerSettings.getOnOffText(PlayerSettings.isDanmakuAuto()));
        binding.loadValue.setText(PlayerSettings.getOnOffText(PlayerSettings.isDanmakuLoadEnabled()));
        // The options under loading are hidden while loading is off.
        binding.loadOptions.setVisibility(PlayerSettings.isDanmakuLoadEnabled() ? View.VISIBLE : View.GONE);
        // spider-first is read straight from Prefs with false as its default, while the other
        // settings go through PlayerSettings.
        binding.spiderFirstValue.setText(PlayerSettings.getOnOffText(Prefs.getBoolean("danmaku_spider_first", false)));
        // Called last, so the API row's visibility follows the auto setting every time the values
        // are redrawn.
        onAutoToggled();
    }

    /** The API URL is only asked while auto matching is on, so its row shows only then. */
    public final void onAutoToggled() {
        binding.apiRow.setVisibility(PlayerSettings.isDanmakuAuto() ? View.VISIBLE : View.GONE);
    }

    /** Turning loading on also turned danmaku_show on; the rows are read again. */
    public final void onLoadToggled() {
        reload();
    }
}
