/*
 * Dialog listing the player's current tracks of one trackType and offering search, choose-file and
 * settings buttons. createBinding inflates dialog_track and checks each required view.
 * onSetupViews hands the three buttons to TrackPanelClickListener with actions 0, 1 and 2.
 * onViewsReady fills the list from player.player.getCurrentTracks() and sets button visibility
 * from trackType and the pause state. trackType, player and subtitleView are public fields that
 * onViewsReady and the click handlers read, so they must be set before the views are built.
 */
package app.dialog;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.ui.SubtitleView;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.bean.Track;
import com.solreza.app.ui.custom.CustomRecyclerView;

import app.callback3.UiTaskRunner;
import app.callbacks.ComponentHolder;
import app.databinding.DialogTrackBinding;
import app.discovery.DisplayUtils;
import app.fragment.ActivityLauncher;
import fragments.FragmentBase;
import media.Format;
import app.media.session.GridSpacingItemDecoration;
import app.playback.PlaybackController;
import result.ResultContract;
import app.ui.adapter.MultiTypeAdapter;
import logging.Logger;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public final class TrackSelectionFragment extends BaseDialogFragment {
    public DialogTrackBinding binding;
    /**
     * Counted from 1: onViewsReady indexes select_track at trackType - 1, so 3 reads element 2,
     * and 0 or a value past the array's end throws ArrayIndexOutOfBoundsException.
     */
    public int trackType;
    public PlaybackController player;
    public SubtitleView subtitleView;
    /**
     * Registration happens in a field initializer, which runs during construction, before the
     * fragment is created, as registerForActivityResult requires.
     */
    public final ActivityLauncher trackPicker = (ActivityLauncher)this.registerForActivityResult(new ResultContract(4), new CallbackDispatcher(this, 10));
    /**
     * Holds the Track rows; onViewsReady appends to its items list and then calls refresh before
     * attaching it.
     */
    public final MultiTypeAdapter trackAdapter = new MultiTypeAdapter(this);
    public final ComponentHolder nameFormatter;

    public TrackSelectionFragment() {
        // Application resources are used because a fragment has no context of its own while it is
        // being constructed.
        Resources resources = App.application.getResources();
        this.nameFormatter = new ComponentHolder(resources);
    }

    // Shows this dialog unless one is already attached to the host
    public final void showOnce(FragmentActivity host) {
        // Any attached TrackSelectionFragment blocks showing, not only this instance, so a dialog
        // for a different trackType is also held back.
        List<FragmentBase> entries = host.x0().getFragments();

        for(FragmentBase entry : entries) {
            if (entry instanceof TrackSelectionFragment) {
                return;
            }
        }

        this.show(host.x0(), (String)null);
    }

    /** The screen this dialog was shown over; the search and settings sheets open in its fragment manager. */
    public final FragmentActivity getParentSheet() {
        return requireActivity();
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup group) {
        View root = inflater.inflate(com.solreza.app.R.layout.dialog_track, group, false);
        // viewId is moved to the next id before each lookup, so if a lookup yields null, the
        // message below names that view.
        int viewId = com.solreza.app.R.id.choose;
        AppCompatImageView chooseView = (AppCompatImageView)com.bumptech.glide.f_2.i(root, com.solreza.app.R.id.choose);
        if (chooseView != null) {
            viewId = com.solreza.app.R.id.recycler;
            CustomRecyclerView recyclerView = (CustomRecyclerView)com.bumptech.glide.f_2.i(root, com.solreza.app.R.id.recycler);
            if (recyclerView != null) {
                viewId = com.solreza.app.R.id.search;
                AppCompatImageView searchView = (AppCompatImageView)com.bumptech.glide.f_2.i(root, com.solreza.app.R.id.search);
                if (searchView != null) {
                    viewId = com.solreza.app.R.id.setting;
                    AppCompatImageView settingView = (AppCompatImageView)com.bumptech.glide.f_2.i(root, com.solreza.app.R.id.setting);
                    if (settingView != null) {
                        viewId = com.solreza.app.R.id.title;
                        MaterialTextView titleView = (MaterialTextView)com.bumptech.glide.f_2.i(root, com.solreza.app.R.id.title);
                        if (titleView != null) {
                            // The binding is stored and returned only when all five views were
                            // found.
                            this.binding = new DialogTrackBinding((LinearLayoutCompat)root, chooseView, recyclerView, searchView, settingView, titleView, 9);
                            return this.binding;
                        }
                    }
                }
            }
        }

        // On a missing view the error is logged and null is returned instead of throwing, leaving
        // binding unset.
        String prefix = "Missing required view with ID: ";
        StringBuilder builder = new StringBuilder(prefix);
        String resourceName = root.getResources().getResourceName(viewId);
        builder.append(resourceName);
        String message = builder.toString();
        Logger.error(message);
        return null;
    }

    @Override
    public final void onSetupViews() {
        // Action codes 0, 1 and 2 select the search, choose and settings branches of
        // TrackPanelClickListener.
        TrackPanelClickListener searchListener = new TrackPanelClickListener(this, 0);
        AppCompatImageView searchButton = (AppCompatImageView)this.binding.searchView;
        searchButton.setOnClickListener(searchListener);
        TrackPanelClickListener chooseListener = new TrackPanelClickListener(this, 1);
        AppCompatImageView chooseButton = (AppCompatImageView)this.binding.chooseView;
        chooseButton.setOnClickListener(chooseListener);
        TrackPanelClickListener settingListener = new TrackPanelClickListener(this, 2);
        AppCompatImageView settingButton = (AppCompatImageView)this.binding.settingView;
        settingButton.setOnClickListener(settingListener);
    }

    @Override
    public final void onViewsReady() {
        ((CustomRecyclerView)this.binding.recyclerView).setItemAnimator(null);
        ((CustomRecyclerView)this.binding.recyclerView).setHasFixedSize(true);
        CustomRecyclerView recyclerView = (CustomRecyclerView)this.binding.recyclerView;
        ArrayList tracks = new ArrayList();
        List groups = this.player.player.getCurrentTracks().a;

        // Collect every format of the groups matching this dialog's track type
        for(int groupIndex = 0; groupIndex < groups.size(); ++groupIndex) {
            g1.e3_2 group = (g1.e3_2)groups.get(groupIndex);
            // Only groups whose b.c equals trackType contribute. For each index below group.a, a
            // Track is built from group.a(index), labelled by nameFormatter, with its selected
            // flag taken from group.c at the same index.
            if (group.b.c == this.trackType) {
                for(int formatIndex = 0; formatIndex < group.a; ++formatIndex) {
                    Format format = group.a(formatIndex);
                    ComponentHolder formatter = this.nameFormatter;
                    String name = formatter.getTrackLabel(format);
                    Track track = new Track(this.trackType, name, android.support.v4.media.session.b_2.h(format));
                    track.setSelected(group.c[formatIndex]);
                    tracks.add(track);
                }
            }
        }

        MultiTypeAdapter adapter = this.trackAdapter;
        ((ArrayList)adapter.items).addAll(tracks);
        adapter.refresh();
        recyclerView.setAdapter(adapter);
        ((CustomRecyclerView)this.binding.recyclerView).addItemDecoration(new GridSpacingItemDecoration(1, 16));
        ((CustomRecyclerView)this.binding.recyclerView).post(new UiTaskRunner(this, 17));
        CustomRecyclerView trackList = (CustomRecyclerView)this.binding.recyclerView;
        int listVisibility;
        // 8 is View.GONE and 0 is View.VISIBLE, so an empty track list is removed from the layout.
        if (((ArrayList)adapter.items).size() == 0) {
            listVisibility = 8;
        } else {
            listVisibility = 0;
        }

        trackList.setVisibility(listVisibility);
        AppCompatImageView searchButton = (AppCompatImageView)this.binding.searchView;
        int hidden = 8;
        int searchVisibility;
        // Search and choose appear only for trackType 3 while the player is paused; for example,
        // trackType 3 during playback hides both.
        if (this.trackType == 3 && this.player.isPaused()) {
            searchVisibility = 0;
        } else {
            searchVisibility = 8;
        }

        searchButton.setVisibility(searchVisibility);
        AppCompatImageView chooseButton = (AppCompatImageView)this.binding.chooseView;
        int chooseVisibility;
        if (this.trackType == 3 && this.player.isPaused()) {
            chooseVisibility = 0;
        } else {
            chooseVisibility = 8;
        }

        chooseButton.setVisibility(chooseVisibility);
        AppCompatImageView settingButton = (AppCompatImageView)this.binding.settingView;
        int settingVisibility;
        // Settings shows only for trackType 1, 2 or 3, the values TrackPanelClickListener has
        // sheets for; any other value hides it.
        if (this.trackType != 1 && this.trackType != 2 && this.trackType != 3) {
            settingVisibility = hidden;
        } else {
            settingVisibility = 0;
        }

        settingButton.setVisibility(settingVisibility);
        MaterialTextView titleView = (MaterialTextView)this.binding.titleView;
        // For example, trackType 1 reads element 0 of select_track as the title.
        String title = DisplayUtils.getStringArray2(com.solreza.app.R.array.select_track)[this.trackType - 1];
        titleView.setText(title);
    }
}
