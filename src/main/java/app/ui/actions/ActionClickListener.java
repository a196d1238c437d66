/*
 * Routes a click to one of many screen actions, chosen by an integer kind fixed at construction,
 * so that one listener class serves the crash screen, comment replies, downloads, live channels,
 * the file picker, search, favourites, sites, filters and episode sheets. Each branch casts target
 * to its host screen, adapter, sheet or dialog and casts payload to the clicked item, then calls
 * into that host to navigate, start an activity or update state. The kind must match the types
 * passed in, or the casts throw ClassCastException at click time. Kinds 0 to 28 each have their
 * own branch, and any other value, negative ones included, falls to the episode grid branch.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.solreza.app.R;
import com.solreza.app.bean.Channel;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.Device;
import com.solreza.app.bean.EpgData;
import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Flag;
import com.solreza.app.bean.Group;
import com.solreza.app.bean.Keep;
import com.solreza.app.bean.Live;
import com.solreza.app.bean.Parse;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;
import com.solreza.app.bean.Value;
import com.solreza.app.bean.Vod;
import com.solreza.app.bean.Word;
import com.solreza.app.ui.activity.AnnouncementDetailActivity;
import com.solreza.app.ui.activity.DownloadActivity;
import com.solreza.app.ui.activity.DownloadDetailActivity;
import com.solreza.app.ui.activity.FileActivity;
import com.solreza.app.ui.activity.FolderActivity;
import com.solreza.app.ui.activity.KeepActivity;
import com.solreza.app.ui.activity.LiveActivity;
import com.solreza.app.ui.activity.LoginActivity;
import com.solreza.app.ui.activity.PostDetailActivity;
import com.solreza.app.ui.activity.ProfileCenterActivity;
import com.solreza.app.ui.activity.SearchActivity;
import com.solreza.app.ui.activity.VideoActivity;
import com.solreza.app.ui.custom.CustomViewPager;

import app.crash.CrashHelper;
import app.crash.config.CrashReport;
import app.dialog.BaseDialogFragment;
import app.dialog.LiveDialog;
import app.dialog.SearchDialog;
import app.dialog.SiteDialog;
import app.dispatch.ApiEndpoints;
import app.dispatch.SiteRegistry;
import app.callback2.ResultHandler;
import app.lifecycle.BaseFragment;
import app.settings.FilterHost;
import app.settings.PreferenceEditor;
import app.settings.SearchFragment;
import app.settings.SocialFragment;
import app.site.SiteChangeListener;
import app.callback3.ActionTask;
import app.callback3.HistoryKey;
import app.callback3.KeepRefreshRunnable;
import app.callback3.ScrollToPositionRunnable;
import app.ui.adapter.BaseItemAdapter;
import app.ui.adapter.DeviceHistoryAdapter;
import app.ui.adapter.DeviceCallback;
import app.ui.adapter.FilterAdapter;
import app.ui.adapter.HomeAdapter;
import app.ui.adapter.HomeSection;
import app.ui.adapter.KeepAdapter;
import app.ui.adapter.LiveChannelAdapter;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.adapter.ParseCallback;
import app.ui.adapter.SiteAdapter;
import app.ui.adapter.TimelineWindows;
import app.ui.adapter.VodAdapter;
import app.ui.adapter.VodAdapter3;
import app.ui.adapter.VodResultAdapter;
import app.ui.sheet.EpisodeGridSheet;
import app.ui.sheet.EpisodeListSheet;
import app.video.ApiHelper;
import app.video.CommunityApi;
import app.video.PlayerActionConsumer;
import app.vod.VodDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch that onClick runs; it is fixed at construction.
     */
    public final int kind;
    /**
     * The host screen, adapter, sheet or dialog that the branch acts on; its runtime type must
     * match what the branch for this kind casts it to.
     */
    public final Object target;
    /**
     * The clicked item, cast by each branch to a report, JSON object, list, key, path, channel or
     * other bean.
     */
    public final Object payload;

    public ActionClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Only kind 14 uses this, as the position while it searches the type list from the start.
        int index = 0;
        switch (kind) {
            case 0 -> {
                DefaultErrorActivity host = (DefaultErrorActivity) this.target;
                CrashReport item = (CrashReport) payload;
                CrashHelper.restartApplication(host, item);
            }
            case 1 -> {
                AnnouncementDetailActivity host = (AnnouncementDetailActivity) this.target;
                JsonObject item = (JsonObject) payload;
                // Guests are sent to login. A logged-in user gets the reply bar aimed at this
                // comment, with its id as the parent and its user_id as the target, the nickname
                // in both the label and the hint, and focus on the input so typing can start.
                if (!ApiHelper.isLoggedIn()) {
                    LoginActivity.start(host);
                } else {
                    host.replyParentId = AnnouncementDetailActivity.optInt(item, "id");
                    host.replyTargetId = AnnouncementDetailActivity.optInt(item, "user_id");
                    host.binding.replyLabel.setText("回复 @" + AnnouncementDetailActivity.optString(item, "nickname"));
                    host.binding.replyBar.setVisibility(View.VISIBLE);
                    host.binding.replyInput.setHint("回复 @" + AnnouncementDetailActivity.optString(item, "nickname"));
                    host.binding.replyInput.requestFocus();
                }
            }
            case 2 -> {
                DownloadActivity host = (DownloadActivity) this.target;
                List items = (List) payload;
                // Each selected key is removed through its h field, and the list is refreshed once
                // after all removals; an empty list only refreshes.
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    host.downloadManager.remove(((HistoryKey) iterator.next()).h);
                }
                host.refreshList();
            }
            case 3 -> {
                DownloadActivity host = (DownloadActivity) this.target;
                HistoryKey item = (HistoryKey) payload;
                String showName = item.i;
                boolean completed = host.showCompleted;
                // The show name goes in the "show" extra, and the host's showCompleted flag goes
                // in "completed".
                host.startActivity(new Intent(host, DownloadDetailActivity.class).putExtra("show", showName).putExtra("completed", completed));
            }
            case 4 -> {
                DownloadDetailActivity host = (DownloadDetailActivity) this.target;
                String path = (String) payload;
                VideoActivity.startLocal(host, Uri.parse(path).getPath());
            }
            case 5 -> {
                PostDetailActivity host = (PostDetailActivity) this.target;
                JsonObject item = (JsonObject) payload;
                // This follows the same flow as kind 1, but the nickname is also kept on the host
                // in replyNickname.
                if (!ApiHelper.isLoggedIn()) {
                    LoginActivity.start(host);
                } else {
                    host.replyCommentId = PostDetailActivity.optInt(item, "id");
                    host.replyUserId = PostDetailActivity.optInt(item, "user_id");
                    host.replyNickname = PostDetailActivity.optString(item, "nickname");
                    host.binding.replyBar.setVisibility(View.VISIBLE);
                    host.binding.replyText.setText("回复 @" + host.replyNickname);
                    host.binding.input.setHint("回复 @" + host.replyNickname);
                    host.binding.input.requestFocus();
                }
            }
            case 6 -> {
                ProfileCenterActivity host = (ProfileCenterActivity) this.target;
                JsonObject item = (JsonObject) payload;
                // Under the "videos" filter the record opens its video directly; under every other
                // filter the post is fetched first.
                if (host.currentFilter.equals("videos")) {
                    VideoActivity.startFromProfile(host,
                            ProfileCenterActivity.optString(item, "site_key"),
                            ProfileCenterActivity.optString(item, "vod_id"),
                            ProfileCenterActivity.optString(item, "anime_name"),
                            ProfileCenterActivity.optInt(item, "id"));
                } else {
                    // Under "replies" the item is a reply, so its post_id is used; under the other
                    // filters the item's own id is used. The number and "/api/posts/" go through
                    // c_2.k, and the response goes to ResultHandler kind 8 with the host and the
                    // item.
                    CommunityApi.get(
                            kotlin.collections.c_2.k(
                                    host.currentFilter.equals("replies")
                                            ? ProfileCenterActivity.optInt(item, "post_id")
                                            : ProfileCenterActivity.optInt(item, "id"),
                                    "/api/posts/"),
                            new ResultHandler(host, item, 8),
                            new PlayerActionConsumer(0));
                }
            }
            case 7 -> {
                LiveChannelAdapter host = (LiveChannelAdapter) this.target;
                Channel item = (Channel) payload;
                LiveActivity live = host.activity;
                // This branch plays the tapped channel within the current group when the channel
                // is not selected, is not the current channel, is not in the current group, or has
                // no entries in the list at dataSource.lineIndex. Example: with B playing, tapping
                // A plays A. Tapping the current, selected channel again opens its entry list
                // instead.
                if (item.getData(live.dataSource.lineIndex).getList().isEmpty()
                        || !item.isSelected()
                        || ((live.currentChannel == null || !live.currentChannel.equals(item))
                        || !live.currentChannel.getGroup().equals(live.currentGroup))) {
                    Group g = live.currentGroup;
                    // When there is no current group, nothing is played.
                    if (g != null) {
                        live.presenter.playChannel(item.group(g));
                    }
                } else {
                    Channel current = live.currentChannel;
                    // The second branch checks the current channel again and also needs a
                    // non-empty channel adapter; if any check fails, the click does nothing.
                    if (current != null
                            && !current.getData(live.dataSource.lineIndex).getList().isEmpty()
                            && live.channelAdapter.items.size() != 0
                            && (live.currentChannel != null && live.currentChannel.equals(item))
                            && live.currentChannel.getGroup().equals(live.currentGroup)) {
                        RecyclerView rv = (RecyclerView) live.channelListViews.dataList;
                        int pos = item.getData(live.dataSource.lineIndex).getSelected();
                        // The scroll to the selected entry is posted, so it runs after the work
                        // already queued on the view, by which time the visibility changes below
                        // have been applied.
                        rv.post(new ScrollToPositionRunnable(rv, pos, 0));
                        ((RecyclerView) live.channelListViews.dataList).setVisibility(View.VISIBLE);
                        ((RecyclerView) live.channelListViews.groupList).setVisibility(View.GONE);
                        ((RecyclerView) live.channelListViews.channelList).setVisibility(View.GONE);
                    }
                }
            }
            case 8 -> {
                DeviceHistoryAdapter host = (DeviceHistoryAdapter) this.target;
                // The adapter's owner is cast through BaseDialogFragment to DeviceCallback, so it
                // must be both; the chosen device goes to its onSelected.
                Device item = (Device) payload;
                ((DeviceCallback) (BaseDialogFragment) host.owner).onSelected(item);
            }
            case 9 -> {
                LiveChannelAdapter host = (LiveChannelAdapter) this.target;
                EpgData item = (EpgData) payload;
                // Programme entries in the future are ignored. Earlier entries start catch-up and
                // are passed the player's current position.
                if (!item.isFuture()) {
                    LiveActivity live = host.activity;
                    live.presenter.playCatchup(item, live.playerHolder.video.player.getCurrentPosition());
                }
            }
            case 10 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) this.target;
                File item = (File) payload;
                FileActivity activity = (FileActivity) host.host;
                // A directory is opened inside the picker. A file ends the picker with RESULT_OK
                // and a file URI as the intent data, so the caller receives the chosen file.
                if (item.isDirectory()) {
                    activity.openDirectory(item);
                } else {
                    activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(item)));
                    activity.finish();
                }
            }
            case 11 -> {
                VodAdapter3 host = (VodAdapter3) this.target;
                Flag item = (Flag) payload;
                VideoActivity activity = host.activity;
                // resumeOnReady is set before the presenter switches flag, so it is already set
                // whatever the presenter does next; kind 19 does the same before switching vod.
                activity.resumeOnReady = true;
                activity.presenter.selectFlag(item, false);
            }
            case 12 -> {
                LiveChannelAdapter host = (LiveChannelAdapter) this.target;
                Group item = (Group) payload;
                host.activity.selectGroup(item);
            }
            case 13 -> {
                VodAdapter host = (VodAdapter) this.target;
                Vod item = (Vod) payload;
                host.listener.onItemClick(item);
            }
            case 14 -> {
                HomeAdapter host = (HomeAdapter) this.target;
                HomeSection item = (HomeSection) payload;
                FilterHost main = host.fragment;
                String typeId = item.typeId;
                // The home adapter's fragment is the home page, whose type list and pager move.
                FilterHost categoryFragment = main;
                // This is a linear search for the first type whose id equals the section's typeId.
                // Example: with types "1" and "2" and typeId "2", it stops at index 1. On a match,
                // the index sets the pager's current item, is selected in the type adapter and is
                // passed to footerText's k0. When nothing matches, nothing changes.
                while (true) {
                    if (index < ((ArrayList) categoryFragment.typeAdapter.items).size()) {
                        if (typeId.equals(((com.solreza.app.bean.Class) ((ArrayList) categoryFragment.typeAdapter.items).get(index)).getTypeId())) {
                            com.solreza.app.bean.Class className = (com.solreza.app.bean.Class) ((ArrayList) categoryFragment.typeAdapter.items).get(index);
                            ((CustomViewPager) categoryFragment.binding.confirmField).setCurrentItem(index);
                            categoryFragment.typeAdapter.selectItem(index);
                            ((RecyclerView) categoryFragment.binding.footerText).k0(index);
                            break;
                        }
                        index++;
                    } else {
                        break;
                    }
                }
            }
            case 15 -> {
                BaseItemAdapter host = (BaseItemAdapter) this.target;
                Vod item = (Vod) payload;
                ((FilterHost) host.fragment).currentEditor().onItemClick(item);
            }
            case 16 -> {
                KeepAdapter host = (KeepAdapter) this.target;
                Keep item = (Keep) payload;
                boolean deleting = host.selectionMode;
                KeepActivity activity = host.activity;
                // In selection mode a tap deletes the favourite and resubmits the whole list, read
                // again from Keep.getVod(), with a KeepRefreshRunnable passed along.
                if (deleting) {
                    item.delete();
                    activity.adapter.submitList(Keep.getVod(), new KeepRefreshRunnable(activity, 1));
                } else {
                    // Otherwise the saved config decides what happens. If no config is found for
                    // the item's cid, the title is searched. If the config is not the current one,
                    // it is loaded first and ActionTask gets the item. If it is current, the video
                    // opens at once.
                    Config config = Config.find(item.getCid());
                    if (config == null) {
                        SearchActivity.startSearch(activity, item.getVodName());
                    } else if (item.getCid() != ApiEndpoints.currentConfigId()) {
                        ApiEndpoints.loadConfig(config, new ActionTask(activity, item, 0));
                    } else {
                        VideoActivity.start(activity, item.getSiteKey(), item.getVodId(), item.getVodName(), item.getVodPic());
                    }
                }
            }
            case 17 -> {
                BaseItemAdapter host = (BaseItemAdapter) this.target;
                Live item = (Live) payload;
                LiveDialog dialog = (LiveDialog) host.dialog;
                // The live source is selected through the dialog's presenter before the dialog
                // closes.
                dialog.presenter.selectLive(item);
                dialog.dismiss();
            }
            case 18 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) this.target;
                // The adapter's host is cast to ParseCallback and must implement it; the chosen
                // parse goes to onParsed.
                Parse item = (Parse) payload;
                ((ParseCallback) (BaseDialogFragment) host.host).onParsed(item);
            }
            case 19 -> {
                VodAdapter3 host = (VodAdapter3) this.target;
                Vod item = (Vod) payload;
                VideoActivity activity = host.activity;
                activity.resumeOnReady = true;
                activity.presenter.switchVod(item, false);
            }
            case 20 -> {
                MultiTypeAdapter host = (MultiTypeAdapter) this.target;
                String item = (String) payload;
                // The text is placed in the search field with the cursor after its last character,
                // so "abc" gets selection 3, and then the search is submitted.
                SearchFragment fragment = (SearchFragment) host.host;
                ((TextInputEditText) fragment.binding.stringValues).setText(item);
                ((TextInputEditText) fragment.binding.stringValues).setSelection(item.length());
                fragment.submitSearch();
            }
            case 21 -> {
                VodResultAdapter host = (VodResultAdapter) this.target;
                Vod item = (Vod) payload;
                BaseFragment fragment = host.fragment;
                // When the "select" argument is true, the screen acts as a picker: the vod's
                // fields go back as extras, with the name sent twice under anime_name and
                // anime_query, and the activity finishes. A missing argument counts as false.
                if (fragment.arguments.getBoolean("select", false)) {
                    fragment.requireActivity().setResult(
                            Activity.RESULT_OK,
                            new Intent()
                                    .putExtra("anime_name", item.getName())
                                    .putExtra("anime_query", item.getName())
                                    .putExtra("anime_pic", item.getPic())
                                    .putExtra("anime_site", item.getSiteKey())
                                    .putExtra("anime_id", item.getId())
                                    .putExtra("anime_intro", item.getContent()));
                    fragment.requireActivity().finish();
                } else {
                    // Otherwise, index sites start a direct search by name, folders open
                    // FolderActivity with Result.folder(item), and anything else opens
                    // VideoActivity.
                    Site site = SiteRegistry.instance.findSite(item.getSiteKey());
                    if (site != null && site.isIndex()) {
                        SearchActivity.startDirectSearch(fragment.requireActivity(), item.getName());
                    } else if (item.isFolder()) {
                        FolderActivity.start(fragment.requireActivity(), item.getSiteKey(), Result.folder(item));
                    } else {
                        VideoActivity.startWithOptions(
                                fragment.requireActivity(),
                                item.getSiteKey(),
                                item.getId(),
                                item.getName(),
                                item.getPic(),
                                null,
                                true);
                    }
                }
            }
            case 22 -> {
                SiteAdapter host = (SiteAdapter) this.target;
                Site item = (Site) payload;
                SiteDialog dialog = host.owner;
                SiteChangeListener listener = dialog.target;
                // A dialog with no listener still closes, and the site is then not passed on.
                if (listener != null) {
                    listener.onSiteChanged(item);
                }
                dialog.dismiss();
            }
            case 23 -> {
                FilterAdapter host = (FilterAdapter) this.target;
                Value item = (Value) payload;
                List values = host.items;
                Iterator iterator = values.iterator();
                // Every value in the list is handed the clicked value, so all rows update, not
                // only the tapped one; refreshItems then receives the list size.
                while (iterator.hasNext()) {
                    ((Value) iterator.next()).setSelected(item);
                }
                host.refreshItems(values.size());
                FilterHost owner = host.owner;
                String label = host.label;
                // The type page on screen may be absent (no page yet). In that case the chosen
                // filter is not passed on.
                Optional.ofNullable(owner.currentEditor())
                        .ifPresent(new ResultHandler(label, item, 11));
            }
            case 24 -> {
                TimelineWindows host = (TimelineWindows) this.target;
                Word.Data item = (Word.Data) payload;
                SearchFragment fragment = host.fragment;
                // This works like kind 20 but uses the title of a suggested word.
                String title = item.getTitle();
                ((TextInputEditText) fragment.binding.stringValues).setText(title);
                ((TextInputEditText) fragment.binding.stringValues).setSelection(title.length());
                fragment.submitSearch();
            }
            case 25 -> {
                VodDialog host = (VodDialog) this.target;
                Vod item = (Vod) payload;
                SearchDialog dialog = (SearchDialog) host.owner;
                // requireActivity is called before dismiss because it throws once the fragment is
                // no longer attached.
                VideoActivity.startWithOptions(
                        dialog.requireActivity(),
                        item.getSiteKey(),
                        item.getId(),
                        item.getName(),
                        item.getPic(),
                        null,
                        true);
                dialog.dismiss();
            }
            case 26 -> {
                SocialFragment host = (SocialFragment) this.target;
                JsonObject item = (JsonObject) payload;
                // Opens the announcement detail for the item's id, with 0 as the third argument.
                AnnouncementDetailActivity.launch(
                        host.requireActivity(), SocialFragment.optInt(item, "id"), 0);
            }
            case 27 -> {
                SocialFragment host = (SocialFragment) this.target;
                // The category is set before the chips are rebuilt and the feed rendered, so both
                // use it.
                host.selectedCategory = (String) payload;
                host.buildCategoryChips();
                host.renderFeed();
            }
            case 28 -> {
                EpisodeListSheet host = (EpisodeListSheet) this.target;
                Episode item = (Episode) payload;
                host.sheet.selectEpisode(item);
            }
            // The default branch serves the episode grid sheet and catches every kind not listed
            // above, so an unmatched kind throws on the cast unless its target is an
            // EpisodeGridSheet.
            default -> {
                EpisodeGridSheet host = (EpisodeGridSheet) this.target;
                Episode item = (Episode) payload;
                host.sheet.selectEpisode(item);
            }
        }
    }
}
