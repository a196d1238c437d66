/*
 * Rebuilds one screen of DownloadManager rows for the show and tab taken from the intent,
 * redrawing the whole list on every change. onCreate reads the extras and puts the back and remove
 * buttons above a scrolling list. onResume calls refreshList, which on the running tab posts
 * itself again every 1000 ms until onPause cancels it. The long-press handler and the remove
 * button share selectedIds, and every change to the marks redraws the list so the check prefix
 * follows them.
 */
package com.solreza.app.ui.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback3.DownloadRemoveListener;
import app.callback3.HistoryKey;
import app.discovery.StorageUtils;
import app.ui.actions.ActionClickListener;

import java.util.HashSet;
import java.util.Set;

/**
 * One show's downloads on one tab, from the DownloadManager: a running one shows its status and
 * bytes so far, and the list follows them each second; a completed one shows its file and plays
 * it on this device. A long press marks a download, a second one unmarks it, and the remove button
 * removes the marked ones.
 */
public class DownloadDetailActivity extends Activity {

    /** The position playback of a downloaded episode starts from. */
    public static final int DEFAULT_POSITION = 0;

    /** The downloads the user selected, by their DownloadManager id. */
    public final Set<Long> selectedIds = new HashSet<>();
    private DownloadActivity.Downloads downloads;
    private String show;
    private boolean completed;
    private LinearLayout list;
    private final Runnable refresher = this::refreshList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloads = new DownloadActivity.Downloads(this);
        show = getIntent().getStringExtra("show");
        // Defaults to false, so without the extra the screen lists the unfinished downloads and
        // keeps polling.
        completed = getIntent().getBooleanExtra("completed", false);
        setTitle(show);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new app.callbacks.ActionClickListener(this, 9));
        Button remove = new Button(this);
        remove.setText("删除");
        remove.setOnClickListener(view -> {
            // The marked ids go to remove as one comma-joined string, e.g. ids 3 and 7 become
            // "3,7" in the set's own order. With nothing marked no call is made, but the marks are
            // cleared and the list is redrawn either way.
            if (!selectedIds.isEmpty()) downloads.remove(TextUtils.join(",", selectedIds));
            selectedIds.clear();
            refreshList();
        });
        root.addView(back);
        root.addView(remove);
        root.addView(scroll);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        list.removeCallbacks(refresher);
    }

    /** Lists the show's downloads in the order they were enqueued; selected ones are marked. */
    public void refreshList() {
        list.removeAllViews();
        // Drops any pending refresh before posting a new one, so calls from clicks and from the
        // timer never stack into several polls.
        list.removeCallbacks(refresher);
        for (HistoryKey download : downloads.list(completed, show)) {
            long id = download.c;
            TextView row = new TextView(this);
            // Only the running and paused statuses get their own labels; every other status shows
            // the third one.
            String state = download.m == DownloadManager.STATUS_RUNNING ? "下载中" : download.m == DownloadManager.STATUS_PAUSED ? "已暂停" : "等待中";
            // Completed rows show the path of the l URI; the others show the status label and the
            // sizes j and k, written as "j / k".
            row.setText((selectedIds.contains(id) ? "✓ " : "") + download.i + "\n" + (completed ? Uri.parse(download.l).getPath()
                    : state + " " + StorageUtils.formatSize(download.j) + " / " + StorageUtils.formatSize(download.k)));
            // 12 density-independent pixels converted to pixels, e.g. 24 at a density of 2.0.
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            if (completed) {
                row.setOnClickListener(new ActionClickListener(this, download.l, 4));
            }
            row.setOnLongClickListener(view -> {
                if (selectedIds.contains(id)) {
                    // A row that is already marked is handed to DownloadRemoveListener with its
                    // id; an unmarked row is added to the marks and the list is redrawn.
                    new DownloadRemoveListener(this, id).onClick(view);
                } else {
                    selectedIds.add(id);
                    refreshList();
                }
                return true;
            });
            list.addView(row);
        }
        // Only the unfinished tab schedules another pass; the completed tab is drawn once per
        // call.
        if (!completed) list.postDelayed(refresher, 1000);
    }
}
