/*
 * Carries a site's folder result to a new screen as JSON in the intent and rebuilds it there with
 * the same shared Gson instance. onCreate turns each listed video into a padded text row. A click
 * on a row opens VideoActivity with the site key and the video's id, name and picture.
 */
package com.solreza.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Vod;

/** A folder entry of a site: the videos the folder result lists; a video opens the video screen. */
public class FolderActivity extends Activity {

    private static final Gson GSON = new Gson();

    /** Opens the folder result of the site. */
    public static void start(Activity activity, String key, Result result) {
        // The result travels as a JSON string in the extras and is read back in onCreate.
        activity.startActivity(new Intent(activity, FolderActivity.class).putExtra("key", key).putExtra("result", GSON.toJson(result)));
    }

    /** The same as {@link #start}, under the name the video screen uses. */
    public static void L0(Activity activity, String key, Result result) {
        start(activity, key, result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra("key");
        // Gson returns null for a missing extra, which leaves the screen with an empty list.
        Result result = GSON.fromJson(getIntent().getStringExtra("result"), Result.class);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        if (result != null) {
            for (Vod vod : result.getList()) {
                TextView row = new TextView(this);
                row.setText(vod.getName());
                int pad = Math.round(12 * getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                // key comes from the intent, so every video opens under the same site.
                row.setOnClickListener(view -> VideoActivity.start(this, key, vod.getId(), vod.getName(), vod.getPic()));
                list.addView(row);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
