/*
 * Runs the app's main screen: a bottom bar of three tabs over a fragment container, a splash on
 * plain launcher starts, and a notification permission prompt. inflateBinding must run first,
 * because it sets the binding field that initListeners, initViews and every later method read.
 * initViews then builds tabPager, which selectTab and handleBack need before they can switch
 * pages. Tab taps, back presses, new intents and bus events all end in selectTab,
 * tabPager.showPage or starting another activity. When the activity is really finishing, onDestroy
 * stops the local server and clears shared configuration, network, cache and image state.
 */
package com.solreza.app.ui.activity;

import actions.PermissionRequestRunnable;

import app.permissioncheck.PermissionCheck;

import app.callbacks.BackgroundTask;
import app.callbacks.CacheCleanupTask;

import app.callback2.ResultHandler;

import app.callback3.HomeInsetsListener;
import app.callback3.HomeTabClickListener;
import app.callback3.HomeViewRunnable;

import app.discovery.DisplayUtils;
import app.discovery.ExecutorHolder;
import app.discovery.HomeActionTask;
import app.discovery.TimeFormats;

import app.dispatch.ApiEndpoints;
import app.dispatch.CallbackNotify;
import app.dispatch.LiveConfigHolder;
import app.dispatch.LiveConfigStore;
import app.dispatch.ServerConfig;

import app.dispatch2.TaskDispatcher;

import app.lifecycle.BaseActivity;
import app.lifecycle.BaseFragment;

import app.media.session.MediaSessionLegacyStub;

import app.mpv.tracks.MpvTrackListProvider;

import app.update.SecurityCheckTask;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import bus.EventHub;
import bus.OnEvent;

import cache.PoolCache;
import cache.RequestCache;
import cache.ResponseCache;

import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Config;
import com.solreza.app.service.PlaybackService;

import logging.Logger;

import display.EdgeToEdgeHelper;

import app.events.ConfigEvent;
import app.events.HistoryEvent;
import events.ServerEvent;
import events.ServerEventType;

import fragments.FragmentManagerImpl;

import host.PlayerHost;

import imaging.ImageCache;
import imaging.ImageCacheHolder;

import java.net.Authenticator;
import java.util.WeakHashMap;

import androidx.viewbinding.ViewBinding;

import network.AuthHolder;
import network.HttpClientHolder;
import network.HttpComponents;

import org.greenrobot.eventbus.ThreadMode;

import app.prefs.Prefs;

import result.ResultContract;

import session.SessionRefHolder;

import tasks.Callback;

import viewsupport.InsetsSupport;
import viewsupport.RangeResultCallback;
import viewsupport.ViewTags;

public class HomeActivity extends BaseActivity {

    /**
     * There is one row per theme pack, with icons in tab order: home, community, profile. Adding a
     * row also needs the modulus in initViews changed.
     */
    public static final int[][] NAV_ICONS = {
            {R.drawable.nav_sakura_home, R.drawable.nav_sakura_community, R.drawable.nav_sakura_profile},
            {R.drawable.nav_milktea_home, R.drawable.nav_milktea_community, R.drawable.nav_milktea_profile},
            {R.drawable.nav_starlight_home, R.drawable.nav_starlight_community, R.drawable.nav_starlight_profile},
            {R.drawable.nav_moonrabbit_home, R.drawable.nav_moonrabbit_community, R.drawable.nav_moonrabbit_profile},
            {R.drawable.nav_mint_home, R.drawable.nav_mint_community, R.drawable.nav_mint_profile},
            {R.drawable.nav_bluepink_home, R.drawable.nav_bluepink_community, R.drawable.nav_bluepink_profile},
    };

    /**
     * Null until initViews builds it, and selectTab and handleBack dereference it without a check,
     * so neither may run before initViews.
     */
    public MediaSessionLegacyStub tabPager;
    /**
     * Set as a side effect of inflateBinding, which also returns this same object to its caller.
     */
    public MpvTrackListProvider binding;
    public int orientation;
    /**
     * Uptime in milliseconds of the last tab switch that selectTab accepted, used for its 180 ms
     * debounce.
     */
    public long lastTabSwitchTime;
    /**
     * -1 means no tab has been selected yet; selectTab lets the first switch skip the debounce,
     * and initViews highlights tab 0 through Math.max.
     */
    public int selectedTab = -1;
    public int pendingTab = -1;

