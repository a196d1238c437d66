/*
 * Keeps a list of track choosers and an int index that starts at -1 for none, and acts as the
 * factory that builds each chooser. createPlayer configures a TrackChooser from stored
 * preferences, passes it the current index value and appends it to items. updateIndex resets or
 * shifts that index after the list changes.
 */
package app.player;

import android.content.Context;

import com.solreza.app.App;

import media.Item;

import j1.AppConstants;

import java.util.ArrayList;
import java.util.List;

import media.playlist.PlaylistEntry;
import media.selection.ChooserSettings;
import media.selection.ChooserSettingsBuilder;
import media.selection.TrackChooser;
import media.selection.TrackChooserBase;
import media.selection.TrackChooserFactory;

import collect.SubtitleList;

import app.prefs.Prefs;

import app.playersettings.PlayerSettings;

public final class PlaylistState implements TrackChooserFactory {

    public final ArrayList items;
    public int currentIndex;

    @Override
    public TrackChooserBase createPlayer(Context context) {
        int currentIndex = this.currentIndex;

        TrackChooser mediaPlayer = new TrackChooser(App.instance);
        mediaPlayer.ordering = TrackChooser.DEFAULT_ORDERING;
        ChooserSettings settings = mediaPlayer.settings;
        settings.getClass();
        ChooserSettingsBuilder parametersBuilder = new ChooserSettingsBuilder(settings);

        // The decode_prefer_aac key wins when it is set; otherwise prefer_aac is read, defaulting
        // to false.
        if (Prefs.getBoolean("decode_prefer_aac", Prefs.getBoolean("prefer_aac", false))) {
            parametersBuilder.preferredAudioMimeTypes = SubtitleList.of(new String[]{"audio/mp4a-latm"});
        }
        parametersBuilder.applyPreference(Prefs.getTrackPreference());

        // Tunneling is on only when decode tunneling is enabled and the render mode is 0.
        parametersBuilder.tunneling = PlayerSettings.isDecodeTunnel() && PlayerSettings.getRenderMode() == 0;
        parametersBuilder.allowExceeding = false;

        mediaPlayer.setSettings(new ChooserSettings(parametersBuilder));

        // The value passed here is the one setRepeatMode stores, so choosers built later start
        // with the current setting.
        com.bumptech.glide.d_2.C(mediaPlayer, currentIndex);
        items.add(mediaPlayer);
        return mediaPlayer;
    }

    public PlaylistState() {
        this(-1);
    }

    public PlaylistState(int a) {
        this.items = new ArrayList<>(2);
        this.currentIndex = a;
    }

    public Item getCurrentItem() {
        return isValidIndex(currentIndex)
                ? ((PlaylistEntry) items.get(currentIndex)).mediaItem
                : null;
    }

    public static ArrayList wrapItems(List mediaItems) {
        ArrayList windowHolders = new ArrayList<>(mediaItems.size());
        for (int i = 0; i < mediaItems.size(); ++i) {
            Item item = (Item) mediaItems.get(i);
            windowHolders.add(new PlaylistEntry(item));
        }
        return windowHolders;
    }

    /**
     * Rejects the -1 sentinel and any index at or past the list size.
     */
    public boolean isValidIndex(int index) {
        return index >= 0 && index < items.size();
    }

    /**
     * An empty list resets to -1 and an unset index becomes 0 before the other arguments matter;
     * with b set, the given index is clamped to the list bounds; otherwise an index at or past
     * from moves by to - (from - currentIndex). Example: index 5, currentIndex 2, from 3, to 4
     * gives 5 + (4 - 1) = 8.
     */
    public void updateIndex(int currentIndex, int from, int to, boolean b) {
        int size = from - currentIndex;
        if (items.isEmpty()) {
            this.currentIndex = -1;
            return;
        }

        if (this.currentIndex == -1) {
            this.currentIndex = 0;
            return;
        }

        if (b) {
            this.currentIndex = (int) AppConstants.clamp(currentIndex, 0, items.size() - 1);
            return;
        }

        if (this.currentIndex >= from) {
            this.currentIndex = this.currentIndex + (to - size);
        }
    }
}
