package app.callbacks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.solreza.app.R;

import media.MediaPlayer;
import media.PlaybackParameters;

import recycler.BaseViewHolder;
import recycler.ItemAdapter;

/**
 * The player's control view: holds the player, the track button and the popup windows for the
 * speed list and the settings (options and tracks) lists.
 */
public class PlayerFragment extends FrameLayout {
    /** The player the controls act on, or null. */
    public MediaPlayer player;
    /** Whether the player is shown full screen. */
    public boolean expanded;
    public ImageView trackButton;
    public Drawable subtitleOnDrawable;
    public Drawable subtitleOffDrawable;
    public String subtitleOnDescription;
    public String subtitleOffDescription;
    /** The view the settings lists drop down from. */
    public View anchorView;
    /** Shows the list that showSettingsWindow gives it. */
    public final RecyclerView settingsView;
    public final PopupWindow settingsWindow;
    public final PopupWindow speedPopup;
    public final SettingsAdapter settingsAdapter;
    public ItemAdapter optionAdapter;
    public TrackSelectionAdapter trackAdapter;

    public PlayerFragment(Context context) {
        super(context);
        this.settingsView = new RecyclerView(context);
        this.settingsWindow = new PopupWindow(this.settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.speedPopup = new PopupWindow(new RecyclerView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        String[] mainTexts = {"", ""};
        this.settingsAdapter = new SettingsAdapter(mainTexts, new String[mainTexts.length]);
        this.trackAdapter = new TrackSelectionAdapter(this, 1);
        this.anchorView = this;
    }

    /**
     * Sets the playback speed when the player allows speed changes (command 13), keeping the pitch.
     */
    public static void applySpeed(PlayerFragment playerFragment, float speed) {
        MediaPlayer mediaPlayer = playerFragment.player;
        if (mediaPlayer == null || !mediaPlayer.isCommandAvailable(13)) {
            return;
        }
        PlaybackParameters parameters = mediaPlayer.getPlaybackParameters();
        mediaPlayer.setPlaybackParameters(new PlaybackParameters(speed, parameters.pitch));
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setActivated(expanded);
    }

    /**
     * Shows the given list in the settings window, dropped down from the anchor.
     */
    public void showSettingsWindow(ItemAdapter adapter, View anchor) {
        this.settingsView.setAdapter(adapter);
        this.settingsWindow.dismiss();
        this.settingsWindow.showAsDropDown(anchor);
    }

    /**
     * The settings list: one row per setting, its name and its current value.
     */
    public final class SettingsAdapter extends ItemAdapter {
        public final String[] mainTexts;
        /** The current value shown under each setting. */
        public final String[] subTexts;

        public SettingsAdapter(String[] mainTexts, String[] subTexts) {
            this.mainTexts = mainTexts;
            this.subTexts = subTexts;
        }

        @Override
        public int getItemCount() {
            return this.mainTexts.length;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new TrackViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
            String subText = this.subTexts[position];
            trackViewHolder.label.setText(subText == null ? this.mainTexts[position] : this.mainTexts[position] + "\n" + subText);
        }
    }
}
