/*
 * Builds the video page. setupViews creates the type list and the pager, registers for events and
 * loads the current site's home. loadHome fetches that home on the network executor and passes it
 * to HomeMenuController on the main thread, but only if its site is still current. A site change
 * or a newly applied VOD config runs loadHome again. Pager pages are FolderFragments, matched back
 * to positions by their "y" argument.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;
import com.solreza.app.ui.custom.CustomViewPager;

import java.util.ArrayList;

import app.callback.TaskDispatchConsumer;
import app.discovery.ExecutorHolder;
import app.events.ConfigEvent;
import app.events.ConfigType;
import bus.EventHub;
import bus.OnEvent;
import org.greenrobot.eventbus.ThreadMode;
import app.dispatch.ApiEndpoints;
import app.lifecycle.BaseFragment;
import app.site.SiteResolver;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.binding.ComponentWrapper;
import fragments.FragmentBase;
import fragments.Transaction;
import listener.SiteListener;

/**
 * The home tab's video page: the current site's name, its type list over a pager with one
 * FolderFragment per type, and the buttons for search, history, options, filters and sites. The
 * page loads the site's home result and hands it to HomeMenuController, which fills the types.
 */
public class FilterHost extends BaseFragment implements SiteListener {

    /** The views of this page; the field names are the ones the page's listeners use. */
    public static final class Binding implements ViewBinding {
        /**
         * The inflated fragment_vod root.
         */
        public final FrameLayout root;
        /** The site name; a click opens the site dialog. */
        public final MaterialTextView submitButton;
        /** The type list. */
        public final RecyclerView footerText;
        /** The bar under the selected type. */
        public final LinearLayoutCompat footerLayout;
        /** The pager with one page per type. */
        public final CustomViewPager confirmField;
        /** The loading view (its first is the FrameLayout shown while the home loads). */
        public final ComponentWrapper phoneField;
        public final FloatingActionButton extraButton;
        public final FloatingActionButton nameField;
        public final FloatingActionButton emailField;

        /**
         * The field names don't match the ids they hold, so the id looked up here is the guide to
         * what each view is.
         */
        public Binding(View root) {
            this.root = (FrameLayout) root;
            this.submitButton = root.findViewById(R.id.vod_site);
            this.footerText = root.findViewById(R.id.vod_types);
            this.footerLayout = root.findViewById(R.id.vod_indicator);
            this.confirmField = root.findViewById(R.id.vod_pager);
            // ComponentWrapper.bind wraps the vod_progress view; its first view is the one shown
            // and hidden during a load.
            this.phoneField = ComponentWrapper.bind(root.findViewById(R.id.vod_progress));
            this.extraButton = root.findViewById(R.id.vod_top);
            this.nameField = root.findViewById(R.id.vod_filter);
            this.emailField = root.findViewById(R.id.vod_link);
        }

        @Override
        public View getRoot() {
            return root;
        }
    }

