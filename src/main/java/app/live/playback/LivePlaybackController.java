/*
 * Gathers several unrelated jobs behind two untyped fields, host and backend, whose types are
 * fixed by the constructor that built the instance. The four kinds of instance handle: text
 * queries turned into past timestamps, choosing and playing live channels and catch-up programmes,
 * media-session queue commands and playback state, and lifecycle dispatches passed up from a
 * fragment manager to its parent. Each method casts the fields back to the types its own
 * constructor stores, so calling it on an instance built by a different constructor fails with
 * ClassCastException. On the playback side, playChannel, skipGroup, switchLine, playCatchup,
 * resumeCatchup and playLive all lead to playStream. playStream records the request in the shared
 * ChannelState and hands it to the activity's view model.
 */
package app.live.playback;

import app.callbacks.ComponentHolder;

import app.discovery.ImageLoader;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.playback.PlaybackController;

import com.bumptech.glide.g_2;
import com.solreza.app.R;
import com.solreza.app.bean.Channel;
import com.solreza.app.bean.Epg;
import com.solreza.app.bean.EpgData;
import com.solreza.app.bean.Group;
import com.solreza.app.service.PlaybackService;
import com.solreza.app.ui.activity.LiveActivity;

import request.PlayRequest;

import state.ChannelState;

import media.Metadata;

import menu.MenuHolder;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import loader.ImageCallback;

import mapping.IndexMapper;

import app.pager.RangePagerAdapter;

import fragment.TimelineEntry;
import fragments.FragmentManagerImpl;
import fragments.FragmentBase;

import session.LegacySession;
import session.Session29;
import session.SessionBinder;
import session.SessionTransport;
import session.SessionTransport29;
import session.ParseSource;
import session.SubtitleList;

import app.ui.binding.ContentLayoutBinding;

import adapter.ChannelAdapter;

import app.dispatch.LiveConfigHolder;
import app.dispatch.LiveConfigStore;

import search.SearchRules;

import app.digest.LogFormat;

import app.prefs.Prefs;

import app.util.DebugStrings;

import logging.Logger;

import timeline.TimelineController;

import errors.NotFoundSupplier;

import tasks.RequestTask;

import viewmodel.LiveViewModel;
import viewmodel.RequestCallback;
import app.viewmodel.TaskType;

import okio.a_2;

public final class LivePlaybackController {
   /**
    * Caller side, typed by the constructor: a LocalDateTime reference time, a LiveActivity, a
    * synchronized HashSet, or a FragmentManagerImpl.
    */
   public final Object host;
   /**
    * Working object, typed by the constructor: SearchRules, ChannelState, a Session29 or
    * LegacySession, or a CopyOnWriteArrayList of TimelineEntry.
    */
   public final Object backend;

   /**
    * Builds the query variant; shiftTime subtracts from now, while matchesQuery and parseTimeQuery
    * read rules.
    */
   public LivePlaybackController(SearchRules rules, LocalDateTime now) {
      backend = rules;
      host = now;
   }

   /**
    * Asks the session binder first. If there is no binder, or its call throws RemoteException or
    * SecurityException, it falls back to the platform controller's state converted by
    * SubtitleList.fromPlaybackState. It returns null when the controller has no state either.
    */
   public SubtitleList fetchPlaybackState() {
      LegacySession session = (LegacySession) backend;
      SessionBinder binder = session.tokenHolder.getBinder();
      if (binder != null) {
         try {
            return binder.getPlaybackState();
         } catch (RemoteException | SecurityException e) {
            Logger.e("MediaControllerCompat", "Dead object in getPlaybackState.", e);
         }
      }

      PlaybackState playbackState = session.controller.getPlaybackState();
      return playbackState != null ? SubtitleList.fromPlaybackState(playbackState) : null;
   }

   /**
    * Builds the live-playback variant, where host is the screen and backend is the channel and
    * request state the playback methods share.
    */
   public LivePlaybackController(LiveActivity activity, ChannelState state) {
      backend = state;
      host = activity;
   }

   /** Makes live the current live source and lets the live screen take its groups and channel again. */
   public void selectLive(com.solreza.app.bean.Live live) {
      // The new source is stored before load runs, and the screen refresh comes last, in that
      // order.
      app.dispatch.LiveConfigHolder.instance.current = live;
      app.dispatch.LiveConfigHolder.instance.load();
      ((LiveActivity) host).onRefresh();
   }