    public HomeActivity() {
        // Registers an activity result callback with the result registry
        ResultContract contract = new ResultContract(4);
        HomeInsetsListener callback = new HomeInsetsListener(this);
        registerForActivityResult(contract, callback);
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated with no parent; the root is later cast to RelativeLayout when the binding is
        // built.
        View view = getLayoutInflater().inflate(R.layout.activity_home, null, false);
        // Holds the ID of the view being looked up, updated before each lookup, so the failure
        // message names the first view that is missing.
        int id = R.id.brandSplash;
        FrameLayout brandSplash = (FrameLayout) com.bumptech.glide.f_2.i(view, R.id.brandSplash);
        if (brandSplash != null) {
            id = R.id.container;
            FragmentContainerView container = (FragmentContainerView) com.bumptech.glide.f_2.i(view, R.id.container);
            if (container != null) {
                id = R.id.nav_history;
                LinearLayout navHistory = (LinearLayout) com.bumptech.glide.f_2.i(view, R.id.nav_history);
                if (navHistory != null) {
                    id = R.id.nav_history_icon;
                    ImageView navHistoryIcon = (ImageView) com.bumptech.glide.f_2.i(view, R.id.nav_history_icon);
                    if (navHistoryIcon != null) {
                        id = R.id.nav_history_text;
                        TextView navHistoryText = (TextView) com.bumptech.glide.f_2.i(view, R.id.nav_history_text);
                        if (navHistoryText != null) {
                            id = R.id.nav_home;
                            LinearLayout navHome = (LinearLayout) com.bumptech.glide.f_2.i(view, R.id.nav_home);
                            if (navHome != null) {
                                id = R.id.nav_home_icon;
                                ImageView navHomeIcon = (ImageView) com.bumptech.glide.f_2.i(view, R.id.nav_home_icon);
                                if (navHomeIcon != null) {
                                    id = R.id.nav_home_text;
                                    TextView navHomeText = (TextView) com.bumptech.glide.f_2.i(view, R.id.nav_home_text);
                                    if (navHomeText != null) {
                                        id = R.id.nav_setting;
                                        LinearLayout navSetting = (LinearLayout) com.bumptech.glide.f_2.i(view,
                                                R.id.nav_setting);
                                        if (navSetting != null) {
                                            id = R.id.nav_setting_icon;
                                            ImageView navSettingIcon = (ImageView) com.bumptech.glide.f_2.i(view,
                                                    R.id.nav_setting_icon);
                                            if (navSettingIcon != null) {
                                                id = R.id.nav_setting_text;
                                                TextView navSettingText = (TextView) com.bumptech.glide.f_2.i(view,
                                                        R.id.nav_setting_text);
                                                if (navSettingText != null) {
                                                    id = R.id.navigation;
                                                    LinearLayout navigation = (LinearLayout) com.bumptech.glide.f_2.i(view,
                                                            R.id.navigation);
                                                    if (navigation != null) {
                                                        // The order of the arguments fixes which binding
                                                        // fields the other methods read; for example,
                                                        // initViews reads brandSplash as binding.second and
                                                        // the container as binding.third.
                                                        return binding = new MpvTrackListProvider((RelativeLayout) view,
                                                                brandSplash, container, navHistory, navHistoryIcon,
                                                                navHistoryText, navHome, navHomeIcon, navHomeText,
                                                                navSetting, navSettingIcon, navSettingText, navigation, 1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; for example, a layout without nav_home_icon leaves
        // id at that ID, so its resource name appears in the message, and null is returned if
        // Logger.fail returns.
        Logger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Each row's listener carries a fixed index, 0, 1 or 2, in the same order that selectTab uses
     * when it marks rows as selected.
     */
    @Override
    public final void initListeners() {
        ((LinearLayout) binding.playbackContext).setOnClickListener(new HomeTabClickListener(this, 0));
        ((LinearLayout) binding.fourth).setOnClickListener(new HomeTabClickListener(this, 1));
        ((LinearLayout) binding.sheet).setOnClickListener(new HomeTabClickListener(this, 2));
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        orientation = getResources().getConfiguration().orientation;
        WeakHashMap views = ViewTags.views;
        // The same listener class that the constructor registers for activity results also handles
        // window insets on the root here.
        InsetsSupport.setOnApplyWindowInsetsListener((RelativeLayout) binding.root, new HomeInsetsListener(this));
        RangeResultCallback.apply((RelativeLayout) binding.root);

        // The splash shows only on a fresh launcher start, not when the activity is recreated or
        // opened by a SEND, VIEW or SEARCH intent; onCreate checks the same condition.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The splash is reset to fully opaque and unscaled before the runnable posted 1250 ms
            // later acts on it.
            final View splash = (FrameLayout) binding.second;
            splash.setVisibility(View.VISIBLE);
            splash.setAlpha(1f);
            splash.setScaleX(1f);
            splash.setScaleY(1f);
            splash.postDelayed(new HomeViewRunnable(this, splash, 1), 1250);
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33; a result other than 0
        // (PERMISSION_GRANTED) means it has not been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionCheck.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != 0) {
            final HomeActionTask afterPermission = new HomeActionTask(this, 0);
            // Posting to the decor view delays the request until after the current work on the
            // main thread, with the follow-up task passed along.
            getWindow().getDecorView().post(new PermissionRequestRunnable(this, afterPermission, 6));
        }

        // floorMod keeps the row index in 0 to 5 even when the stored value is negative: a stored
        // 8 gives row 2 and -1 gives row 5.
        int[] icons = NAV_ICONS[Math.floorMod(Prefs.getInt(4, "theme_pack"), 6)];
        ((ImageView) binding.layoutMetrics).setImageResource(icons[0]);
        ((ImageView) binding.fifth).setImageResource(icons[1]);
        ((ImageView) binding.eleventh).setImageResource(icons[2]);
        // On first creation selectedTab is still -1, so Math.max makes the home icon fully opaque.
        updateTabIcons(Math.max(selectedTab, 0));

        // Locking the shared config object makes the reset, the configured flag and the new active
        // config change as one step for other code that locks it.
        synchronized (ApiEndpoints.config) {
            ApiEndpoints.config.reset();
            ApiEndpoints.config.configured = true;
            ApiEndpoints.config.activeConfig = Config.create(0).url("runtime://pending").name("Orbix Server");
        }

        FragmentContainerView container = (FragmentContainerView) binding.third;
        FragmentManagerImpl manager = getSupportFragmentManager();
        SessionRefHolder refHolder = new SessionRefHolder(1);
        MediaSessionLegacyStub pager = new MediaSessionLegacyStub(0);
        pager.keys = container;
        pager.owner = refHolder;
        pager.infos = manager;
        // handleBack later casts pager.infos back to FragmentManagerImpl to find the first page's
        // fragment.
        tabPager = pager;
        // On recreation, page 0 is not shown explicitly and selectedTab stays -1, so the next
        // selectTab call skips the debounce.
        if (savedInstanceState == null) {
            // The two follow-up tasks run 700 ms and 1100 ms after the first page is shown.
            tabPager.showPage(0);
            ((RelativeLayout) binding.root).postDelayed(new HomeActionTask(this, 1), 700);
            ((RelativeLayout) binding.root).postDelayed(new HomeActionTask(this, 2), 1100);
            // The tab state is set directly instead of through selectTab, giving the same selected
            // flags and visible labels that selectTab would set for index 0.
            selectedTab = 0;
            ((LinearLayout) binding.playbackContext).setSelected(true);
            ((LinearLayout) binding.fourth).setSelected(false);
            ((LinearLayout) binding.sheet).setSelected(false);
            ((TextView) binding.ninth).setVisibility(View.VISIBLE);
            ((TextView) binding.sixth).setVisibility(View.VISIBLE);
            ((TextView) binding.twelfth).setVisibility(View.VISIBLE);
        }

        // Runs the security check on a background thread
        new Thread(new SecurityCheckTask(this, new TaskDispatcher(this, savedInstanceState, 14), 0), "orbix-security-gate").start();
    }

    public final void selectTab(int index) {
        // Indices 0-2 are the bottom navigation tabs; other pages hide the navigation bar
        ((LinearLayout) binding.thirteenth).setVisibility(index < 3 ? View.VISIBLE : View.GONE);
        if (index < 3) {
            // A second tap on the tab already shown does nothing; if its page is no longer shown,
            // for example after opening page 3, the tap goes through.
            if (selectedTab == index && tabPager.isPageShown(index)) return;
            long now = SystemClock.uptimeMillis();
            // For example, with the last switch at 1000 ms, a tap at 1100 ms is dropped (100 <
            // 180) and one at 1180 ms is accepted.
            if (selectedTab == -1 || now - lastTabSwitchTime >= 180) {
                // The block that follows cancels any running press animation and resets scale, so
                // an interrupted animation cannot leave a row shrunk.
                lastTabSwitchTime = now;
                ((LinearLayout) binding.playbackContext).animate().cancel();
                ((LinearLayout) binding.fourth).animate().cancel();
                ((LinearLayout) binding.sheet).animate().cancel();
                ((LinearLayout) binding.playbackContext).setScaleX(1f);
                ((LinearLayout) binding.playbackContext).setScaleY(1f);
                ((LinearLayout) binding.fourth).setScaleX(1f);
                ((LinearLayout) binding.fourth).setScaleY(1f);
                ((LinearLayout) binding.sheet).setScaleX(1f);
                ((LinearLayout) binding.sheet).setScaleY(1f);
                ((LinearLayout) binding.playbackContext).setSelected(index == 0);
                ((LinearLayout) binding.fourth).setSelected(index == 1);
                ((LinearLayout) binding.sheet).setSelected(index == 2);
                // The chosen tab's icon becomes fully opaque and the others drop to 0.52 alpha.
                updateTabIcons(index);
                ((TextView) binding.ninth).setVisibility(View.VISIBLE);
                ((TextView) binding.sixth).setVisibility(View.VISIBLE);
                ((TextView) binding.twelfth).setVisibility(View.VISIBLE);
                // selectedTab changes before the page switch, so the repeat check above sees the
                // new tab.
                selectedTab = index;
                tabPager.showPage(index);
                return;
            } else {
                return;
            }
        }
        // Pages 3 and above leave selectedTab and the debounce time unchanged and only hide the
        // bar.
        tabPager.showPage(index);
    }

    /**
     * Handles intents sent to the running activity through onNewIntent; other actions are ignored.
     */
    public final void handleIntent(Intent intent) {
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            // The shared text is passed as is, even if the extra is absent.
            VideoActivity.startFromUrl(this, intent.getStringExtra(Intent.EXTRA_TEXT));
            return;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            // A VIEW intent is handled only after the storage permission flow, which hands the
            // original intent to the result handler.
            DisplayUtils.requestStoragePermission(this, new ResultHandler(this, intent, 6));
            return;
        }
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // Empty or missing queries start no search.
            if (!TextUtils.isEmpty(query)) SearchActivity.startSearch(this, query);
        }
    }

    public final void updateTabIcons(int index) {
        ((ImageView) binding.layoutMetrics).setAlpha(index == 0 ? 1f : 0.52f);
        ((ImageView) binding.fifth).setAlpha(index == 1 ? 1f : 0.52f);
        ((ImageView) binding.eleventh).setAlpha(index == 2 ? 1f : 0.52f);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new configuration is handed to a task run 100 ms later rather than applied here.
        App.postDelayed(new TaskDispatcher(this, newConfig, 15), 100);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new EdgeToEdgeHelper(this) : new PlayerHost(this)).apply();
        // This uses the same condition as the splash in initViews, so both apply on the same
        // launches.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            com.bumptech.glide.e_2.v(getWindow(), false);
        }
        super.onCreate(savedInstanceState);
        // The local server posts its pushed URLs and searches to this screen.
        app.server.LocalServer.launch();
    }

    @Override
    public final void onDestroy() {
        // isFinishing is false when the activity is recreated, for example by recreate() in
        // onRefreshEvent, so shared state is cleared only on a real exit.
        if (isFinishing()) {
            app.server.LocalServer.shutdown();
            LiveConfigStore store = LiveConfigHolder.store;
            store.current = null;
            store.group = null;
            store.channel = null;
            store.program = null;
            ServerConfig.instance.released = true;
            ApiEndpoints.config.reset();
            final Callback proxyCallback = new Callback();
            ExecutorHolder.executeNetwork(new CallbackNotify(proxyCallback, 2));
            // Cancels every queued and running call on the shared HTTP client.
            HttpClientHolder.getClient().dispatcher().cancelAll();
            HttpClientHolder.cookieStore().cookies.clear();
            AuthHolder authHolder = HttpClientHolder.authHolder();
            // Locking the holder lets the JVM-wide default Authenticator and the stored
            // credentials be cleared as one step.
            synchronized (authHolder) {
                Authenticator.setDefault(null);
                authHolder.entries.clear();
            }
            HttpClientHolder holder = HttpComponents.instance;
            (holder.requestCache != null ? holder.requestCache : (holder.requestCache = new RequestCache())).entries.clear();
            holder = HttpComponents.instance;
            (holder.responseCache != null ? holder.responseCache : (holder.responseCache = new ResponseCache())).entries.clear();
            holder = HttpComponents.instance;
            PoolCache pool = holder.poolCache != null ? holder.poolCache : (holder.poolCache = new PoolCache());
            pool.entries.clear();
            pool.tags.clear();
            ImageCache imageCache = ImageCacheHolder.instance;
            // Image cleanup is queued only if the image cache was ever initialised.
            if (imageCache.cache != null) {
                ExecutorHolder.executeNetwork(new CacheCleanupTask(imageCache, 22));
            }
            ExecutorHolder.executeNetwork(new BackgroundTask(7));
        }
        // The parent's onDestroy runs after the cleanup, on both finishing and non-finishing
        // destroys.
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent event) {
        // The branch is chosen by enum ordinal, so reordering the event type constants changes
        // which case runs; ordinals 2, 3 and any above 4 are ignored.
        switch (event.type.ordinal()) {
            case 0:
                ((LinearLayout) binding.thirteenth).setVisibility(View.VISIBLE);
                break;
            case 1:
                EventHub.getDefault().post(new HistoryEvent(1));
                break;
            case 4:
                Intent intent = new Intent(this, LiveActivity.class);
                // The extra is true when the live store has no channels.
                startActivity(intent.putExtra("empty", LiveConfigHolder.store.getChannels().isEmpty()));
                break;
        }
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(HistoryEvent event) {
        // recreate destroys and rebuilds the activity without finishing it, so onDestroy skips its
        // cleanup.
        if (event.type == 6) recreate();
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    public void onServerEvent(ServerEvent event) {
        // The two checks are independent, and any other event type is ignored.
        if (event.type == ServerEventType.PUSH) VideoActivity.startFromUrl(this, event.payload);
        if (event.type == ServerEventType.SEARCH) SearchActivity.startSearch(this, event.payload);
    }

    @Override
    public final void handleBack() {
        // Back from page 5 or 6 goes to page 3, from page 3 or 4 to tab 2, and from page 1 or 2 to
        // tab 0.
        if (!tabPager.isPageShown(5) && !tabPager.isPageShown(6)) {
            if (tabPager.isPageShown(3) || tabPager.isPageShown(4)) {
                selectTab(2);
                return;
            }
            if (tabPager.isPageShown(1) || tabPager.isPageShown(2)) {
                selectTab(0);
                return;
            }
            // On the first page, exit happens only if its fragment agrees; if playback is running
            // it is stopped instead of finishing, and if the fragment does not consume back,
            // nothing happens.
            BaseFragment fragment = (BaseFragment) ((FragmentManagerImpl) tabPager.infos).findFragmentByTag("android:switcher:0");
            if (fragment != null && fragment.consumesBack()) {
                if (PlaybackService.running) {
                    TimeFormats.stopPlayback(this);
                } else {
                    finish();
                }
            }
            return;
        }
        selectTab(3);
    }
}
