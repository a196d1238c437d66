/*
 * Holds the four views of a quick search row plus its root, so the adapter sets poster, name,
 * remark and site through fields. getRoot gives the row's LinearLayoutCompat.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

/**
 * The views of one adapter_quick row: a video's poster, name, remark and site.
 */
public final class VodQuickBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayoutCompat root;
    public final MaterialTextView name;
    public final AppCompatImageView pic;
    public final MaterialTextView remark;
    public final MaterialTextView site;

    /**
     * Three parameters are MaterialTextViews, so name, remark and site must come in this order or
     * their texts swap.
     */
    public VodQuickBinding(LinearLayoutCompat root, MaterialTextView name, AppCompatImageView pic,
            MaterialTextView remark, MaterialTextView site) {
        this.root = root;
        this.name = name;
        this.pic = pic;
        this.remark = remark;
        this.site = site;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
