/*
 * Implements one Consumer whose accept body is picked by an integer case id, so a single class
 * serves many unrelated callbacks: collecting audio streams from JSON entries, filling EPG lists,
 * attaching EPG data and logos to channels, copying HTTP headers, opening a shared file, launching
 * post details, finishing an avatar update, reporting a failed source load and toggling a filter.
 * Each instance fixes a target and an argument at construction, and accept casts them, with the
 * incoming value, to the types its case expects. Case 4 builds case 5 handlers, one per header
 * name.
 */
package app.callback2;

import app.callback.PlaySource;

import app.callbacks.ComponentHolder;

import app.callback3.HomeActivityTask;
import app.callback3.ProfileCenterResponseConsumer;

import app.dispatch.LiveConfigHolder;
import app.dispatch.LiveConfigStore;
import app.dispatch.LiveSettings;

import app.discovery.DocumentPicker;

import app.model.KeyedResult;

import app.settings.PreferenceEditor;

import app.video.CommunityApi;
import app.video.PlayerActionConsumer;

import android.content.Intent;

import androidx.lifecycle.e0_2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.bean.Channel;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.Epg;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Tv;
import com.solreza.app.bean.Value;
import com.solreza.app.ui.activity.HomeActivity;
import com.solreza.app.ui.activity.MessageCenterActivity;
import com.solreza.app.ui.activity.PostDetailActivity;
import com.solreza.app.ui.activity.ProfileCenterActivity;
import com.solreza.app.ui.activity.VideoActivity;

import java.time.ZoneId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Request;
import okhttp3.Response;

import org.jupnp.model.message.UpnpHeaders;

import preload.EpgIndex;

import stream.ItemModel;
import stream.Stream2;
import stream.TrackFilter;

import util.StringUtils;

import media.AudioFormat2;


import epg.EpgProgramFactory;

import errors.ParsingFailedException;

import api.ApiService;

public final class ResultHandler implements Consumer 
{
    // Selects which callback body accept() runs
    public final int caseId;
    /**
     * Receiver of the callback's work; its runtime type must match what the chosen case casts it
     * to, or accept throws ClassCastException.
     */
    public final Object target;
    /**
     * Extra context for the case, such as the stream list, time zone, counter array or header
     * name; cast per case like target.
     */
    public final Object argument;

    /**
     * Builds the case 10 handler used as an error callback; the service parameter is not stored.
     */
    public ResultHandler(ApiService service, e0_2 target, PlaySource argument)
    {
        this.caseId = 10;
        this.target = target;
        this.argument = argument;
    }

    /**
     * General constructor; caseId values outside 0 to 10 fall through to the filter-toggle default
     * case.
     */
    public ResultHandler(Object target, Object argument, int caseId)
    {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }
	

