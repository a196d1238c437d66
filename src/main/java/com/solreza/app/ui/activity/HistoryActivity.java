/*
 * Shows the watch history in a progress-wrapped list, with totals for minutes watched and number
 * of titles. initViews wires the adapter and calls refreshContent. refreshContent rereads
 * History.get() and updates both totals. It then either shows the content directly, when the list
 * matches the adapter's current one, or submits the new list to the differ. A single entry is
 * removed through confirmDelete's dialog, and clearing everything or syncing goes through the
 * options menu. A matching HistoryEvent reruns refreshContent on the main thread.
 */
package com.solreza.app.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.f_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.bean.DurationExtractor;
import com.solreza.app.bean.History;
import com.solreza.app.ui.custom.ProgressLayout;

import app.layout.HistoryBinding;

import androidx.viewbinding.ViewBinding;

import bus.OnEvent;

import app.listdiff.ItemLoader;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.video.DialogClickListener;

import app.dispatch2.RefreshTask;

import app.callback3.UiTaskRunner;

import app.ui.adapter.DeviceHistoryAdapter;

import app.ui.adapter.BaseItemAdapter;

import app.lifecycle.BaseActivity;

import app.dialog.SyncDialog;

import app.events.HistoryEvent;

import app.alert.AlertDialogBuilder;

import app.barcode.ClearAllListener;

import common.EventTypes;

import app.items.ListItem;

import logging.Logger;

/**
 * 观看历史页。
 */
public class HistoryActivity extends BaseActivity {
    /**
     * Assigned by inflateBinding; its fields are cast to concrete view types where used.
     */
    public HistoryBinding binding;
    /**
     * Created in initViews; refreshContent reads its differ and item count, and the menu uses the
     * count to decide whether clearing is offered.
     */
    public DeviceHistoryAdapter adapter;

    @Override
    public final void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_history, null, false);
        // Each lookup is null-checked in turn, and id is reassigned before each one so the failure
        // message names the first view that came back null.
        int id = R.id.progressLayout;
        ProgressLayout progressLayout = (ProgressLayout) f_2.i(view, R.id.progressLayout);
        if (progressLayout != null) {
            id = R.id.recycler;
            RecyclerView recycler = (RecyclerView) f_2.i(view, R.id.recycler);
            if (recycler != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) f_2.i(view, R.id.toolbar);
                if (toolbar != null) {
                    id = R.id.total_count;
                    MaterialTextView totalCount = (MaterialTextView) f_2.i(view, R.id.total_count);
                    if (totalCount != null) {
                        id = R.id.total_time;
                        MaterialTextView totalTime = (MaterialTextView) f_2.i(view, R.id.total_time);
                        if (totalTime != null) {
                            return binding = new HistoryBinding((LinearLayoutCompat) view, progressLayout, recycler,
                                    toolbar, totalCount, totalTime, 5);
                        }
                    }
                }
            }
        }
        // On a missing view the failure goes through Logger.fail and null is returned, with
        // binding left unchanged.
        Logger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setupToolbar((MaterialToolbar) binding.toolbar);
        ((RecyclerView) binding.recycler).setHasFixedSize(true);
        ((RecyclerView) binding.recycler).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) binding.recycler).setAdapter(adapter = new DeviceHistoryAdapter(this));
        // Fills the totals and the list on first show; the same method reruns on refresh events.
        refreshContent();
    }

    public final void refreshContent() {
        List<History> currentHistories = History.get();
        // The sum is divided by 60000 and truncated below, so 150000 shows as 2 分钟, and Math.max
        // keeps a negative sum from showing below zero.
        long totalDuration = currentHistories.stream().mapToLong(new DurationExtractor(2)).sum();
        ((MaterialTextView) binding.totalTime).setText(Math.max(0L, totalDuration / 60000L) + " 分钟");
        ((MaterialTextView) binding.totalCount).setText(currentHistories.size() + " 部");
        BaseItemAdapter baseAdapter = adapter;
        RefreshTask refreshTask = new RefreshTask(this, 18);
        ItemLoader differ = baseAdapter.differ;
        List currentItems = differ.currentList;
        // 列表未变化时直接更新进度布局，否则提交新列表并在完成后更新
        sameList: {
            // Items are compared pairwise in order, so a reordering or any changed item breaks out
            // to the submit below; two empty lists pass straight through and show content with a
            // count of 0.
            if (currentItems.size() == currentHistories.size()) {
                for (int i = 0; i < currentItems.size(); i++) {
                    ListItem oldItem = (ListItem) currentItems.get(i);
                    ListItem newItem = (ListItem) currentHistories.get(i);
                    if (!oldItem.isSameItem(newItem) || !oldItem.isSameContent(newItem)) {
                        break sameList;
                    }
                }
                // With no diff to wait for, the progress layout is told directly to show content
                // with the adapter's current item count.
                HistoryActivity host = (HistoryActivity) refreshTask.host;
                ((ProgressLayout) host.binding.progressLayout).showContent(host.adapter.getItemCount(), true);
                return;
            }
        }
        differ.submit(currentHistories, new UiTaskRunner(refreshTask, 7));
    }

    /**
     * Asks before removing a single entry and shows its title as the message; only the positive
     * button carries the DialogClickListener holding the entry.
     */
    public final void confirmDelete(History history) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this, 0).setTitle("删除这条观看历史？");
        String vodName = history.getVodName();
        builder.params.message = vodName;
        builder.setNegativeButton("取消");
        builder.setPositiveButton("删除", new DialogClickListener(this, history, 1));
        builder.show();
    }

    @Override
    public final void handleBack() {
        finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
        } else if (item.getItemId() == R.id.delete) {
            // Clearing is offered only when the adapter has items, so with an empty list this menu
            // item does nothing.
            if (adapter.getItemCount() > 0) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this, 0).setTitle("清空全部观看历史？");
                builder.params.message = "所有观看记录都将删除；如只删除一条，请点击该记录右侧的红色删除按钮。";
                // No negative button is added here, unlike in confirmDelete.
                AlertDialogBuilder clearBuilder = builder.setOnCancelListener(null);
                clearBuilder.setPositiveButton("全部清空", new ClearAllListener(this, 2));
                clearBuilder.show();
            }
        } else if (item.getItemId() == R.id.sync) {
            SyncDialog dialog = new SyncDialog();
            dialog.source = "history";
            dialog.show(this);
        }
        // Every branch still falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(final HistoryEvent event) {
        // Runs on the main thread. Only events that EventTypes.matches accepts for 3 reload the
        // list and totals.
        if (EventTypes.matches(event.type, 3)) {
            refreshContent();
        }
    }
}
