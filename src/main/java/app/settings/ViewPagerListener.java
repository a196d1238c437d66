/*
 * Keeps the category list in step with the pager: when c(i) is called it scrolls the list to index
 * i, selects that item in the adapter, and calls q0.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import e6.g_2;

public final class ViewPagerListener implements g_2 {
    public final FilterHost fragment;

    public ViewPagerListener(FilterHost fRagmentHome) {
        this.fragment = fRagmentHome;
    }

    @Override // e6.g_2
    public void a(float f, int i) {
    }

    @Override // e6.g_2
    public void b(int i) {
    }

    @Override // e6.g_2
    public void c(int i) {
        ((RecyclerView) this.fragment.binding.footerText).k0(i);
        this.fragment.typeAdapter.selectItem(i);
        this.fragment.q0();
    }
}
