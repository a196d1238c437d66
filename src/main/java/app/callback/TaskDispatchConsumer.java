/*
 * Dispatches on a fixed kind, acting on a target object given at construction, which accept casts
 * to the type that kind expects. The callbacks flatten lists into single calls, convert inputs
 * into collected entries, and mark selections on config beans. Others push danmaku settings or
 * media to a ready player, launch searches, or forward float values as int, long or 1 - value. The
 * last group shows announcement popups or builds the badge dialog. Kinds 28 and above, and
 * negative kinds, run the default badge-dialog branch; a mismatched target or arg type throws
 * ClassCastException.
 */
package app.callback;

import app.discovery.ImageLoader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.R;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.Danmaku;
import com.solreza.app.bean.Filter;
import com.solreza.app.bean.Keep;
import com.solreza.app.bean.Live;
import com.solreza.app.bean.Parse;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;
import com.solreza.app.bean.Value;
import com.solreza.app.service.PlaybackService;
import com.solreza.app.ui.activity.FileActivity;
import com.solreza.app.ui.activity.GuessActivity;
import com.solreza.app.ui.activity.HomeActivity;
import com.solreza.app.ui.activity.LanercActivity;
import com.solreza.app.ui.activity.ProfileCenterActivity;
import com.solreza.app.ui.activity.SearchActivity;

import app.dispatch.LiveConfigStore;
import app.dispatch.ApiEndpoints;

import app.callbacks.ComponentHolder;

import app.danmaku.DanmakuConfig;

import app.callback3.DanmakuReportConsumer;
import app.callback3.DialogOkListener;
import app.callback3.PlayerHolder;
import app.callback3.ResultConsumer;
import app.callback3.ShareFragment;

import app.dialog.ValueCallback2;

import app.settings.BadgeEquipClickListener;
import app.settings.SettingsFragment;

import app.video.PlayerActionConsumer;

import app.vod.HotWord;

import app.playback.PlaybackController;

import app.host.ActivityHolder;

import app.presenter.TrackPresenter;

import media.ItemData;

import app.track.TrackCollector;
import app.track.TrackFilter;

import app.input.InputElement;
import app.element.SourceElement;
import app.entry.Entry;
import app.entry.EntryCollector;
import app.entry.EntrySource;
import app.error.IgnorableException;
import exceptions.UrlNotAcceptedException;

import media.MediaPlayer;

import h.h_2;

import x8.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.LongConsumer;

public final class TaskDispatchConsumer implements Consumer {

    public final int kind;
    /**
     * Object the chosen callback acts on; its real type is fixed by kind and checked only by the
     * casts in accept.
     */
    public final Object target;