   /**
    * Replaces whatever is playing with request. If a service is bound, it makes request the
    * current request, clears the pending and last requests, stops the service's controller,
    * publishes programme info and submits the request to the view model's task runner with success
    * and failure callbacks. start additionally calls startPlayback.
    */
   public void playStream(PlayRequest request, boolean start) {
      EpgData epg = request.epg;
      LiveActivity activity = (LiveActivity) host;
      PlaybackService service = activity.playbackService;
      // Without a bound service nothing is stored; the live screen plays the channel once the
      // service is bound.
      if (service != null) {
         ChannelState state = (ChannelState) backend;
         state.currentRequest = request;
         state.pendingRequest = null;
         state.lastRequest = null;
         PlaybackController controller = service.controller;
         // Clearing media before stopping means playChannel and resumeCatchup, which test
         // controller.media, treat the service as not playing from here on.
         controller.media = null;
         controller.stopPlayback();
         // Visibility 0 is View.VISIBLE, so the controls are hidden only while the content root is
         // shown.
         if (((RelativeLayout) ((ContentLayoutBinding) activity.binding.content).rootView).getVisibility() == 0) {
            activity.hideControls();
         }

         // showCatchupInfo reads state.currentRequest, just set to request, so a catch-up
         // request's programme wins; for live requests the channel's selected EPG entry, possibly
         // null, is used.
         showCatchupInfo(epg != null ? epg : currentEpg(request.channel));
         if (epg != null) {
            // Only catch-up requests refresh the EPG list here.
            activity.updateEpg();
         }

         LiveViewModel viewModel = activity.timeline;
         RequestTask task = new RequestTask(viewModel, request, 5);
         RequestCallback onSuccess = new RequestCallback(viewModel, request, 0);
         RequestCallback onFailure = new RequestCallback(viewModel, request, 1);
         viewModel.taskRunner.submitTask(TaskType.URL, 10000L, task, onSuccess, onFailure);
         if (start) {
            activity.startPlayback();
         }
      }
   }

   /**
    * Selects channel on the live screen and plays it, unless it already matches the current or
    * pending request; a null channel is ignored.
    */
   public void playChannel(Channel channel) {
      LiveActivity activity = (LiveActivity) host;
      ChannelState state = (ChannelState) backend;
      if (channel == null) {
         return;
      }

      PlayRequest request = (PlayRequest) state.currentRequest;
      if (request == null) {
         request = (PlayRequest) state.pendingRequest;
      }

      // Computed before state.channel is overwritten, from the current request or, failing that,
      // the pending one.
      boolean sameChannel = request != null && request.matches(channel);
      state.channel = channel;
      state.group = channel.getGroup();
      Group selectedGroup = activity.selectedGroup;
      if (selectedGroup != null) {
         ChannelAdapter adapter = activity.channelAdapter;
         // The channel is mapped into the selected group's form, and its index in the adapter
         // becomes both the highlighted row and the group's stored position.
         Channel grouped = channel.group(selectedGroup);
         int index = adapter.items.indexOf(grouped);
         adapter.setSelected(index);
         selectedGroup.setPosition(index);
      }

      activity.currentChannel = channel;
      ImageLoader.load(activity, channel.getLogo(), new ImageCallback(activity, 0));
      activity.refreshInfo();
      activity.updateEpg();
      // For the same channel nothing restarts. A pending catch-up request for it is resumed only
      // when nothing is really playing: no media, no service, not playing, or the controller's
      // media cleared.
      if (sameChannel) {
         PlayRequest pending = (PlayRequest) state.pendingRequest;
         if (pending != null && pending.matches((Channel) state.channel) && (activity.currentMedia == null || activity.playbackService == null || !activity.isPlaying() || activity.playbackService.controller.media == null)) {
            resumeCatchup();
         }
         return;
      }

      // A different channel drops all request state and playback info before its live stream
      // starts.
      state.currentRequest = null;
      state.pendingRequest = null;
      state.playbackInfo = null;
      state.lastRequest = null;
      playLive();
   }

