package com.solreza.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback3.DownloadClickListener;
import app.callback3.HistoryKey;
import app.discovery.StorageUtils;
import app.ui.actions.ActionClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The downloads screen: one row per show, on two tabs (downloading and completed). Downloads
 * live in the app's "download" folder, one sub-folder per show; a file still being written ends
 * in ".part".
 */
public class DownloadActivity extends Activity {

    /** Finds the episode number in a downloaded file's name ("第12集", "E12", "EP12"). */
    public static final Pattern EPISODE_PATTERN = Pattern.compile("(?:第\\s*(\\d+)\\s*[集话話]|[Ee][Pp]?\\s*(\\d+))");

    /** The app's downloads: one folder per show. */
    public static final class Downloads {
        private final File root;

        Downloads(Context context) {
            File base = context.getExternalFilesDir(null);
            this.root = new File(base == null ? context.getFilesDir() : base, "download");
        }

        public File getRoot() {
            return root;
        }

        /** The show folders, or none. */
        public File[] shows() {
            File[] shows = root.listFiles(File::isDirectory);
            return shows == null ? new File[0] : shows;
        }

        /** Whether every file of the show is complete. */
        public boolean isCompleted(File show) {
            File[] parts = show.listFiles((dir, name) -> name.endsWith(".part"));
            return parts == null || parts.length == 0;
        }

        /** Deletes the show's downloads; the id is the show's folder name. */
        public void remove(Object sourceId) {
            delete(new File(root, String.valueOf(sourceId)));
        }

        private static void delete(File file) {
            File[] children = file.listFiles();
            if (children != null) for (File child : children) delete(child);
            file.delete();
        }
    }

    public Downloads downloadManager;
    /** True on the completed tab, false on the downloading one. */
    public boolean showCompleted;
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadManager = new Downloads(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        Button back = new Button(this);
        back.setText("返回");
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
        refreshList();
    }

    /** Shows the completed tab (true) or the downloading one. */
    public void switchTab(boolean completed) {
        showCompleted = completed;
        refreshList();
    }

    /**
     * Lists the shows of the current tab: a show opens its episodes, a long press marks it for
     * removal, and the remove button deletes the marked shows.
     */
    public void refreshList() {
        list.removeAllViews();
        List<HistoryKey> marked = new ArrayList<>();
        for (File show : downloadManager.shows()) {
            if (downloadManager.isCompleted(show) != showCompleted) continue;
            File[] files = show.listFiles();
            HistoryKey key = new HistoryKey(show.lastModified(), show.getName(), show.getName(),
                    StorageUtils.sizeOf(show), 0L, show.getAbsolutePath(), files == null ? 0 : files.length);
            TextView row = new TextView(this);
            row.setText(show.getName());
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new ActionClickListener(this, key, 3));
            row.setOnLongClickListener(view -> {
                if (!marked.remove(key)) marked.add(key);
                row.setText((marked.contains(key) ? "✓ " : "") + show.getName());
                return true;
            });
            list.addView(row);
        }
        Button remove = new Button(this);
        remove.setText("删除");
        remove.setOnClickListener(new ActionClickListener(this, marked, 2));
        list.addView(remove);
    }
}
