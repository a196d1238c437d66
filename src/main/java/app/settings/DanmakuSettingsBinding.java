/*
 * Looks up every view of the danmaku settings page once, by id, from the inflated root and exposes
 * them as fields. Each setting has a clickable row and a text that shows its value.
 */
package app.settings;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of fragment_setting_danmaku: one row per danmaku setting with the text that shows its
 * value. loadOptions holds the rows that only matter while danmaku loading is on.
 */
public final class DanmakuSettingsBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final LinearLayoutCompat apiRow;
    /** The API row's value: whether a danmaku API URL is set. */
    public final MaterialTextView settingSubtitleView;
    public final LinearLayoutCompat autoRow;
    public final MaterialTextView autoValue;
    public final LinearLayoutCompat loadRow;
    public final MaterialTextView loadValue;
    public final LinearLayoutCompat loadOptions;
    public final LinearLayoutCompat spiderFirstRow;
    public final MaterialTextView spiderFirstValue;

    public DanmakuSettingsBinding(View root) {
        // The layout's root must be a LinearLayoutCompat; any other root type makes this cast
        // throw.
        this.root = (LinearLayoutCompat) root;
        // Each lookup searches under root by id. An id absent from the layout leaves its field
        // null, which fails only when the fragment uses that field.
        this.apiRow = root.findViewById(com.solreza.app.R.id.danmaku_api);
        this.settingSubtitleView = root.findViewById(com.solreza.app.R.id.danmaku_api_text);
        this.autoRow = root.findViewById(com.solreza.app.R.id.danmaku_auto);
        this.autoValue = root.findViewById(com.solreza.app.R.id.danmaku_auto_text);
        this.loadRow = root.findViewById(com.solreza.app.R.id.danmaku_load);
        this.loadValue = root.findViewById(com.solreza.app.R.id.danmaku_load_text);
        this.loadOptions = root.findViewById(com.solreza.app.R.id.danmaku_load_options);
        this.spiderFirstRow = root.findViewById(com.solreza.app.R.id.danmaku_spider_first);
        this.spiderFirstValue = root.findViewById(com.solreza.app.R.id.danmaku_spider_first_text);
    }

    @Override
    public View getRoot() {
        // The page's root layout, which the fragment shows.
        return root;
    }
}