   /**
    * Returns true when a request for data was handed to playStream, and false when there is no
    * channel or the channel has neither catch-up nor RTSP. Both play calls pass start false.
    */
   public boolean playCatchup(EpgData data, long position) {
      LiveActivity activity = (LiveActivity) host;
      ChannelState state = (ChannelState) backend;
      Channel channel = (Channel) state.channel;
      if (channel != null) {
         // An already selected programme plays at position with no dialog; otherwise catch-up or
         // RTSP channels first show a toast and the catch-up dialog.
         if (data.isSelected()) {
            Channel current = (Channel) state.channel;
            if (current == null) {
               return false;
            }
            playStream(new PlayRequest(current, data, position), false);
            return true;
         }

         if (channel.hasCatchup() || channel.isRtsp()) {
            ComponentHolder.showToast(activity.getString(R.string.play_ready, data.getTitle()));
            activity.showCatchupDialog(data);
            Channel current = (Channel) state.channel;
            if (current == null) {
               return false;
            }
            // position left unset
            playStream(new PlayRequest(current, data, -9223372036854775807L), false);
            return true;
         }
      }
      return false;
   }

   /**
    * Returns true at once for exact equality. With an empty separator the check is a
    * case-insensitive substring search. Otherwise the lower-cased query, quoted so regex
    * characters are literal, must be bounded by the separator. A single-space separator widens to
    * a class of whitespace characters plus digits. Example with separator " ": query "day" matches
    * "2day ago", since the digit acts as a separator, but not "today".
    */
   public boolean matchesQuery(String text, String query) {
      SearchRules rules = (SearchRules) backend;
      if (text.equals(query)) {
         return true;
      }
      if (rules.wordSeparator().isEmpty()) {
         return text.toLowerCase().contains(query.toLowerCase());
      }

      String quoted = Pattern.quote(query.toLowerCase());
      String separator;
      if (rules.wordSeparator().equals(" ")) {
         separator = "[ \\t\\xA0\\u1680\\u180e\\u2000-\\u200a\\u202f\\u205f\\u3000\\d]";
      } else {
         separator = Pattern.quote(rules.wordSeparator());
      }

      // the query must stand between separators or at the text's bounds
      String regex = LogFormat.build(DebugStrings.join("(^|", separator, ")", quoted, "($|"), separator, ")");
      String lower = text.toLowerCase();
      return Pattern.compile(regex).matcher(lower).find();
   }

   /**
    * Sends the support library's add-at-index queue command through the platform controller,
    * packing the description and the index under the support library's argument keys.
    */
   public void addQueueItemAt(MediaDescriptionCompat item, int index) {
      LegacySession session = (LegacySession) backend;
      // the session must handle queue commands
      if ((session.controller.getFlags() & 4L) == 0L) {
         return;
      }
      Bundle bundle = new Bundle();
      bundle.putParcelable("android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION", g_2.f(item, MediaDescriptionCompat.CREATOR));
      bundle.putInt("android.support.v4.media.session.command.ARGUMENT_INDEX", index);
      session.controller.sendCommand("android.support.v4.media.session.command.ADD_QUEUE_ITEM_AT", bundle, null);
   }

   /**
    * Forwards the dispatch to the parent fragment's dispatcher first, flagged as coming from a
    * child, then walks this manager's timeline entries. Entries are visited only when the call
    * itself did not come from a child.
    */
   public void dispatchB(boolean fromChild) {
      FragmentBase parent = ((FragmentManagerImpl) host).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchB(true);
      }

