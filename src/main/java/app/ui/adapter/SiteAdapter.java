/*
 * Lists the sites that are not hidden for a SiteDialog, one button row each. Three flags, set from
 * outside, decide which controls show and whether the button is enabled. keyStatus adds a per-site
 * status text to the label. Each bind attaches click and long-click listeners that take this
 * adapter, and they reach the dialog through owner to toggle flags and refresh rows.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.f_2;
import com.google.android.material.button.MaterialButton;
import com.solreza.app.R;
import com.solreza.app.bean.Site;

import app.digest.LogFormat;
import app.dispatch.ApiEndpoints;
import app.dialog.SiteDialog;
import app.ui.actions.ActionClickListener;
import app.ui.binding.ButtonRowBinding;
import logging.Logger;
import recycler.BaseViewHolder;
import recycler.ItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SiteAdapter extends ItemAdapter {
    /**
     * When true, the search icon shows; when true without showChange, the site buttons are
     * disabled.
     */
    public boolean changeable;
    /**
     * Shows the left icon and keeps the site buttons enabled even when changeable is true.
     */
    public boolean showChange;
    public boolean showCheck;
    /**
     * Maps a site key to status text appended to its label. A missing or empty value adds nothing.
     */
    public final HashMap keyStatus = new HashMap();
    public final SiteDialog owner;
    /**
     * A snapshot taken at construction. Sites added or unhidden later appear only in a new
     * adapter.
     */
    public final ArrayList sites;

    public SiteAdapter(SiteDialog siteDialog) {
        this.owner = siteDialog;
        this.sites = new ArrayList();
        for (Site site : (List<Site>) ApiEndpoints.api.getSites()) {
            if (!site.isHide()) {
                this.sites.add(site);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.sites.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        SiteHolder siteHolder = (SiteHolder) holder;
        Site site = (Site) this.sites.get(position);
        // Enabled unless changeable is on and showChange is off. For example, changeable=true and
        // showChange=false gives false, and every other combination gives true.
        boolean z = !this.changeable || this.showChange;
        String str = (String) this.keyStatus.get(site.getKey());
        ButtonRowBinding buttonRowBinding = siteHolder.binding;
        MaterialButton materialButton = buttonRowBinding.actionButton;
        StringBuilder sb = new StringBuilder();
        sb.append(site.getName());
        // With status text "ok", the label becomes the site name followed by "  ·  ok".
        sb.append((str == null || str.isEmpty()) ? "" : "  ·  ".concat(str));
        materialButton.setText(sb.toString());
        MaterialButton materialButton2 = buttonRowBinding.actionButton;
        AppCompatImageView leftIcon = buttonRowBinding.leftIcon;
        AppCompatImageView rightIcon = buttonRowBinding.rightIcon;
        materialButton2.setEnabled(z);
        materialButton2.setFocusable(z);
        // Selection shows only on enabled buttons, so a disabled button never appears selected
        // even when its site is selected.
        materialButton2.setSelected(z && site.isSelected());
        // The left icon starts as the block drawable and switches to the change drawable only for
        // changeable sites.
        int i = R.drawable.ic_site_block;
        rightIcon.setImageResource(site.isSearchable() ? R.drawable.ic_site_search : R.drawable.ic_site_block);
        if (site.isChangeable()) i = R.drawable.ic_site_change;
        leftIcon.setImageResource(i);
        rightIcon.setVisibility(this.changeable ? 0 : 8);
        leftIcon.setVisibility(this.showChange || this.showCheck ? 0 : 8);
        materialButton2.setOnClickListener(new ActionClickListener(this, site, 22));
        // The position is captured at bind time; these listeners refresh that row by position
        // after toggling a flag.
        rightIcon.setOnClickListener(new SiteClickListener(this, position, site, 0));
        leftIcon.setOnClickListener(new SiteClickListener(this, position, site, 1));
        rightIcon.setOnLongClickListener(new SiteLongClickListener(this, site, 0));
        leftIcon.setOnLongClickListener(new SiteLongClickListener(this, site, 1));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LogFormat.inflate(viewGroup, R.layout.adapter_site, viewGroup, false);
        // resourceId follows each lookup, so when a lookup returns null the log names the missing
        // ID and the method returns null.
        int resourceId = R.id.change;
        AppCompatImageView view2 = (AppCompatImageView) f_2.i(view, R.id.change);
        if (view2 != null) {
            resourceId = R.id.search;
            AppCompatImageView view3 = (AppCompatImageView) f_2.i(view, R.id.search);
            if (view3 != null) {
                resourceId = R.id.text;
                MaterialButton matrialButton = (MaterialButton) f_2.i(view, R.id.text);
                if (matrialButton != null) {
                    LinearLayoutCompat rootView = (LinearLayoutCompat) view;
                    // The layout's root must be a LinearLayoutCompat holding the change and search
                    // images and the text button.
                    ButtonRowBinding binding = new ButtonRowBinding(rootView, view2, view3, matrialButton, 1);
                    return new SiteHolder(binding);
                }
            }
        }
        Logger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(resourceId)));
        return null;
    }
}
