/*
 * Builds a type page from its arguments (site key, type id, style and starting filters) and sizes
 * a three-column grid from the screen width. It adds one option row per filter of the parent
 * FolderFragment's category, then loads page one. Each load runs on the network executor and is
 * posted back tagged with the load count it started under, so replies that belong to an earlier
 * reload are dropped. For the home type, the grid is swapped for a list that shows the home result
 * held by the FilterHost two levels up. Tapping a folder pushes another instance onto the parent's
 * back stack.
 */
package app.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Filter;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Style;
import com.solreza.app.bean.Vod;
import com.solreza.app.ui.activity.VideoActivity;
import com.solreza.app.ui.custom.CustomRecyclerView;

import java.util.HashMap;
import java.util.List;

import app.discovery.DisplayUtils;
import app.discovery.ExecutorHolder;
import app.lifecycle.BaseFragment;
import app.media.session.QueryTextListener;
import app.media.session.ScrollLoader;
import app.ui.adapter.HomeAdapter;
import app.ui.adapter.VodAdapter;
import app.vod.VodRepository;
import fragments.FragmentBase;
import fragments.Transaction;

/**
 * One type's page of a site: rows of filter options over a grid of the type's videos. Choosing
 * an option changes {@link #filters} and reloads the first page with them.
 */
public class PreferenceEditor extends BaseFragment implements ClickListener, QueryTextListener {

    /** The views of this page. */
    public static final class Binding implements ViewBinding {
        public final LinearLayout root;
        /** Holds one scrollable row of options per filter. */
        public final LinearLayout filterContainer;
        public final CustomRecyclerView recycler;

        public Binding(View root) {
            this.root = (LinearLayout) root;
            this.filterContainer = root.findViewById(R.id.type_filters);
            this.recycler = root.findViewById(R.id.type_recycler);
        }

        @Override
        public View getRoot() {
            return root;
        }
    }

    public Binding binding;
    /** The chosen value of each filter, by filter key; a filter without an entry shows "all". */
    public HashMap<String, String> filters;
    public VodAdapter adapter;
    /** Asks for the next page when the grid is scrolled to its end. */
    public ScrollLoader pager;
    /** Counts the loads; a page that arrives for an older load is dropped. */
    private int loadCount;

    /** A page for the type typeId of the site key, starting with the given filter values. */
    public static PreferenceEditor newInstance(String key, String typeId, Style style, HashMap filters,
            boolean folder, int y) {
        // The style is split into its type and ratio; a null style is stored as a null type and
        // ratio 0, and setupViews rebuilds it from these. filters must not be null, because
        // setupViews copies it with new HashMap.
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("typeId", typeId);
        bundle.putString("styleType", style == null ? null : style.getType());
        bundle.putFloat("styleRatio", style == null ? 0f : style.getRatio());
        bundle.putSerializable("filters", filters);
        PreferenceEditor editor = new PreferenceEditor();
        editor.setArguments(bundle);
        return editor;
    }

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        binding = new Binding(inflater.inflate(R.layout.fragment_type, container, false));
        return binding;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setupViews() {
        // The copy means that choosing options never changes the map held in the arguments.
        filters = new HashMap<>((HashMap<String, String>) arguments.getSerializable("filters"));
        String styleType = arguments.getString("styleType");
        Style style = styleType == null ? Style.rect() : new Style(styleType, arguments.getFloat("styleRatio"));
        int columns = 3;
        // Worked example: on a 1080 px wide screen at density 3, 8 dp is 24 px, so the width is
        // (1080 - 24*4) / 3 = 328 px. With the 0.75 fallback ratio, the height is (int) (328 /
        // 0.75) = 437 px.
        int width = (getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(8) * (columns + 1)) / columns;
        float ratio = style.getRatio() > 0 ? style.getRatio() : 0.75f;
        adapter = new VodAdapter(this, style, new int[] {width, (int) (width / ratio)}, false);
        binding.recycler.setLayoutManager(new GridLayoutManager(c0(), columns));
        binding.recycler.setAdapter(adapter);
        // pager must be set before reload, which resets its page and sets its loading flag.
        binding.recycler.addOnScrollListener(pager = new ScrollLoader(this));
        renderFilters();
        reload();
    }