      // Iterating a CopyOnWriteArrayList walks a snapshot, so an entry removed meanwhile, as
      // releaseOverlay does, does not disturb the loop.
      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   /**
    * Same parent-first order as dispatchB, after reading the host's menu holder.
    */
   public void dispatchC(boolean fromChild) {
      FragmentManagerImpl manager = (FragmentManagerImpl) host;
      MenuHolder menuHolder = manager.host.menuHolder;
      FragmentBase parent = manager.parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchC(true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   /**
    * Same parent-first forwarding as dispatchB for this event.
    */
   public void dispatchD(boolean fromChild) {
      FragmentBase parent = ((FragmentManagerImpl) host).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchD(true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   public void dispatchE(boolean fromChild) {
      FragmentBase parent = ((FragmentManagerImpl) host).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchE(true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   public void dispatchF(boolean fromChild) {
      FragmentBase parent = ((FragmentManagerImpl) host).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchF(true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   public void dispatchG(boolean fromChild) {
      FragmentBase parent = ((FragmentManagerImpl) host).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchG(true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   /**
    * Same parent-first order as dispatchC, including the menu holder read.
    */
   public void dispatchH(boolean fromChild) {
      FragmentManagerImpl manager = (FragmentManagerImpl) host;
      MenuHolder menuHolder = manager.host.menuHolder;
      FragmentBase parent = manager.parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchH(true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   public void dispatchI(boolean fromChild) {
      FragmentBase parent = ((FragmentManagerImpl) host).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchI(true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   public void dispatchJ(boolean fromChild) {
      FragmentBase parent = ((FragmentManagerImpl) host).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchJ(true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   public void dispatchK(boolean fromChild) {
      FragmentBase parent = ((FragmentManagerImpl) host).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchK(true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   public void dispatchL(boolean fromChild) {
      FragmentBase parent = ((FragmentManagerImpl) host).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchL(true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   public void dispatchM(boolean fromChild) {
      FragmentBase parent = ((FragmentManagerImpl) host).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchM(true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   /**
    * Forwards to the parent like the other dispatches. Then, for each entry whose controller's
    * host is fragment, it removes that controller's entry from the dispatcher list and attaches
    * view to the controller's overlay frame.
    */
   public void releaseOverlay(FragmentBase fragment, View view, boolean fromChild) {
      FragmentBase parent = ((FragmentManagerImpl) host).parent;
      if (parent != null) {
         parent.getManager().dispatcher.releaseOverlay(fragment, view, true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
         FragmentManagerImpl manager = (FragmentManagerImpl) host;
         if (fragment == (FragmentBase) controller.host) {
            LivePlaybackController dispatcher = manager.dispatcher;
            // drop the entry that belongs to this controller
            synchronized ((CopyOnWriteArrayList) dispatcher.backend) {
               int size = ((CopyOnWriteArrayList) dispatcher.backend).size();
               for (int index = 0; index < size; index++) {
                  if (((TimelineEntry) ((CopyOnWriteArrayList) dispatcher.backend).get(index)).controller == controller) {
                     ((CopyOnWriteArrayList) dispatcher.backend).remove(index);
                     break;
                  }
               }
            }
            RangePagerAdapter.attachView(view, (FrameLayout) controller.overlay);
         }
      }
   }

   /**
    * Same parent-first forwarding as dispatchB for this event.
    */
   public void dispatchO(boolean fromChild) {
      FragmentBase parent = ((FragmentManagerImpl) host).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchO(true);
      }

      for (TimelineEntry entry : (CopyOnWriteArrayList<TimelineEntry>) backend) {
         if (fromChild) {
            continue;
         }
         TimelineController controller = entry.controller;
      }
   }

   /**
    * Returns the channel's selected programme from the EPG data under the view model's dataKey. It
    * returns null for a null channel or for a selected index outside the list, such as -1 or the
    * list size.
    */
   public EpgData currentEpg(Channel channel) {
      if (channel != null) {
         Epg epg = channel.getData(((LiveActivity) host).timeline.dataKey).selected();
         int selected = epg.getSelected();
         if (selected >= 0 && selected < epg.getList().size()) {
            return (EpgData) epg.getList().get(selected);
         }
      }

      return null;
   }

   /**
    * Builds the media-session variant: Session29 from API 29 on, LegacySession below. host starts
    * as an empty synchronized set.
    */
   public LivePlaybackController(Context context, ParseSource token) {
      host = Collections.synchronizedSet(new HashSet<>());
      if (Build.VERSION.SDK_INT >= 29) {
         backend = new Session29(context, token);
      } else {
         backend = new LegacySession(context, token);
      }
   }

   /**
    * Wraps the platform transport controls in SessionTransport29 from API 29 and in
    * SessionTransport below, using the same version split as the session constructor.
    */
   public SessionTransport getTransportControls() {
      MediaController.TransportControls controls = ((LegacySession) backend).controller.getTransportControls();
      if (Build.VERSION.SDK_INT >= 29) {
         return new SessionTransport29(controls);
      }
      return new SessionTransport(controls);
   }

   /**
    * Builds the fragment-dispatch variant with an empty entry list that releaseOverlay removes
    * from.
    */
   public LivePlaybackController(FragmentManagerImpl manager) {
      backend = new CopyOnWriteArrayList<>();
      host = manager;
   }

   /**
    * Moves host back by amount units. Years go back one extra day. DAYS and longer units are then
    * cut to midnight and flagged date-based in the result; shorter units keep the exact time.
    * Example: amount 2 in HOURS from 10:30 gives 08:30, while amount 3 in DAYS gives midnight
    * three days earlier.
    */
   public ShiftedTime shiftTime(int amount, ChronoUnit unit) {
      ChronoUnit years = ChronoUnit.YEARS;
      LocalDateTime now = (LocalDateTime) host;
      LocalDateTime time;
      if (unit == years) {
         time = now.minusYears(amount).minusDays(1L);
      } else {
         time = now.minus(amount, unit);
      }

      boolean dateBased = unit.isDateBased();
      LocalDateTime shifted = dateBased ? time.truncatedTo(ChronoUnit.DAYS) : time;
      return new ShiftedTime(shifted, dateBased);
   }

   /**
    * Moves the current group's position by offset, usually +1 or -1, and plays the channel it
    * lands on.
    */
   public void skipGroup(int offset) {
      ChannelState state = (ChannelState) backend;
      Group group = (Group) state.group;
      if (group != null && !group.isEmpty()) {
         int size = group.getChannel().size();
         int position = group.getPosition() + offset;
         int first = 0;
         // With the across preference on (default true) and a move past either end, it jumps to
         // the next usable group in offset's direction. Otherwise the position is set directly,
         // wrapping within the group if it is out of range.
         boolean outOfRange = position < 0 || position >= size;
         if (Prefs.getBoolean("across", true) && outOfRange) {
            LiveActivity activity = (LiveActivity) host;
            int groupCount = activity.groupAdapter.items.size();
            // With fewer than two groups, an out-of-range move leaves everything as is and the
            // unchanged channel is passed to playChannel.
            if (groupCount > 1) {
               Group startGroup = (Group) state.group;
               int index = activity.groupAdapter.getSelectedPosition();
               // At most groupCount steps, stopping on a return to the starting group, so a full
               // circle of skipped or empty groups leaves the selection unchanged.
               for (int step = 0; step < groupCount; step++) {
                  // The double modulo keeps negative steps in range: index 0, offset -1 and 5
                  // groups give ((-1 % 5) + 5) % 5 = 4.
                  index = ((index + offset) % groupCount + groupCount) % groupCount;
                  Group next = (Group) activity.groupAdapter.items.get(index);
                  if (next.equals(startGroup)) {
                     break;
                  }

                  if (!next.skip() && !next.isEmpty()) {
                     state.group = next;
                     ChannelAdapter groupAdapter = activity.groupAdapter;
                     activity.selectedGroup = next;
                     groupAdapter.setSelected(groupAdapter.items.indexOf(next));
                     ChannelAdapter channelAdapter = activity.channelAdapter;
                     List<Channel> channels = next.getChannel();
                     ArrayList items = channelAdapter.items;
                     items.clear();
                     items.addAll(channels);
                     channelAdapter.notifyChanged();
                     activity.channelAdapter.setSelected(next.getPosition());
                     // Entering backwards (offset at most 0) starts at the new group's last
                     // channel, and entering forwards starts at its first.
                     next.setPosition(offset <= 0 ? next.getChannel().size() - 1 : first);
                     break;
                  }
               }
            }
         } else {
            // Example: size 4, position 3, offset +1 gives 4, which wraps to 0; position 0, offset
            // -1 gives -1, which wraps to 3.
            group.setPosition(outOfRange ? (position % size + size) % size : position);
         }

         // Re-read because the cross-group branch may have replaced state.group.
         Group current = (Group) state.group;
         if (current != null && !current.isEmpty()) {
            playChannel(current.current());
         }
      }
   }

   /**
    * Unless the channel reports isOnly, it switches the channel's line and replays it live.
    * refresh chooses between redrawing the info panel and showing the loading indicator first.
    */
   public void switchLine(boolean refresh) {
      Channel channel = (Channel) ((ChannelState) backend).channel;
      if (channel != null && !channel.isOnly()) {
         channel.switchLine(true);
         LiveActivity activity = (LiveActivity) host;
         if (refresh) {
            activity.refreshInfo();
         } else {
            activity.showLoading();
         }

         playLive();
      }
   }

   /**
    * Special phrases are tried first, in map order, through matchesQuery, and the first hit shifts
    * by that phrase's fixed amount. Otherwise the digits give the count, and the unit is the first
    * asMap entry MatchFilter accepts for query. If none is accepted, the NotFoundSupplier's
    * exception is thrown.
    */
   public ShiftedTime parseTimeQuery(String query) {
      SearchRules rules = (SearchRules) backend;
      for (Map.Entry<ChronoUnit, Map<String, Integer>> entry : rules.specialCases().entrySet()) {
         ChronoUnit unit = entry.getKey();
         for (Map.Entry<String, Integer> special : entry.getValue().entrySet()) {
            String key = special.getKey();
            int amount = special.getValue().intValue();
            if (matchesQuery(query, key)) {
               return shiftTime(amount, unit);
            }
         }
      }

      int count = 1;
      try {
         // Non-digits are dropped: "3 days ago" leaves "3" and "a1b2" leaves "12". A digit string
         // too long for an int also fails to parse, so count stays 1.
         count = Integer.parseInt(query.replaceAll("\\D+", ""));
      } catch (NumberFormatException e) {
         // no number in the query, one unit is used
      }

      return shiftTime(count,
            (ChronoUnit) rules.asMap().entrySet().stream().filter(new MatchFilter(this, query, 0)).map(new IndexMapper(13)).findFirst()
            .orElseThrow(new NotFoundSupplier(query, 5)));
   }

   /**
    * Builds now-playing metadata from the current or pending request, else the stored channel. A
    * request's programme overrides data, and any missing channel or programme field becomes an
    * empty string. The result is stored in state.playbackInfo before the activity is notified.
    */
   public Metadata showCatchupInfo(EpgData data) {
      ChannelState state = (ChannelState) backend;
      PlayRequest request = (PlayRequest) state.currentRequest;
      if (request == null) {
         request = (PlayRequest) state.pendingRequest;
      }

      Channel channel;
      if (request == null) {
         channel = (Channel) state.channel;
      } else {
         channel = request.channel;
      }

      if (request != null) {
         EpgData epg = request.epg;
         if (epg != null) {
            if (epg == null) {
               a_2.m("Not a catchup request");
               return null;
            }
            data = epg;
         }
      }

      String show = channel == null ? "" : channel.getShow();
      String logo = channel == null ? "" : channel.getLogo();
      Metadata info = g_2.a(show, data == null ? "" : data.format(), logo, data != null ? data.getTitle() : "");
      state.playbackInfo = info;
      ((LiveActivity) host).onTrackChanged(info);
      return info;
   }

   /**
    * For the current channel, it restarts a catch-up request at the player's position while
    * playing, or at the request's stored position otherwise. Without a request, with a live
    * request, or with one for another channel, it plays live instead. A null channel does nothing.
    */
   public void resumeCatchup() {
      LiveActivity activity = (LiveActivity) host;
      ChannelState state = (ChannelState) backend;
      Channel channel = (Channel) state.channel;
      if (channel == null) {
         return;
      }

      PlayRequest request = (PlayRequest) state.currentRequest;
      if (request == null) {
         request = (PlayRequest) state.pendingRequest;
      }

      if (request != null) {
         EpgData epg = request.epg;
         if (epg != null && request.matches(channel)) {
            PlaybackController controller;
            long currentPosition;
            // The player is asked for its position only when media, service, playing state and
            // controller media are all present.
            if (activity.currentMedia != null && activity.playbackService != null && activity.isPlaying() && (controller = activity.playbackService.controller).media != null) {
               currentPosition = controller.player.getCurrentPosition();
            } else {
               currentPosition = request.position;
            }

            if (epg != null) {
               playStream(new PlayRequest(channel, epg, currentPosition), true);
               return;
            }
            a_2.m("Not a catchup request");
            return;
         }
      }

      playLive();
   }

   /**
    * Same flag check and description packing as addQueueItemAt, without an index.
    */
   public void removeQueueItem(MediaDescriptionCompat item) {
      LegacySession session = (LegacySession) backend;
      // the session must handle queue commands
      if ((session.controller.getFlags() & 4L) == 0L) {
         return;
      }
      Bundle bundle = new Bundle();
      bundle.putParcelable("android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION", g_2.f(item, MediaDescriptionCompat.CREATOR));
      session.controller.sendCommand("android.support.v4.media.session.command.REMOVE_QUEUE_ITEM", bundle, null);
   }

   /**
    * Plays the current channel's live stream with no programme and start true, so playback begins
    * as soon as the request is submitted.
    */
   public void playLive() {
      Channel channel = (Channel) ((ChannelState) backend).channel;
      if (channel == null) {
         return;
      }

      LiveConfigStore config = LiveConfigStore.instance;
      // The channel is kept on the current live only when there is one and the channel's group is not hidden.
      if (config.current != null && !channel.getGroup().isHidden()) {
         config.current.keep(channel).save();
      }

      // position left unset
      playStream(new PlayRequest(channel, null, -9223372036854775807L), true);
   }
}