    @Override
    public final void accept (final Object obj2) {
            switch (this.caseId) {
                case 0:
                    TrackExtractor this_ = (TrackExtractor)this.target;
                    ArrayList streamList2 = (ArrayList)this.argument;
                    com.grack.nanojson.JsonObject jSONNode = (com.grack.nanojson.JsonObject)obj2;
                    // Entries without a URL are skipped before any format checks run.
                    String url2 = jSONNode.getString("url", null);
                    if (StringUtils.isNullOrEmpty(url2)) {
                        return;
                    }
                    try {
                        String preset2 = jSONNode.getString("preset", " ");
                        String del = jSONNode.getObject("format").getString("protocol", null);
                        // Only protocols not containing "encrypted" produce a stream; for example
                        // protocol "hls" passes and also sets delivery type 3, while anything else
                        // keeps the builder's default.
                        if (!del.contains("encrypted")) {
                            ItemModel builder7 = new ItemModel();
                            builder7.preset = preset2;
                            if (del.equals("hls")) {
                                builder7.deliveryType = 3;
                            }
                            builder7.content = this_.resolveStreamUrl(url2);
                            builder7.isUrl = true;
                            // The preset decides format and bitrate: a preset containing "mp3"
                            // gives MP3 at 128, "opus" gives OPUS at 64, "aac_160k" gives M4A at
                            // 160, and any other preset returns without adding a stream.
                            if (preset2.contains("mp3")) {
                                builder7.format = AudioFormat2.MP3;
                                builder7.bitrate = 128;
                            } else {
                                if (preset2.contains("opus")) {
                                    builder7.format = AudioFormat2.OPUS;
                                    builder7.bitrate = 64;
                                }
                                else if (preset2.contains("aac_160k")) {
                                    builder7.format = AudioFormat2.M4A;
                                    builder7.bitrate = 160;
                                }
                                else {
                                    return;
                                }
                            }
                            Stream2 stream2 = builder7.build();
                            boolean z;
                            // The stream is appended only when TrackFilter does not report it as a
                            // duplicate of an entry already in the list, so repeated entries do
                            // not pile up.
                            if (TrackFilter.isDuplicate(stream2, streamList2))
                            {
                                z=true;
                            } else {
                                z=false;
                            }
                            
                            if (!z) {
                                streamList2.add(stream2);
                            }
                        }
                    }
                    catch (IOException pe) {
                        return;
                    }
                    catch (ParsingFailedException pe) {
                        return;
                    }
                    break;
                case 1:
                    Epg epg7 = (Epg)this.target;
                    ZoneId zoneId2 = (ZoneId)this.argument;
                    Tv.Programme p11 = (Tv.Programme)obj2;
                    // Start and stop strings are both parsed in the supplied zone, and the
                    // resulting programme is appended to the EPG's own list.
                    epg7.getList().add(EpgProgramFactory.create(EpgProgramFactory.parseTime(p11.getStart(), zoneId2), EpgProgramFactory.parseTime(p11.getStop(), zoneId2), zoneId2, p11));
                    break;
                case 2:
                    EpgIndex epgIndex = (EpgIndex)this.target;
                    // Two-slot counter shared across calls: slot 0 counts channels matched to EPG
                    // data by tvg id, slot 1 counts channels with no match.
                    int[] arr2 = (int[])this.argument;
                    Channel channel = (Channel)obj2;
                    String tvgId4 = channel.getTvgId();
                    Map map5 = (Map)epgIndex.dataByTvgId.get(tvgId4);
                    if (map5 != null) {
                        // The channel gets a fresh list built from the map's values, so later
                        // changes to the channel list do not touch the index map.
                        channel.setDataList(new ArrayList(map5.values()));
                        arr2[0]++;
                    }
                    else 
                    {
                        arr2[1]++;
                    }
                    boolean empty4 = channel.getLogo().isEmpty();
                    String logo;
                    // A logo from the index is applied only when the channel has no logo yet; an
                    // existing logo is never replaced.
                    if (empty4 && (logo = (String)epgIndex.logoByTvgId.get(tvgId4)) != null) {
                        channel.setLogo(logo);
                    }
                    break;
                case 3:
                    ((Request.Builder)this.target).addHeader((String)this.argument, (String)obj2);
                    break;
                case 4:
                    ((Response)this.target).headers((String)obj2).forEach((java.util.function.Consumer)new ResultHandler((UpnpHeaders)this.argument, (String)obj2, 5));
                    break;
                case 5:
                    ((UpnpHeaders)this.target).add((String)this.argument, (String)obj2);
                    break;
                case 6:
                  HomeActivity homeActivity2 = (HomeActivity)this.target;
                  Intent intent2 = (Intent)this.argument;
                  Boolean bool2 = (Boolean)obj2;
                  int[][] navIcons = HomeActivity.NAV_ICONS;
                  // Shared text and .m3u files load as a live config; anything else plays directly
                  if (!"text/plain".equals(intent2.getType())) {
                      String lastPathSegment;
                      lastPathSegment = intent2.getData().getLastPathSegment();
                      if (!(lastPathSegment != null ? lastPathSegment.trim() : "").endsWith(".m3u")) {
                          VideoActivity.start(homeActivity2, intent2.getData().toString());
                          return;
                      }
                  }
                  // The config is looked up from a file URL built from the picked document's path.
                  Config config2 = Config.find("file:/" + DocumentPicker.getPath(intent2.getData()), 1);
                  HomeActivityTask homeActivityTask = new HomeActivityTask(homeActivity2, 1);
                  LiveConfigStore dispatchConfigs = LiveConfigHolder.INSTANCE;
                  // Cached groups, channel, EPG and playback are cleared and a reload is flagged
                  // before the new config is set and loaded, so nothing cached from the previous
                  // source stays in the store.
                  dispatchConfigs.cachedGroups = null;
                  dispatchConfigs.cachedChannel = null;
                  dispatchConfigs.cachedEpg = null;
                  dispatchConfigs.cachedPlayback = null;
                  LiveSettings.INSTANCE.reloadPending = true;
                  dispatchConfigs.setConfig(config2);
                  dispatchConfigs.load(homeActivityTask);
                  break;
                case 7:
                  MessageCenterActivity messageCenterActivity = (MessageCenterActivity)this.target;
                  JsonObject jsonObject = (JsonObject)this.argument;
                  int otherUserId = MessageCenterActivity.REQUEST_CODE;
                  // Opens the post with the comment id read from the argument object, so the
                  // detail screen can target that comment.
                  PostDetailActivity.launch(messageCenterActivity, ((JsonElement)obj2).getAsJsonObject(), MessageCenterActivity.getIntOrZero(jsonObject, "comment_id"));
                  break;
                case 8:

                    ProfileCenterActivity profileCenterActivity = (ProfileCenterActivity)this.target;
                    JsonObject jsonObject2 = (JsonObject)this.argument;
                    int positionC2 = 0;
                    int postId2 = ProfileCenterActivity.DEFAULT_MODE;
                    // The id from the argument is passed as the position only under the "replies"
                    // filter; every other filter passes 0.
                    if (profileCenterActivity.currentFilter.equals("replies")) {
                      positionC2 = ProfileCenterActivity.optInt(jsonObject2, "id");
                  }
                  PostDetailActivity.launch(profileCenterActivity, ((JsonElement)obj2).getAsJsonObject(), positionC2);
                  break;
                case 9:
                	
                	ProfileCenterActivity profileCenterActivity2 = (ProfileCenterActivity)this.target;
                    h.h_2 alertDialog = (h.h_2)this.argument;
                    int otherUserId2 = ProfileCenterActivity.DEFAULT_MODE;
                    // The dialog is dismissed and a toast shown before the profile is fetched
                    // again from /api/me so the screen reflects the new avatar.
                    alertDialog.dismiss();
                    ComponentHolder.showToast("头像已更新");
                    CommunityApi.get("/api/me", new ProfileCenterResponseConsumer(profileCenterActivity2, 4), new PlayerActionConsumer(0));
                  break;
                case 10:
                	
                	((Throwable)obj2).printStackTrace();
                	((e0_2)this.target).f((Object)new KeyedResult((PlaySource)this.argument, Result.empty()));
                    break;
                    
                default:
                    String key = (String)this.target;
                    Value value = (Value)this.argument;
                    PreferenceEditor editor = (PreferenceEditor)obj2;
                    boolean selected = value.isSelected();
                    HashMap selections = editor.filters;
                    // A selected value stores its value under the key, replacing any earlier one;
                    // deselecting removes the key, and the editor reloads either way.
                    if (selected) {
                        selections.put(key, value.getV());
                    } else {
                        selections.remove(key);
                    }
                    editor.reload();
                    break;
            }
        }

}
