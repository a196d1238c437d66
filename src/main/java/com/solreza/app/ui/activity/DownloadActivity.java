/*
 * Reads the app's downloads from the system DownloadManager, splits them by tab, groups them by
 * show and shows one row per show, rebuilt on every resume and every tab switch. Downloads.list
 * filters the system's rows; refreshList groups them and gives each show a summary HistoryKey
 * whose second value joins the group's ids, which Downloads.remove later splits back. Row taps,
 * long presses and the remove button act on these keys through listeners that receive this
 * activity.
 */
package com.solreza.app.ui.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback3.DownloadClickListener;
import app.callback3.HistoryKey;
import app.ui.actions.ActionClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Pattern;

/**
 * The downloads screen: one row per show, on two tabs (downloading and completed), from what the
 * app handed to the system DownloadManager (StorageUtils.enqueueDownload).
 */
public class DownloadActivity extends Activity {

    /** Finds the episode number in a downloaded file's name ("第12集", "E12", "EP12"). */
    public static final Pattern EPISODE_PATTERN = Pattern.compile("(?:第\\s*(\\d+)\\s*[集话話]|[Ee][Pp]?\\s*(\\d+))");

    /** The app's downloads, as the system DownloadManager keeps them. */
    public static final class Downloads {
        private final DownloadManager manager;

        Downloads(Context context) {
            manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        /**
         * The downloads of a tab (the successful ones, or those pending, running or paused), of one
         * show or of all (null), each as {id, show, title, bytes so far, total bytes, local file,
         * status}. A title is "show episode" (TaskDispatcher kind 20): the show stands before its
         * last space.
         */
        public List<HistoryKey> list(boolean completed, String show) {
            List<HistoryKey> downloads = new ArrayList<>();
            // An unfiltered Query returns every download this app enqueued; the filtering happens
            // in the loop, and try-with-resources closes the cursor.
            try (Cursor cursor = manager.query(new DownloadManager.Query())) {
                while (cursor != null && cursor.moveToNext()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                    // The show is everything before the last space: "Show Name 12" gives "Show
                    // Name", and a title with no space is its own show.
                    String name = title.lastIndexOf(' ') < 0 ? title : title.substring(0, title.lastIndexOf(' '));
                    // Failed downloads appear on neither tab; a successful one passes only when
                    // completed is true, and every other status only when it is false. With show
                    // non-null, only that show's rows pass.
                    if (status == DownloadManager.STATUS_FAILED || (status == DownloadManager.STATUS_SUCCESSFUL) != completed
                            || show != null && !show.equals(name)) continue;
                    downloads.add(new HistoryKey(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)), name, title,
                            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)),
                            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)),
                            cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)), status));
                }
            }
            return downloads;
        }

        /** Removes downloads, files and all, through the DownloadManager; the id lists their ids ("3,4"). */
        public void remove(Object sourceId) {
            // String.valueOf, then split: "3,4" gives ids 3 and 4, and a part that is not a number
            // throws NumberFormatException before anything is removed.
            String[] ids = String.valueOf(sourceId).split(",");
            long[] downloadIds = new long[ids.length];
            for (int i = 0; i < ids.length; i++) downloadIds[i] = Long.parseLong(ids[i]);
            // DownloadManager.remove also deletes each download's file.
            manager.remove(downloadIds);
        }
    }

    public Downloads downloadManager;
    /** True on the completed tab, false on the downloading one. */
    public boolean showCompleted;
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that onResume, which follows onCreate, can list at once.
        downloadManager = new Downloads(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        Button back = new Button(this);
        back.setText("返回");
        // One listener class serves all three buttons, told apart by the selectors 0, 1 and 2.
        back.setOnClickListener(new DownloadClickListener(this, 0));
        Button downloading = new Button(this);
        downloading.setText("下载中");
        downloading.setOnClickListener(new DownloadClickListener(this, 1));
        Button completed = new Button(this);
        completed.setText("已完成");
        completed.setOnClickListener(new DownloadClickListener(this, 2));
        tabs.addView(back);
        tabs.addView(downloading);
        tabs.addView(completed);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(tabs);
        root.addView(scroll);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listing on every resume picks up downloads that finished or were removed while the
        // screen was away.
        refreshList();
    }

    /** Shows the completed tab (true) or the downloading one. */
    public void switchTab(boolean completed) {
        showCompleted = completed;
        refreshList();
    }

    /**
     * Lists the shows of the current tab: a show opens its episodes, a long press marks it for
     * removal, and the remove button removes the marked shows' downloads of this tab.
     */
    public void refreshList() {
        // The list is rebuilt from scratch, and marked starts empty, so marks never survive a
        // refresh.
        list.removeAllViews();
        List<HistoryKey> marked = new ArrayList<>();
        // LinkedHashMap keeps the shows in the order their first download came from the cursor;
        // downloads are grouped by each one's h.
        Map<String, List<HistoryKey>> shows = new LinkedHashMap<>();
        for (HistoryKey download : downloadManager.list(showCompleted, null)) {
            shows.computeIfAbsent(download.h, show -> new ArrayList<>()).add(download);
        }
        for (Map.Entry<String, List<HistoryKey>> show : shows.entrySet()) {
            StringJoiner ids = new StringJoiner(",");
            for (HistoryKey download : show.getValue()) ids.add(String.valueOf(download.c));
            // One summary key per show: the first download's c, then the group's ids joined (for
            // ids 3 and 4, "3,4"), then the show, zero byte counts, no file, and the group's size
            // in the last place.
            HistoryKey key = new HistoryKey(show.getValue().get(0).c, ids.toString(), show.getKey(), 0L, 0L, null, show.getValue().size());
            TextView row = new TextView(this);
            row.setText(show.getKey());
            // 12dp of padding, rounded to pixels.
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new ActionClickListener(this, key, 3));
            row.setOnLongClickListener(view -> {
                // key is the same object on every press, so remove finds it: a second long press
                // unmarks the show, and a first one marks it.
                if (!marked.remove(key)) marked.add(key);
                // The check mark shows the row's new state.
                row.setText((marked.contains(key) ? "✓ " : "") + show.getKey());
                return true;
            });
            list.addView(row);
        }
        Button remove = new Button(this);
        remove.setText("删除");
        // marked is passed by reference, so the button acts on the marks made after it was built.
        remove.setOnClickListener(new ActionClickListener(this, marked, 2));
        list.addView(remove);
    }
}