    /**
     * Creates a consumer that passes {@code 1 - value} on to the given consumer.
     *
     * @param presenter the owning presenter
     * @param consumer  the downstream consumer
     */
    public TaskDispatchConsumer(TrackPresenter presenter, Consumer consumer) {
        // The presenter argument is not stored; only the downstream consumer becomes the target.
        this.kind = 27;
        this.target = consumer;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0: {
                // The target is another dispatcher, so each danmaku in the list is passed to it
                // one at a time in list order. An empty list makes no calls.
                var self = (TaskDispatchConsumer) target;
                List<Danmaku> items = (List<Danmaku>) arg;
                for (Danmaku item : items) {
                    self.accept(item);
                }
                break;
            }
            case 1: {
                var self = (TrackCollector) target;
                InputElement item = (InputElement) arg;
                // Only successful conversions reach collected. IgnorableException drops the
                // element silently, while UrlNotAcceptedException drops it and reports the error.
                try {
                    Entry response = (Entry) self.convert((SourceElement) item);
                    ((ArrayList) self.collected).add(response);
                } catch (IgnorableException ignored) {
                } catch (UrlNotAcceptedException skipped) {
                    self.reportError(skipped);
                }
                break;
            }
            case 2: {
                Filter.handleValue((Filter) target, (Value) arg);
                break;
            }
            case 3: {
                Keep.handleConfig((Keep) target, (Config) arg);
                break;
            }
            case 4: {
                var self = (Result) target;
                var current = (com.solreza.app.bean.Class) arg;
                // Attaches whatever the result's filters return for this class's type id,
                // including null when nothing is stored for that id.
                current.setFilters(self.getFilters().get(current.getTypeId()));
                break;
            }
            case 5: {
                var self = (LiveConfigStore) target;
                var current = (Live) arg;
                // Kinds 5 to 7 share one shape: the target supplies the current choice, and each
                // accepted item is handed it through setSelected.
                current.setSelected(self.current);
                break;
            }
            case 6: {
                var self = (Parse) target;
                var current = (Parse) arg;
                current.setSelected(self);
                break;
            }
            case 7: {
                var self = (ApiEndpoints) target;
                var current = (Site) arg;
                current.setSelected(self.currentSite);
                break;
            }
            case 8: {
                var self = (EntryCollector) target;
                var item = (EntrySource) arg;
                try {
                    // Follows the same convert-and-collect rule as kind 1, but converts
                    // EntrySource items into an EntryCollector.
                    Entry captcha = (Entry) self.convert(item);
                    ((ArrayList) self.collected).add(captcha);
                } catch (IgnorableException ignored) {
                } catch (UrlNotAcceptedException skipped) {
                    self.reportError(skipped);
                }
                break;
            }
            case 9: {
                var filters = (ArrayList<TrackFilter>) target;
                var filter = (TrackFilter) arg;
                // The filter is added only when isListed reports it absent, so repeated filters
                // are kept once.
                if (!TrackFilter.isListed(filter, filters)) {
                    filters.add(filter);
                }
                break;
            }
            case 10: {
                ((ItemData) target).locale = (Locale) arg;
                break;
            }
            case 11: {
                ((DanmakuReportConsumer) target).accept(((JsonElement) arg).getAsJsonObject().getAsJsonArray("items"));
                break;
            }
            case 12: {
                var consumer = (ResultConsumer) target;
                var body = (JsonElement) arg;
                // The response body is never read: any delivered body counts as success and TRUE
                // is sent. Kind 13 does the same for a player action consumer.
                consumer.accept(Boolean.TRUE);
                break;
            }
            case 13: {
                var consumer = (PlayerActionConsumer) target;
                var body = (JsonElement) arg;
                consumer.accept(Boolean.TRUE);
                break;
            }
            case 14: {
                DanmakuConfig nextConfig = (DanmakuConfig) target;
                PlayerHolder holder = (PlayerHolder) arg;
                String tag = PlaybackService.TAG;
                ShareFragment fragment = holder.player;
                // Kinds 14 to 16 apply their target only while the holder's player reports ready.
                // Otherwise the value is dropped, not queued.
                if (fragment.isPlayerReady()) {
                    fragment.getPlayerView().setDanmakuConfig(nextConfig);
                }
                break;
            }
            case 15: {
                Uri source = (Uri) target;
                PlayerHolder holder = (PlayerHolder) arg;
                String tag = PlaybackService.TAG;
                ShareFragment fragment = holder.player;
                if (fragment.isPlayerReady()) {
                    fragment.getPlayerView().setDanmakuSource(source);
                }
                break;
            }
            case 16: {
                var mediaPlayer = (MediaPlayer) target;
                var holder = (PlayerHolder) arg;
                String playbackTag = PlaybackService.TAG;
                var shareFragment = holder.player;
                if (shareFragment.isPlayerReady()) {
                    shareFragment.applyMedia(mediaPlayer);
                }
                break;
            }
            case 17: {
                var self = (FileActivity) target;
                var allowed = (Boolean) arg;
                int requestCode = FileActivity.REQUEST_CODE;
                // Lists the external storage root whatever permission result is passed in.
                self.loadDirectory(Environment.getExternalStorageDirectory());
                break;
            }
            case 18: {
                var self = (GuessActivity) target;
                var hotWord = (HotWord) arg;
                int requestCode = GuessActivity.DEFAULT_INDEX;
                // Opens a direct search for the tapped hot word's text from this activity.
                SearchActivity.startDirectSearch(self, hotWord.text);
                break;
            }
            case 19: {
                var activity = (HomeActivity) target;
                var body = (JsonElement) arg;
                int[][] icons = HomeActivity.NAV_ICONS;
                // Stops early on a finishing or destroyed activity so no dialog is attached to a
                // window that is going away.
                if (activity.isFinishing() || activity.isDestroyed()) break;
                SharedPreferences popupPrefs = activity.getSharedPreferences("announcement_popup", Context.MODE_PRIVATE);
                JsonArray announcements = body.getAsJsonObject().getAsJsonArray("announcements");
                // Shows at most one announcement, walking them in array order. Entries whose
                // popup_mode is missing or "none" are skipped, as are "once" entries whose key is
                // already recorded; the first remaining entry is shown and the loop breaks.
                for (JsonElement element : announcements) {
                    JsonObject announcement = element.getAsJsonObject();
                    String popupMode = announcement.has("popup_mode") ? announcement.get("popup_mode").getAsString() : "none";
                    if ("none".equals(popupMode)) continue;
                    int id = announcement.get("id").getAsInt();
                    // The key joins id and updated_at, e.g. id 7 with updated_at 1700 gives
                    // "7:1700". Editing an announcement changes updated_at and therefore the key,
                    // so a "once" popup can show again.
                    String key = id + ":" + announcement.get("updated_at").getAsLong();
                    if ("once".equals(popupMode) && popupPrefs.getBoolean(key, false)) continue;
                    if ("once".equals(popupMode)) {
                        // The seen flag is written before the dialog is built. An exception while
                        // building still leaves the announcement marked as shown.
                        popupPrefs.edit().putBoolean(key, true).apply();
                    }
                    b_2 builder = new b_2(activity, 0)
                            .j(announcement.get("title").getAsString());
                    builder.params.message = announcement.get("content").getAsString();
                    builder.g("我知道了");
                    // The details button carries the activity and the announcement id in its
                    // DialogOkListener.
                    builder.i("查看详情", new DialogOkListener(activity, id));
                    builder.d();
                    break;
                }
                break;
            }
            case 20: {
                var self = (ActivityHolder) target;
                var hotWord = (HotWord) arg;
                // Same as kind 18, but the activity comes from the holder and must be a
                // LanercActivity for the cast to succeed.
                SearchActivity.startDirectSearch((LanercActivity) self.activity, hotWord.text);
                break;
            }
            case 21: {
                var dialog = (h_2) target;
                var message = (String) arg;
                int requestCode = ProfileCenterActivity.DEFAULT_MODE;
                // Enables the view the dialog returns for its positive-button id, then shows the
                // message as a toast.
                dialog.e(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                ComponentHolder.showToast(message);
                break;
            }
            case 22: {
                ((PlaybackController) target).addDanmaku((Danmaku) arg);
                break;
            }
            case 23: {
                ((IntConsumer) target).accept(((Float) arg).intValue());
                break;
            }
            case 24: {
                ((LongConsumer) target).accept(((Float) arg).longValue());
                break;
            }
            case 25: {
                ((ValueCallback2) target).onValueChanged((Float) arg);
                break;
            }
            case 26: {
                ((TrackPresenter) target).setValue((Float) arg);
                break;
            }
            case 27: {
                ((Consumer) target).accept(1.0f - (Float) arg);
                break;
            }
            default: {
                var self = (SettingsFragment) target;
                var badges = ((JsonElement) arg).getAsJsonObject().getAsJsonArray("badges");
                // Uses a one-element holder because the row listeners are built before the dialog
                // exists. They read the dialog from this holder once it is assigned at the end.
                final h_2[] dialogRef = {null};

                LinearLayout content = new LinearLayout(self.c0());
                content.setOrientation(LinearLayout.VERTICAL);
                int padding = self.dpToPx(12);
                content.setPadding(padding, padding, padding, padding);

                // A missing or empty badges array produces one placeholder message instead of
                // badge rows.
                if (badges == null || badges.isEmpty()) {
                    TextView empty = new TextView(self.c0());
                    empty.setText("还没有勋章，完成转正答题即可获得第一枚勋章。");
                    empty.setTextSize(14);
                    content.addView(empty);
                } else {
                    for (JsonElement element : badges) {
                        JsonObject badge = element.getAsJsonObject();
                        LinearLayout row = new LinearLayout(self.c0());
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setGravity(Gravity.CENTER_VERTICAL);
                        row.setPadding(0, self.dpToPx(7), 0, self.dpToPx(7));
                        ImageView icon = new ImageView(self.c0());
                        // The icon name falls back to badge_resident when it is absent, JSON null
                        // or blank. getIdentifier returns 0 for an unknown drawable name, which
                        // falls back to the badge_resident resource again.
                        String iconName = badge.has("icon") && !badge.get("icon").isJsonNull() ? badge.get("icon").getAsString() : "badge_resident";
                        if (iconName == null || iconName.trim().isEmpty()) iconName = "badge_resident";
                        int iconRes = self.w().getIdentifier(iconName, "drawable", self.c0().getPackageName());
                        if (iconRes == 0) iconRes = R.drawable.badge_resident;
                        // A non-empty icon_url is loaded through ImageLoader together with the
                        // icon name. Otherwise the resolved drawable resource is shown directly.
                        if (badge.has("icon_url") && !badge.get("icon_url").isJsonNull() && !badge.get("icon_url").getAsString().isEmpty()) {
                            ImageLoader.load(icon, iconName, badge.get("icon_url").getAsString(), true);
                        } else {
                            icon.setImageResource(iconRes);
                        }
                        row.addView(icon, new LinearLayout.LayoutParams(self.dpToPx(38), self.dpToPx(38)));

                        LinearLayout textGroup = new LinearLayout(self.c0());
                        textGroup.setOrientation(LinearLayout.VERTICAL);
                        textGroup.setPadding(self.dpToPx(12), 0, 0, 0);

                        TextView title = new TextView(self.c0());
                        String name = badge.has("name") && !badge.get("name").isJsonNull() ? badge.get("name").getAsString() : "未命名勋章";
                        String badgeTitle = badge.has("title") && !badge.get("title").isJsonNull() ? badge.get("title").getAsString() : "";
                        // Shows the name alone when the badge title is blank, otherwise name and
                        // title joined by a spaced dot, e.g. "A  ·  B".
                        title.setText(badgeTitle == null || badgeTitle.trim().isEmpty() ? name : name + "  ·  " + badgeTitle);
                        title.setTextSize(15);
                        title.setTypeface(null, android.graphics.Typeface.BOLD);

                        TextView desc = new TextView(self.c0());
                        String descText = badge.has("description") && !badge.get("description").isJsonNull() ? badge.get("description").getAsString() : "";
                        if (descText == null) descText = "";
                        desc.setText(descText);
                        desc.setTextSize(12);
                        desc.setTextColor(0xFF817681);

                        textGroup.addView(title);
                        textGroup.addView(desc);
                        // Zero width with weight 1 lets the text column fill the space left beside
                        // the 38dp icon.
                        row.addView(textGroup, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                        content.addView(row);
                        // True only when the field exists and equals 1. It prefixes the title,
                        // chooses the row background resource, and is passed to the row's click
                        // listener.
                        final boolean equipped = badge.has("equipped") && badge.get("equipped").getAsInt() == 1;
                        if (equipped) {
                            title.setText("已佩戴  ·  " + title.getText());
                            row.setBackgroundColor(0x15FF5B9B);
                        }
                        row.setClickable(true);
                        row.setFocusable(true);
                        row.setBackgroundResource(equipped ? R.drawable.shape_my_icon_bg : android.R.drawable.list_selector_background);
                        final JsonObject currentBadge = badge;
                        final String currentName = name;
                        // Each listener captures its own badge object and name plus the shared
                        // dialog holder, so a click can act on that badge and reach the open
                        // dialog.
                        row.setOnClickListener(new BadgeEquipClickListener(self, equipped, currentBadge, dialogRef, currentName));
                    }
                }
                b_2 builder = new b_2(self.c0(), 0)
                        .j("勋章称号 · 点击佩戴")
                        .l(content);
                builder.i("完成", null);
                // Stores the dialog in the shared holder so the row listeners can reach it after
                // it is shown.
                dialogRef[0] = builder.d();
                break;
            }
        }
    }

    /**
     * Kind must match target's type as accept casts it. The TrackPresenter constructor sets kind
     * 27 itself.
     */
    public TaskDispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