    /** Adds a row of options for each filter of this page's type. */
    public final void renderFilters() {
        FragmentBase parent = getParentFragment();
        // Without a FolderFragment parent that has a category, the page shows no filter rows.
        if (!(parent instanceof FolderFragment) || ((FolderFragment) parent).category == null) {
            return;
        }
        List<Filter> typeFilters = ((FolderFragment) parent).category.getFilters();
        // One consumer is reused for every filter, adding one row per call in the category's
        // order.
        FilterRowConsumer row = new FilterRowConsumer(this, 1);
        for (Filter filter : typeFilters) {
            row.accept(filter);
        }
    }

    /**
     * Loads the first page of the type with the current filters and shows it; the home type shows
     * the home answer that FilterHost holds as a HomeAdapter: the banner, the quick actions and the
     * sections.
     */
    public final void reload() {
        // Raising the count first makes any request still in flight stale, since each request
        // compares the count it captured with this field.
        ++loadCount;
        pager.page = 1;
        FragmentBase folder = getParentFragment();
        FragmentBase host = folder == null ? null : folder.getParentFragment();
        // The home branch is taken only when the host already holds a result. Otherwise even the
        // home type loads like any other type.
        if ("home".equals(arguments.getString("typeId")) && host instanceof FilterHost && ((FilterHost) host).result != null) {
            pager.finishLoading(false);
            HomeAdapter home = new HomeAdapter(this, this);
            home.fragment = (FilterHost) host;
            // From here on this view uses a linear list with a HomeAdapter, and the grid's
            // VodAdapter is no longer attached.
            binding.recycler.setLayoutManager(new LinearLayoutManager(c0()));
            binding.recycler.setAdapter(home);
            home.setResult(((FilterHost) host).result);
            return;
        }
        onQueryTextSubmit("1");
    }

    /** Loads page {@code page} of the type with the current filters: page 1 replaces the grid, a later one adds to it. */
    @Override
    public boolean onQueryTextSubmit(String page) {
        // Example: a load starts with count 1, then a filter choice calls reload and the count
        // becomes 2. When the first reply arrives, 1 differs from 2 and it is dropped.
        int load = loadCount;
        String key = arguments.getString("key");
        String typeId = arguments.getString("typeId");
        // The filters are copied so that a choice made while the request runs cannot change what
        // this request sends.
        HashMap<String, String> extend = new HashMap<>(filters);
        pager.loading = true;
        ExecutorHolder.executeNetwork(() -> {
            Result result;
            try {
                // The fourth argument is true only when at least one filter has a chosen value.
                result = VodRepository.fetchCategory(key, typeId, page, !extend.isEmpty(), extend);
            } catch (Exception e) {
                // Any failure becomes an empty result, so the pager and the list still get an
                // answer.
                result = Result.empty();
            }
            Result loaded = result;
            App.post(() -> {
                if (load == loadCount && binding != null) {
                    pager.onResultLoaded(loaded);
                    // Page "1" replaces the whole list; any other page is appended to it.
                    if ("1".equals(page)) adapter.submitList(loaded.getList(), null);
                    else adapter.loadPage(loaded.getList(), null);
                }
            });
        });
        // Always reports the submit as handled.
        return true;
    }

    /** A filter option: its name, highlighted when it is the chosen value of the filter key. */
    public final View createOptionView(String key, String name, boolean selected) {
        TextView option = new TextView(c0());
        option.setText(name);
        // The tag carries the filter key, so a tap can tell which filter the option belongs to.
        option.setTag(key);
        option.setGravity(Gravity.CENTER);
        option.setPadding(DisplayUtils.dpToPx(12), 0, DisplayUtils.dpToPx(12), 0);
        option.setSelected(selected);
        option.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        option.setAlpha(selected ? 1f : 0.6f);
        return option;
    }

    /**
     * A tapped folder opens as a new page of this type's folder on the back stack of the parent
     * FolderFragment; any other video opens the video screen.
     */
    @Override
    public void onItemClick(Vod item) {
        String key = arguments.getString("key");
        // Folders open in place only under a FolderFragment; elsewhere a folder is opened like any
        // other video.
        if (item.isFolder() && getParentFragment() instanceof FolderFragment) {
            String styleType = arguments.getString("styleType");
            Style style = styleType == null ? null : new Style(styleType, arguments.getFloat("styleRatio"));
            Transaction transaction = new Transaction(getParentFragmentManager());
            // The new page starts with no filters and keeps this page's style. Because it goes on
            // the back stack, pressing back returns to this page.
            transaction.doAddOp(R.id.container, newInstance(key, item.getId(), style, new HashMap<>(), true, 0), null, 2);
            transaction.addToBackStack = true;
            transaction.commitInternal(false);
            return;
        }
        VideoActivity.start(b0(), key, item.getId(), item.getName(), item.getPic());
    }
}
