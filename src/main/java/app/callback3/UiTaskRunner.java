/*
 * Runs one of many small tasks chosen by taskId against a single target object whose type depends
 * on the id. Each case casts target to the type it expects, so a mismatched pair throws
 * ClassCastException. Several cases find the selected row of a list and pass its index to that
 * list's h0. Others load rankings, build a typeface and emoji metadata from fetched font info,
 * relaunch an activity, or request the current user. The runner holds no state besides the id and
 * the target.
 */
package app.callback3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solreza.app.App;
import com.solreza.app.bean.Parse;
import com.solreza.app.bean.Site;
import com.solreza.app.bean.Track;
import com.solreza.app.ui.activity.HistoryActivity;
import com.solreza.app.ui.activity.HomeActivity;
import com.solreza.app.ui.activity.LanercActivity;
import com.solreza.app.ui.activity.UpdateGateActivity;
import com.solreza.app.ui.custom.CustomRecyclerView;
import com.solreza.app.ui.custom.ProgressLayout;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.callback.TaskDispatchConsumer;
import h.h_2;
import recycler.ItemAdapter;
import j1.o_2;
import app.vod.VodApi;
import app.dispatch.ApiEndpoints;
import app.dispatch.LiveConfigHolder;
import app.holder.PlayerComponents;
import app.holder.WrapperHolder;
import steering.AudioRouteBinding;
import app.video.CommunityApi;
import app.video.PlayerActionConsumer;
import app.dispatch2.RefreshTask;
import app.dispatch2.TaskDispatcher;
import app.ui.adapter.HomeAdapter;
import app.media.session.FloatingView;
import app.media.session.FloatingViewTask;
import app.dialog.ChapterSource;
import app.dialog.EditionDialog;
import app.dialog.LiveDialog;
import app.dialog.OptionDialog;
import app.dialog.ParseDialog;
import app.dialog.SiteDialog;
import app.dialog.TrackSelectionFragment;
import y4.i3_2;
import app.settings.FilterHost;
import app.settings.SearchFragment;
import app.settings.SettingsFragment;
import app.settings.SocialFragment;

public final class UiTaskRunner implements Runnable {
    /**
     * Picks the case in run. Any value above 28 falls to the default branch, which treats target
     * as a FilterHost.
     */
    public final int taskId;
    public final Object target;

