/*
 * Inflates the profile page and gathers its rows and blocks into a DetailScrollBinding by
 * position. Each clickable view gets an ActionClickListener with its own index from 0 to 13, which
 * selects the action. On view setup and on every resume, refreshContent starts a network load of
 * the latest history entry, tagged with a new refreshCounter value. It also either requests the
 * signed-in profile or clears the header. refreshContent does nothing until binding exists.
 */
package app.settings;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.solreza.app.R;
import com.solreza.app.ui.activity.VideoActivity;

import activityresult.ActivityResult;
import activityresult.ResultLauncher;
import app.danmaku.SegmentLoadTask;
import app.discovery.ExecutorHolder;
import app.dispatch.ApiEndpoints;
import app.holder.WrapperHolder;
import app.lifecycle.BaseFragment;
import app.ui.binding.DetailScrollBinding;
import app.ui.binding.MixedBinding;
import app.video.ApiHelper;
import app.video.CommunityApi;
import app.video.PlayerActionConsumer;
import result.ResultContract;

/**
 * The profile tab of the home screen: the signed-in user with the worn badge, a "continue
 * watching" card for the latest history entry, and the rows that open history, favourites,
 * downloads, messages, the community tab, badges, themes, sites, player settings, sharing, the
 * update check and local files.
 */
public class SettingsFragment extends BaseFragment {

    /** The views of this page; null until the view is created. */
    public DetailScrollBinding binding;
    /**
     * Counts the refreshes; a history result that comes back for an older refresh is dropped by
     * HistoryRefreshTask.
     */
    public int refreshCounter;
    /** Starts the file browser (entry 12); the file picked there opens in the video screen. */
    public final ResultLauncher filePicker = registerForActivityResult(new ResultContract(4), result -> {
        ActivityResult picked = (ActivityResult) result;
        Intent data = picked.data;
        if (picked.resultCode == -1 && data != null && data.getData() != null) {
            // -1 is Android's RESULT_OK. Only a result with a non-null Uri plays, and only the
            // Uri's path is passed on.
            VideoActivity.startLocal(b0(), data.getData().getPath());
        }
    });

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_setting, container, false);
        // The arguments are positional, so their order must match DetailScrollBinding's
        // constructor. Rows are wrapped by row and blocks by block.
        binding = new DetailScrollBinding((NestedScrollView) root,
                row(root, R.id.setting_profile), row(root, R.id.setting_history),
                (ShapeableImageView) root.findViewById(R.id.setting_avatar), row(root, R.id.setting_keep),
                row(root, R.id.setting_download), row(root, R.id.setting_message),
                (TextView) root.findViewById(R.id.setting_history_action),
                (TextView) root.findViewById(R.id.setting_history_subtitle),
                (ImageView) root.findViewById(R.id.setting_history_icon),
                (TextView) root.findViewById(R.id.setting_history_caption),
                (LinearLayout) root.findViewById(R.id.setting_details), block(root, R.id.setting_details),
                (ImageView) root.findViewById(R.id.setting_badge_image), block(root, R.id.setting_share),
                block(root, R.id.setting_update), block(root, R.id.setting_file),
                (LinearLayout) root.findViewById(R.id.setting_footer),
                (TextView) root.findViewById(R.id.setting_nickname),
                (TextView) root.findViewById(R.id.setting_note), row(root, R.id.setting_community),
                row(root, R.id.setting_badge), row(root, R.id.setting_theme), row(root, R.id.setting_site),
                row(root, R.id.setting_player));
        return binding;
    }

    /** A row of the page: a LinearLayout held as the payload of a MixedBinding. */
    private static MixedBinding row(View root, int id) {
        // The MixedBinding only wraps the found view; getRoot is what bindListeners sets click
        // listeners on.
        return new MixedBinding(root.findViewById(id), 1);
    }

    /** A block of the page whose view is kept as the WrapperHolder's delegate. */
    private static WrapperHolder block(View root, int id) {
        // Only the delegate is used here; bindListeners casts it back to View to set a listener.
        WrapperHolder holder = new WrapperHolder(0, false);
        holder.delegate = root.findViewById(id);
        return holder;
    }

    @Override
    public void setupViews() {
        refreshContent(false);
    }

    @Override
    public void bindListeners() {
        // Each index is fixed to one view, so moving a listener to another view changes what that
        // view does.
        DetailScrollBinding b = binding;
        b.imageRow.getRoot().setOnClickListener(new ActionClickListener(this, 0));
        b.statsRow.getRoot().setOnClickListener(new ActionClickListener(this, 1));
        b.actionsRow.getRoot().setOnClickListener(new ActionClickListener(this, 2));
        b.titleText.setOnClickListener(new ActionClickListener(this, 3));
        b.extraRowA.getRoot().setOnClickListener(new ActionClickListener(this, 4));
        b.extraRowB.getRoot().setOnClickListener(new ActionClickListener(this, 5));
        b.extraRowC.getRoot().setOnClickListener(new ActionClickListener(this, 6));
        b.extraRowD.getRoot().setOnClickListener(new ActionClickListener(this, 7));
        b.headerRow.getRoot().setOnClickListener(new ActionClickListener(this, 8));
        b.extraRowE.getRoot().setOnClickListener(new ActionClickListener(this, 9));
        ((View) b.primaryBlock.delegate).setOnClickListener(new ActionClickListener(this, 10));
        ((View) b.secondaryBlock.delegate).setOnClickListener(new ActionClickListener(this, 11));
        ((View) b.tertiaryBlock.delegate).setOnClickListener(new ActionClickListener(this, 12));
        b.infoRow.getRoot().setOnClickListener(new ActionClickListener(this, 13));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first refresh comes from setupViews; later resumes refresh only once the view
        // exists.
        if (binding != null) {
            refreshContent(false);
        }
    }

    /**
     * Reloads the profile (when signed in; signed out, the header's nickname, note and badge are
     * cleared) and the latest history entry for the current user; with autoPlay the history entry
     * is then played.
     */
    public final void refreshContent(boolean autoPlay) {
        if (binding == null) {
            return;
        }
        // The new generation goes to SegmentLoadTask so that an older refresh's history result can
        // be told apart and dropped.
        int generation = ++refreshCounter;
        int userId = ApiEndpoints.currentConfigId();
        // The history load starts whether or not the user is signed in.
        ExecutorHolder.executeNetwork(new SegmentLoadTask(this, userId, binding, generation, autoPlay));
        if (ApiHelper.isLoggedIn()) {
            // The profile consumer is given noteText to fill. The other consumer is passed as the
            // request's second handler.
            CommunityApi.get("/api/me", new UserProfileConsumer(this, binding.noteText, 1),
                    new PlayerActionConsumer(0));
        } else {
            // Signed out, the footnote and note texts are emptied and the badge image is hidden.
            binding.footnoteText.setText("");
            binding.noteText.setText("");
            binding.badgeImage.setVisibility(View.GONE);
        }
    }

    /** Converts density-independent pixels to pixels for this page's display. */
    public final int dpToPx(int dp) {
        // Example: at density 2.75, 8 dp gives Math.round(22.0) = 22 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
