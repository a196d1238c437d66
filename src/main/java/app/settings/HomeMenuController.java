/*
 * Reacts to site home results and to toolbar menu taps for FilterHost. onChanged drops null
 * results and results whose key differs from the current site, where a missing site is replaced by
 * a new Site for the comparison. An empty result keeps content already shown. Otherwise the type
 * list is rebuilt from the result, a "home" class is put first when the result has a list and no
 * type matches ItemPredicate 27, and the first entry is selected. The pager adapter is then
 * notified, and the loading view is hidden in favor of the list and pager. onMenuItemClick opens
 * the keep, search or history screen.
 */
package app.settings;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.UiTaskRunner;
import app.callbacks.ComponentHolder;
import app.common.ItemPredicate;
import app.discovery.DisplayUtils;
import app.dispatch.ApiEndpoints;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.binding.ComponentWrapper;

import com.solreza.app.R;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;
import com.solreza.app.ui.activity.HistoryActivity;
import com.solreza.app.ui.activity.KeepActivity;
import com.solreza.app.ui.activity.SearchActivity;
import com.solreza.app.ui.custom.CustomViewPager;

import java.util.ArrayList;

import e6.a_2;
import m.w2_2;

public final class HomeMenuController implements androidx.lifecycle.Observer, w2_2 {
    public final FilterHost fragment;

    public HomeMenuController(FilterHost fRagmentHome) {
        this.fragment = fRagmentHome;
    }

    @Override
    public void onChanged(Object obj) {
        Result result = (Result) obj;
        if (result == null) {
            return;
        }
        Site site = ApiEndpoints.instance.currentSite;
        if (site == null) {
            site = new Site();
        }
        // Only results whose key equals the current site's key are applied.
        if (!site.getKey().equals(result.getKey())) {
            return;
        }
        // An empty result keeps the content that is already shown
        if (result.getTypes().isEmpty() && result.getList().isEmpty()) {
            Result result2 = this.fragment.result;
            if (result2 != null && (!result2.getTypes().isEmpty() || !this.fragment.result.getList().isEmpty())) {
                ((FrameLayout) ((ComponentWrapper) this.fragment.binding.phoneField).first).setVisibility(8);
                ((RecyclerView) this.fragment.binding.footerText).setVisibility(0);
                ((CustomViewPager) this.fragment.binding.confirmField).setVisibility(0);
                ComponentHolder.showToast("线路暂时无响应，已保留当前内容，请稍后重试");
                return;
            }
        }
        ((ArrayList) this.fragment.typeAdapter.items).clear();
        this.fragment.typeAdapter.f();
        FilterHost fRagmentHome = this.fragment;
        MultiTypeAdapter multiTypeAdapter = fRagmentHome.typeAdapter;
        fRagmentHome.result = result;
        ArrayList items = (ArrayList) multiTypeAdapter.items;
        items.addAll(result.getTypes());
        // When the result has list items but no type matches ItemPredicate 27, a synthetic class
        // with type id "home" is inserted at index 0 so those items get a tab.
        boolean anyMatch = items.stream().anyMatch(new ItemPredicate(27));
        if (!result.getList().isEmpty() && !anyMatch) {
            com.solreza.app.bean.Class clazz = new com.solreza.app.bean.Class();
            clazz.setTypeName(DisplayUtils.getString2(R.string.vod_home));
            clazz.setTypeId("home");
            items.add(0, clazz);
        }
        // Marks the first entry as selected: the inserted home class if one was added, otherwise
        // the result's first type.
        if (!items.isEmpty()) {
            ((com.solreza.app.bean.Class) items.get(0)).setSelected(true);
        }
        multiTypeAdapter.f();
        a_2 viewPageAdapter = ((CustomViewPager) this.fragment.binding.confirmField).getAdapter();
        // The registered DataSetObserver is read and notified under the adapter's lock, and then
        // the adapter's own observable a is notified.
        synchronized (viewPageAdapter) {
            DataSetObserver dataSetObserver = viewPageAdapter.b;
            if (dataSetObserver != null) {
                dataSetObserver.onChanged();
            }
        }
        viewPageAdapter.a.notifyChanged();
        ((LinearLayoutCompat) this.fragment.binding.footerLayout).setTranslationX(0.0f);
        ((RecyclerView) this.fragment.binding.footerText).postDelayed(new UiTaskRunner(this.fragment, 29), 60L);
        this.fragment.q0();
        ((FrameLayout) ((ComponentWrapper) this.fragment.binding.phoneField).first).setVisibility(8);
        ((RecyclerView) this.fragment.binding.footerText).setVisibility(0);
        ((CustomViewPager) this.fragment.binding.confirmField).setVisibility(0);
    }

    @Override // m.w2_2
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.keep) {
            this.fragment.b0().startActivity(new Intent(this.fragment.b0(), (Class<?>) KeepActivity.class));
        } else if (menuItem.getItemId() == R.id.search) {
            SearchActivity.startSearch(this.fragment.b0(), "");
        } else if (menuItem.getItemId() == R.id.history) {
            this.fragment.b0().startActivity(new Intent(this.fragment.b0(), (Class<?>) HistoryActivity.class));
        }
        return true;
    }
}