    public UiTaskRunner(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    // Blocks until the lock is free, then releases it right away.
    private void waitForLock() {
        synchronized (((i3_2) this.target).h) {
            return;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Shared index. The cases that search for a selected row leave it at 0 when no row is
        // selected. Case 28 also uses it as its loop counter.
        int i = 0;
        switch (this.taskId) {
            case 0:
                LanercActivity activity = (LanercActivity) this.target;
                try {
                    // The load runs on whichever thread calls run. The list, or any Throwable, is
                    // handed to App.a inside a TaskDispatcher, with kind 16 for the list and 17
                    // for the error.
                    ArrayList list = activity.mode == 1 ? VodApi.loadWeekly() : VodApi.loadRankings();
                    App.a(new TaskDispatcher(activity, list, 16));
                } catch (Throwable error) {
                    App.a(new TaskDispatcher(activity, error, 17));
                }
                return;
            case 1:
                UpdateGateActivity updateGateActivity = (UpdateGateActivity) this.target;
                // Turns the control back on, then starts HomeActivity with fixed intent flags and
                // finishes this activity.
                updateGateActivity.c.setEnabled(true);
                Intent intent = new Intent(updateGateActivity, HomeActivity.class);
                intent.addFlags(268468224);
                updateGateActivity.startActivity(intent);
                updateGateActivity.finish();
                return;
            case 2:
                ItemAdapter adapter = (ItemAdapter) this.target;
                adapter.notifyRangeChanged(adapter.getItemCount());
                return;
            case 3: {
                u0.n_2 loader = (u0.n_2) this.target;
                // Returns early when loader.h is null. That check is made under loader.d, the same
                // lock later used to deliver the result.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    // The font info is fetched outside the lock. Any result code other than 0
                    // becomes a RuntimeException carrying that code, which the catch below sends
                    // down the failure path.
                    h0.j_2 fontInfo = loader.c();
                    int resultCode = fontInfo.e;
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    a5.k_2 metadataRepo;
                    // Each trace section here is closed in a finally block, so an exception while
                    // building the typeface or reading the buffer still leaves the sections
                    // balanced.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    try {
                        Context context = loader.a;
                        com.bumptech.glide.h_2.d("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = b0.g_2.a.g(context, new h0.j_2[]{fontInfo}, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = com.bumptech.glide.k_2.H(loader.a, fontInfo.a);
                        // A missing mapped buffer and a missing typeface both count as failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        try {
                            metadataRepo = new a5.k_2(typeface, com.bumptech.glide.h_2.T(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The result is passed to x only if loader.h is still non-null at this moment,
                    // and loader.b() runs after the lock is released. The failure path below does
                    // the same with v.
                    synchronized (loader.d) {
                        com.bumptech.glide.f_2 callback = loader.h;
                        if (callback != null) {
                            callback.x(metadataRepo);
                        }
                    }
                    loader.b();
                    return;
                } catch (Throwable error) {
                    // This catches any Throwable from the steps above, including the x call, and
                    // keeps it for the failure delivery.
                    failure = error;
                }
                synchronized (loader.d) {
                    com.bumptech.glide.f_2 callback = loader.h;
                    if (callback != null) {
                        callback.v(failure);
                    }
                }
                loader.b();
                return;
            }
            case 4:
                ((AudioRouteBinding) this.target).reload();
                return;
            case 5:
                j1.t_2 eventSource = (j1.t_2) this.target;
                // The event fires only when this runs on the thread stored in eventSource.a. On
                // any other thread the task does nothing.
                if (Thread.currentThread() == eventSource.a) {
                    eventSource.f(-1, new analytics.EventCall(4));
                }
                return;
            case 6:
                u1.o0_2 timer = (u1.o0_2) this.target;
                // Acts only once b0 has reached the threshold, and then resets it to 0. Below the
                // threshold the run does nothing.
                if (timer.b0 >= 300000) {
                    timer.n.i();
                    timer.b0 = 0;
                    return;
                }
                return;
            case 7:
                // The target is a RefreshTask whose host must be a HistoryActivity. The content
                // view is shown with the adapter's current item count, and position 0 is passed to
                // h0.
                HistoryActivity historyActivity = (HistoryActivity) ((RefreshTask) this.target).host;
                ((ProgressLayout) historyActivity.binding.progressLayout).showContent(historyActivity.adapter.getItemCount(), true);
                ((RecyclerView) historyActivity.binding.recycler).h0(0);
                return;
            case 8:
                HomeAdapter.updateDots((PlayerComponents) this.target);
                return;
            case 9:
                FloatingView floatingView = ((FloatingViewTask) this.target).a;
                // Nothing is done if a wrapper is already set, or if no activity is showing (App.l.currentActivity). This keeps
                // the view from being shown twice.
                if (floatingView.j != null || App.l.currentActivity == null) {
                    return;
                }
                // A View can have only one parent, so it is detached from any old one first. The
                // new WrapperHolder is then shown and stored in j, which makes later runs return
                // early.
                if (floatingView.getParent() != null) {
                    ((ViewGroup) floatingView.getParent()).removeView(floatingView);
                }
                WrapperHolder wrapperHolder = new WrapperHolder(floatingView);
                ((h_2) wrapperHolder.delegate).show();
                floatingView.j = wrapperHolder;
                App.c(floatingView.k);
                return;
            case 10:
                ChapterSource chapterSource = (ChapterSource) this.target;
                CustomRecyclerView chapterView = chapterSource.binding.customList;
                ArrayList chapterItems = (ArrayList) chapterSource.adapter.items;
                // Finds the first selected chapter, and i stays 0 when none is selected. For
                // example, selected flags [false, true, true] give index 1.
                for (int pos = 0; pos < chapterItems.size(); pos++) {
                    if (((g1.i0_2) chapterItems.get(pos)).selected) {
                        i = pos;
                        break;
                    }
                }
                chapterView.h0(i);
                return;
            case 11:
                ((z0.u_2) this.target).X();
                return;
            case 12:
                EditionDialog editionDialog = (EditionDialog) this.target;
                CustomRecyclerView editionView = editionDialog.binding.customList;
                ArrayList editionItems = (ArrayList) editionDialog.adapter.items;
                // The same first-selected search as case 10, run over edition rows.
                for (int pos = 0; pos < editionItems.size(); pos++) {
                    if (((g1.j0_2) editionItems.get(pos)).selected) {
                        i = pos;
                        break;
                    }
                }
                editionView.h0(i);
                return;
            case 13:
                ((CustomRecyclerView) ((LiveDialog) this.target).t0.i).h0(LiveConfigHolder.instance.getAll().indexOf(LiveConfigHolder.instance.current));
                return;
            case 14:
                ParseDialog parseDialog = (ParseDialog) this.target;
                CustomRecyclerView parseView = parseDialog.binding.customList;
                List parseItems = (List) parseDialog.adapter.items;
                // Takes the first selected parse entry, or 0 when none is selected.
                for (int pos = 0; pos < parseItems.size(); pos++) {
                    if (((Parse) parseItems.get(pos)).isSelected()) {
                        i = pos;
                        break;
                    }
                }
                parseView.h0(i);
                return;
            case 15:
                CustomRecyclerView siteView = (CustomRecyclerView) ((SiteDialog) this.target).binding.store;
                List siteList = ApiEndpoints.instance.getSites();
                Site site = ApiEndpoints.instance.currentSite;
                // A null current site is replaced by a new Site() before indexOf. The index is
                // then whatever indexOf finds for that placeholder, or -1 if no entry equals it.
                siteView.h0(siteList.indexOf(site == null ? new Site() : site));
                return;
            case 16:
                ((OptionDialog) ((DialogTask) this.target).h).k0();
                return;
            case 17:
                TrackSelectionFragment trackSelectionFragment = (TrackSelectionFragment) this.target;
                CustomRecyclerView trackView = (CustomRecyclerView) trackSelectionFragment.binding.recyclerView;
                ArrayList trackItems = (ArrayList) trackSelectionFragment.trackAdapter.items;
                // Takes the first selected track, or 0 when none is selected.
                for (int pos = 0; pos < trackItems.size(); pos++) {
                    if (((Track) trackItems.get(pos)).isSelected()) {
                        i = pos;
                        break;
                    }
                }
                trackView.h0(i);
                return;
            case 18:
                Activity recreatedActivity = (Activity) this.target;
                if (recreatedActivity.isFinishing()) {
                    return;
                }
                Handler handler = y.b_2.g;
                Method relaunchMethod = y.b_2.f;
                int sdk = Build.VERSION.SDK_INT;
                // From SDK 28 the platform recreate() is used directly. Below that, the reflective
                // path is tried only if e or d is non-null, and on SDK 26 and 27 only if
                // relaunchMethod was also found.
                if (sdk >= 28) {
                    recreatedActivity.recreate();
                    return;
                }
                if (((sdk != 26 && sdk != 27) || relaunchMethod != null) && (y.b_2.e != null || y.b_2.d != null)) {
                    try {
                        Object token = y.b_2.c.get(recreatedActivity);
                        if (token != null) {
                            Object activityThread = y.b_2.b.get(recreatedActivity);
                            if (activityThread != null) {
                                Application application = recreatedActivity.getApplication();
                                // The callbacks are registered before the relaunch. A second task,
                                // given the application and the same callbacks, is posted in
                                // finally, so it is queued even if the relaunch throws.
                                y.a_2 lifecycleCallbacks = new y.a_2(recreatedActivity);
                                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                handler.post(new ca.z_2(lifecycleCallbacks, token, 10));
                                try {
                                    if (sdk == 26 || sdk == 27) {
                                        // On SDK 26 and 27 relaunchMethod is invoked reflectively
                                        // on the activity thread with the activity's token. Other
                                        // SDKs below 28 call recreate() within the same setup.
                                        relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        recreatedActivity.recreate();
                                    }
                                } finally {
                                    handler.post(new ca.z_2(application, lifecycleCallbacks, 11));
                                }
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                        // falls back to a plain recreate below
                    }
                }
                // Reached when a reflective field or value is null or the preconditions fail, and
                // after any Throwable thrown before the callbacks were registered.
                recreatedActivity.recreate();
                return;
            case 19:
                y1.f_2 entry = (y1.f_2) this.target;
                // Flag i makes this run at most once per entry. A repeat run returns before
                // calling the listener or removing the entry a second time.
                if (entry.i) {
                    return;
                }
                y1.i listener = entry.h;
                if (listener != null) {
                    listener.d(entry.c);
                }
                entry.j.n.remove(entry);
                entry.i = true;
                return;
            case 20:
                ((y1.d_2) this.target).d(null);
                return;
            case 21:
                ((y4.y_2) this.target).R0();
                return;
            case 22:
                waitForLock();
                return;
            case 23:
                ((o_2) this.target).t();
                return;
            case 24:
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.target;
                swipeRefreshLayout.l();
                return;
            case 25:
                TextView textView = (TextView) this.target;
                textView.setVisibility(8);
                textView.setText("");
                return;
            case 26:
                SearchFragment searchFragment = (SearchFragment) this.target;
                SiteDialog siteDialog = new SiteDialog();
                // The dialog is marked selectable before showFrom attaches it to the search
                // fragment.
                siteDialog.selectable = true;
                siteDialog.showFrom(searchFragment);
                return;
            case 27:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                // Requests the current user from /api/me. Success goes back to the fragment
                // through TaskDispatchConsumer kind 28, and failure goes to PlayerActionConsumer
                // kind 0.
                CommunityApi.get("/api/me", new TaskDispatchConsumer(settingsFragment, 28), new PlayerActionConsumer(0));
                return;
            case 28:
                SocialFragment socialFragment = (SocialFragment) this.target;
                if (socialFragment.headerBinding != null) {
                    // Searches the first four categoryNames for selectedCategory, and i is reset
                    // to 0 when none match. For example, a match at categoryNames[2] picks child
                    // 2.
                    while (true) {
                        if (i >= 4) {
                            i = 0;
                            break;
                        }
                        if (SocialFragment.categoryNames[i].equals(socialFragment.selectedCategory)) {
                            break;
                        }
                        i++;
                    }
                    View childAt = ((LinearLayoutCompat) socialFragment.headerBinding.categories).getChildAt(i);
                    if (childAt != null) {
                        ((HorizontalScrollView) socialFragment.headerBinding.categoryScroll).smoothScrollTo(Math.max(0, childAt.getLeft() - socialFragment.dp(14)), 0);
                        return;
                    }
                    return;
                }
                return;
            default:
                FilterHost filterHost = (FilterHost) this.target;
                // Shifts footerLayout by setting its translationX to the first list child's screen
                // x minus the layout's screen x. For example, a child at x 120 and a layout at x
                // 40 give 80. With no child present nothing changes.
                View firstChild = ((RecyclerView) filterHost.binding.footerText).getChildAt(0);
                if (firstChild != null) {
                    int[] hostLocation = new int[2];
                    int[] childLocation = new int[2];
                    ((LinearLayoutCompat) filterHost.binding.footerLayout).getLocationOnScreen(hostLocation);
                    firstChild.getLocationOnScreen(childLocation);
                    ((LinearLayoutCompat) filterHost.binding.footerLayout).setTranslationX(childLocation[0] - hostLocation[0]);
                    return;
                }
                return;
        }
    }
}