    /**
     * Set in createBinding. loadHome's posted step and onSiteChanged test it for null before using
     * it.
     */
    public Binding binding;
    /** The site's types (Class beans), kind 8 of MultiTypeAdapter. */
    public MultiTypeAdapter typeAdapter;
    /** The home result that is on screen. */
    public Result result;

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        binding = new Binding(inflater.inflate(R.layout.fragment_vod, container, false));
        return binding;
    }

    @Override
    public void setupViews() {
        typeAdapter = new MultiTypeAdapter(this);
        // A horizontal, non-reversed list for the types; 0 is LinearLayoutManager.HORIZONTAL.
        binding.footerText.setLayoutManager(new LinearLayoutManager(c0(), 0, false));
        binding.footerText.setAdapter(typeAdapter);
        // The pager's page count reads typeAdapter's items, so that adapter must exist before this
        // one is set.
        binding.confirmField.setAdapter(new TypePagerAdapter(this));
        binding.confirmField.addOnPageChangeListener(new ViewPagerListener(this));
        // Registered here and unregistered in onDestroyView, so config events reach only a page
        // whose views exist.
        EventHub.getDefault().register(this);
        // Loaded last, after the adapters and the registration, so a result that arrives early
        // finds everything in place.
        loadHome();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes keeps config events from calling loadHome on a
        // destroyed view.
        EventHub.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** A newly applied config (VOD) brings its first site's home. */
    @OnEvent(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent event) {
        // Other config types are ignored, and a null binding means there are no views to fill yet.
        if (event.type == ConfigType.VOD && binding != null) {
            loadHome();
        }
    }

    @Override
    public void bindListeners() {
        ((View) binding.submitButton).setOnClickListener(new ToolbarClickListener(this, 5));
        // These three buttons have no binding field, so they are looked up each time the listeners
        // are bound.
        binding.root.findViewById(R.id.vod_search).setOnClickListener(new ToolbarClickListener(this, 0));
        binding.root.findViewById(R.id.vod_history).setOnClickListener(new ToolbarClickListener(this, 1));
        binding.root.findViewById(R.id.vod_options).setOnClickListener(new ToolbarClickListener(this, 3));
        binding.extraButton.setOnClickListener(new ToolbarClickListener(this, 2));
        binding.nameField.setOnClickListener(new ToolbarClickListener(this, 6));
        binding.emailField.setOnClickListener(new ToolbarClickListener(this, 4));
    }

    /** Shows the current site's name and loads its home result off the main thread. */
    public final void loadHome() {
        // With no current site there is nothing to load, and the page keeps whatever it shows.
        Site site = ApiEndpoints.instance.currentSite;
        if (site == null) {
            return;
        }
        // Kind 0 of FilterRowConsumer receives the site name before the fetch starts.
        new FilterRowConsumer(this, 0).accept(site.getName());
        ((FrameLayout) binding.phoneField.first).setVisibility(View.VISIBLE);
        // Made on the main thread before the fetch starts and used only back on the main thread.
        HomeMenuController controller = new HomeMenuController(this);
        ExecutorHolder.executeNetwork(() -> {
            Result home;
            try {
                // site was captured before the job started, so the fetch is for the site that was
                // current at call time, even if that changes meanwhile.
                home = SiteResolver.fetchHome(site);
            } catch (Exception e) {
                // A failed fetch still produces a result, empty but keyed to this site, so the
                // controller still gets exactly one result for it.
                home = Result.empty();
                home.setKey(site.getKey());
            }
            // home is assigned on two paths; this final copy lets the posted lambda capture it.
            Result loaded = home;
            App.post(() -> {
                // A load whose site has since been replaced, or whose views are gone, is dropped.
                // This way a slow fetch of an older site can't overwrite a newer site's types.
                if (binding != null && ApiEndpoints.instance.currentSite == site) {
                    ((FrameLayout) binding.phoneField.first).setVisibility(View.GONE);
                    controller.onChanged(loaded);
                }
            });
        });
    }

    /** Makes the picked site the current (selected) one and loads its home. */
    @Override
    public void onSiteChanged(Site site) {
        // Set first, so both the walk over all sites and loadHome see the new site.
        ApiEndpoints.instance.currentSite = site;
        ApiEndpoints.instance.sites.forEach(new TaskDispatchConsumer(ApiEndpoints.instance, 7));
        // This can be called when there are no views, and then only the selection changes.
        if (binding != null) {
            loadHome();
        }
    }

    /** Shows the filter button only when the selected type has filters. */
    public final void q0() {
        ArrayList items = (ArrayList) typeAdapter.items;
        int position = binding.confirmField.getCurrentItem();
        // The bounds check covers a pager position past the end of the types, for example while
        // the list is empty. That case counts as having no filters.
        boolean hasFilters = position < items.size()
                && !((com.solreza.app.bean.Class) items.get(position)).getFilters().isEmpty();
        // INVISIBLE keeps the button's space, so the layout doesn't shift when it hides.
        binding.nameField.setVisibility(hasFilters ? View.VISIBLE : View.INVISIBLE);
    }

    /** The type page on screen (the PreferenceEditor inside the current FolderFragment), or null. */
    public final PreferenceEditor currentEditor() {
        int position = binding.confirmField.getCurrentItem();
        // Each FolderFragment's "y" argument is compared with the current pager position, and the
        // first match wins.
        for (FragmentBase fragment : q().getFragments()) {
            if (fragment instanceof FolderFragment && fragment.arguments != null
                    && fragment.arguments.getInt("y") == position) {
                // The editor is the child fragment in R.id.container of that page, which must be a
                // PreferenceEditor.
                return (PreferenceEditor) fragment.getChildFragmentManager().findFragmentById(R.id.container);
            }
        }
        return null;
    }

    /** Pages of the pager: one FolderFragment per type, in its own container. */
    static final class TypePagerAdapter extends e6.a_2 {
        final FilterHost host;

        TypePagerAdapter(FilterHost host) {
            this.host = host;
        }

        @Override
        public int getCount() {
            // Reads the type adapter's items live, so the page count follows the types that are
            // shown.
            return ((ArrayList) host.typeAdapter.items).size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            // A generated id gives each page its own container id, which the transaction needs to
            // place the fragment in it.
            page.setId(View.generateViewId());
            // The page is added to the pager before the transaction, so the container exists when
            // the fragment is attached.
            container.addView(page);
            Site site = ApiEndpoints.instance.currentSite;
            com.solreza.app.bean.Class type = (com.solreza.app.bean.Class) ((ArrayList) host.typeAdapter.items).get(position);
            // Without a current site the key is empty; the type and position go in as they are.
            FolderFragment fragment = FolderFragment.newInstance(site == null ? "" : site.getKey(), type, position);
            Transaction transaction = new Transaction(host.q());
            transaction.doAddOp(page.getId(), fragment, null, 1);
            // commitNow attaches the fragment before the page is returned, so currentEditor can
            // find it right away.
            transaction.commitNow();
            // The tag keeps the fragment with its page, so destroyItem knows what to remove.
            page.setTag(fragment);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
            Transaction transaction = new Transaction(host.q());
            transaction.remove((FragmentBase) page.getTag());
            // The fragment is removed synchronously, before its view leaves the pager.
            transaction.commitNow();
            container.removeView(page);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view is itself the key object that instantiateItem returns.
            return view == object;
        }
    }
}
