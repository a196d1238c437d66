/*
 * Gathers references to the views of a detail screen, passed in already inflated: lists, a player
 * view, text labels, an input field, rows and containers. The constructor stores each argument
 * once in a final field, so one instance maps one inflated layout. getRoot returns the
 * RelativeLayout root. Two fields, actionsPanel and transport, hold bindings rather than views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.ui.custom.ProgressLayout;

import app.ui.binding.PlayerControlsBinding;

/**
 * Nothing is inflated or looked up here; whoever builds an instance must already hold every view,
 * and the binding keeps all of them reachable for as long as it is referenced.
 */
public final class DetailScreenBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final MaterialTextView actionButton;

    @NonNull
    public final LinearLayoutCompat actionControls;

    /**
     * This field holds a binding, not a view: its views are reached through its own fields, and
     * its layout through its getRoot.
     */
    @NonNull
    public final PanelBinding actionsPanel;

    @NonNull
    public final LinearLayoutCompat actionsRow;

    @NonNull
    public final View anchor;

    @NonNull
    public final FrameLayout appFrame;

    @NonNull
    public final ImageView backgroundImage;

    /**
     * This is the only editable field; the rest are text, image, list, player or container views.
     */
    @NonNull
    public final AppCompatEditText commandInput;

    @NonNull
    public final MaterialTextView commandText;

    @NonNull
    public final ImageView commandTextButton;

    @NonNull
    public final LinearLayoutCompat commandsRow;

    @NonNull
    public final View connector;

    @NonNull
    public final LinearLayoutCompat sortRow;

    @NonNull
    public final ImageView sortToggle;

    @NonNull
    public final MaterialTextView sortName;

    @NonNull
    public final LinearLayoutCompat tagContainer;

    @NonNull
    public final LinearLayoutCompat detailsRow;

    @NonNull
    public final LinearLayoutCompat statusRow;

    @NonNull
    public final MaterialTextView statusLabel;

    @NonNull
    public final MaterialTextView coverText;

    @NonNull
    public final MaterialTextView imageText;

    @NonNull
    public final MaterialTextView sectionText;

    @NonNull
    public final LinearLayoutCompat tagRow;

    /**
     * listView, gridView, secondaryListView and sectionListView are four separate RecyclerViews,
     * and each shows nothing until it has its own adapter and layout manager.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RecyclerView gridView;

    @NonNull
    public final FrameLayout loadingFrame;

    @NonNull
    public final MaterialTextView progressLiveLabel;

    @NonNull
    public final MaterialTextView progressRingLabel;

    @NonNull
    public final AppCompatImageView moreIcon;

    @NonNull
    public final MaterialTextView infoLinesText;

    @NonNull
    public final MaterialTextView infoTitleText;

    /**
     * A media3 PlayerView renders nothing until a player is set on it.
     */
    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final AppCompatImageView primaryButton;

    @NonNull
    public final ComponentWrapper primaryLabel;

    @NonNull
    public final ProgressLayout primaryMetric;

    @NonNull
    public final RecyclerView secondaryListView;

    @NonNull
    public final MaterialTextView secondarySectionText;

    @NonNull
    public final RecyclerView sectionListView;

    @NonNull
    public final MaterialTextView sectionLiveLabel;

    @NonNull
    public final MaterialTextView sectionTitleText;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final LinearLayoutCompat shortcutRow;

    /**
     * A NestedScrollView may hold only one direct child, so several scrolling views must share one
     * container inside it.
     */
    @NonNull
    public final NestedScrollView textScroll;

    @NonNull
    public final MaterialTextView textSubtitle;

    @NonNull
    public final View topSpacer;

    /**
     * The refresh spinner stays visible until the code handling the pull calls
     * setRefreshing(false).
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final FrameLayout trackView;

    /**
     * This is another nested binding, typed PlayerControlsBinding; like actionsPanel, its views
     * are reached through its fields and getRoot.
     */
    @NonNull
    public final PlayerControlsBinding transport;

    /**
     * Many parameters share a type (MaterialTextView, LinearLayoutCompat, RecyclerView,
     * FrameLayout, ImageView, View). Two of them swapped at a call site still compile and bind the
     * wrong views, so the argument order must match this list exactly.
     */
    public DetailScreenBinding(
            @NonNull RelativeLayout rootView,
            @NonNull MaterialTextView actionButton,
            @NonNull LinearLayoutCompat actionControls,
            @NonNull PanelBinding actionsPanel,
            @NonNull LinearLayoutCompat actionsRow,
            @NonNull View anchor,
            @NonNull FrameLayout appFrame,
            @NonNull ImageView backgroundImage,
            @NonNull AppCompatEditText commandInput,
            @NonNull MaterialTextView commandText,
            @NonNull ImageView commandTextButton,
            @NonNull LinearLayoutCompat commandsRow,
            @NonNull View connector,
            @NonNull LinearLayoutCompat sortRow,
            @NonNull ImageView sortToggle,
            @NonNull MaterialTextView sortName,
            @NonNull LinearLayoutCompat tagContainer,
            @NonNull LinearLayoutCompat detailsRow,
            @NonNull LinearLayoutCompat statusRow,
            @NonNull MaterialTextView statusLabel,
            @NonNull MaterialTextView coverText,
            @NonNull MaterialTextView imageText,
            @NonNull MaterialTextView sectionText,
            @NonNull LinearLayoutCompat tagRow,
            @NonNull RecyclerView listView,
            @NonNull RecyclerView gridView,
            @NonNull FrameLayout loadingFrame,
            @NonNull MaterialTextView progressLiveLabel,
            @NonNull MaterialTextView progressRingLabel,
            @NonNull AppCompatImageView moreIcon,
            @NonNull MaterialTextView infoLinesText,
            @NonNull MaterialTextView infoTitleText,
            @NonNull PlayerView playerView,
            @NonNull AppCompatImageView primaryButton,
            @NonNull ComponentWrapper primaryLabel,
            @NonNull ProgressLayout primaryMetric,
            @NonNull RecyclerView secondaryListView,
            @NonNull MaterialTextView secondarySectionText,
            @NonNull RecyclerView sectionListView,
            @NonNull MaterialTextView sectionLiveLabel,
            @NonNull MaterialTextView sectionTitleText,
            @NonNull AppCompatImageView shareIcon,
            @NonNull LinearLayoutCompat shortcutRow,
            @NonNull NestedScrollView textScroll,
            @NonNull MaterialTextView textSubtitle,
            @NonNull View topSpacer,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull FrameLayout trackView,
            @NonNull PlayerControlsBinding transport) {
        // Each argument is stored as given, with no check. @NonNull guides tools such as lint but
        // is not enforced at run time, so a null passed here shows up only later, when that field
        // is used.
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.actionControls = actionControls;
        this.actionsPanel = actionsPanel;
        this.actionsRow = actionsRow;
        this.anchor = anchor;
        this.appFrame = appFrame;
        this.backgroundImage = backgroundImage;
        this.commandInput = commandInput;
        this.commandText = commandText;
        this.commandTextButton = commandTextButton;
        this.commandsRow = commandsRow;
        this.connector = connector;
        this.sortRow = sortRow;
        this.sortToggle = sortToggle;
        this.sortName = sortName;
        this.tagContainer = tagContainer;
        this.detailsRow = detailsRow;
        this.statusRow = statusRow;
        this.statusLabel = statusLabel;
        this.coverText = coverText;
        this.imageText = imageText;
        this.sectionText = sectionText;
        this.tagRow = tagRow;
        this.listView = listView;
        this.gridView = gridView;
        this.loadingFrame = loadingFrame;
        this.progressLiveLabel = progressLiveLabel;
        this.progressRingLabel = progressRingLabel;
        this.moreIcon = moreIcon;
        this.infoLinesText = infoLinesText;
        this.infoTitleText = infoTitleText;
        this.playerView = playerView;
        this.primaryButton = primaryButton;
        this.primaryLabel = primaryLabel;
        this.primaryMetric = primaryMetric;
        this.secondaryListView = secondaryListView;
        this.secondarySectionText = secondarySectionText;
        this.sectionListView = sectionListView;
        this.sectionLiveLabel = sectionLiveLabel;
        this.sectionTitleText = sectionTitleText;
        this.shareIcon = shareIcon;
        this.shortcutRow = shortcutRow;
        this.textScroll = textScroll;
        this.textSubtitle = textSubtitle;
        this.topSpacer = topSpacer;
        this.swipeRefresh = swipeRefresh;
        this.trackView = trackView;
        this.transport = transport;
    }

    /**
     * Returns the RelativeLayout passed first, which is the view to attach, for example as an
     * activity's content view.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
