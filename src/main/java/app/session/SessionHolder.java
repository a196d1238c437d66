package app.session;

import android.app.PendingIntent;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.callbacks.ComponentHolder;

import checks.Failures;

import collection.IndexedMap;
import collection.TargetMap;

import colors.ColorMath;
import colors.ScoreKey;

import common.AudioSettingsState;
import logging.Logger;
import common.StringFormatter;

import media.dash.PostComparator;

import controllers.ControllerRegistry;

import fragments.FragmentManagerImpl;
import fragments.FragmentBase;
import fragments.MathUtil;
import fragments.RetainedState;

import futures.ResultCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

import legacy.BaseFragment;
import legacy.LegacySession;

import lists.KeySet;
import collect.SubtitleList;

import g1.CommandSet;
import media.Item;
import media.Timeline;
import media.TrackSet;

import pools.ObjectPool;

import app.prefs.Prefs;

import app.net.routing.ProxyMapper;

import segments.Segment;

import sessions.BrowserRoots;
import sessions.CommandButton;
import sessions.ConnectionBinder;
import sessions.ConnectionResult;
import sessions.ControllerCallback;
import sessions.ControllerChannel;
import sessions.ControllerInfo;
import sessions.ControllerRecord;
import sessions.Coroutines;
import sessions.FilterViewHolder;
import sessions.LibraryParams;
import sessions.LibraryResult;
import sessions.LibrarySession;
import sessions.PlayerAdapter;
import sessions.PlayerState;
import sessions.SessionCommand;
import sessions.SessionCommandSet;
import sessions.SessionImpl;
import sessions.SessionStub;
import sessions.TimelineWindows;

import streams.StreamSpec;

/**
 * Holder whose role and the meaning of its slots depend on {@link #kind}.
 */
public final class SessionHolder implements ResultCallback {
   /**
    * Chooses which slot layout the constructors set up and which branch onResult and onError take;
    * it never changes after construction.
    */
   public final int kind;
   /**
    * Set exactly once by every constructor; its type depends on kind, for example the
    * active-fragment map for kind 5, the ScoreKey for kind 1, or the ControllerInfo for the
    * connection callbacks.
    */
   public final Object first;
   public Object second;
   public Object third;
   public Object fourth;

   /**
    * Kind 5 gets the fragment-store layout; every other value passed here gets the graph layout
    * read by visit.
    */
   public SessionHolder(int kind) {
      this.kind = kind;
      switch (kind) {
         // Fragment store: third holds the added fragments in order, first maps fragment key to
         // MathUtil, second maps key to saved Bundle, and fourth stays null.
         case 5:
            third = new ArrayList<>();
            first = new HashMap<>();
            second = new HashMap<>();
            return;
         default:
            // Graph layout: second is the TargetMap of edges that visit reads; the pool, list and
            // set are filled by callers.
            first = new ObjectPool(10, 7);
            second = new TargetMap(0);
            third = new ArrayList<>();
            fourth = new HashSet<>();
            return;
      }
   }

   /**
    * The duplicate check runs outside the lock and only the add is synchronized, matching
    * getAddedFragments, which also copies under the same lock.
    */
   public void addFragment(FragmentBase fragment) {
      if (!((ArrayList) third).contains(fragment)) {
         synchronized ((ArrayList) third) {
            ((ArrayList) third).add(fragment);
         }
         // The flag is set only after the fragment is in the list, so a duplicate call never
         // reaches it.
         fragment.added = true;
         return;
      }
      // A fragment already in the list is reported through Failures with this message and is not
      // added again.
      Failures.failWith(fragment, "Fragment already added: ");
   }

   /** Depth-first visit that appends nodes to the sorted list after their dependencies. */
   public void visit(Object node, ArrayList sorted, HashSet visiting) {
      // Nodes already placed are skipped, so a node shared by several parents is appended once.
      if (sorted.contains(node)) {
         return;
      }
      // visiting holds only the nodes on the current recursion path; meeting one of them again
      // means the path loops back.
      if (!visiting.contains(node)) {
         visiting.add(node);
         // A node with no entry in the edge map has no dependencies and is appended right away.
         ArrayList edges = (ArrayList) ((TargetMap) second).get(node);
         if (edges != null) {
            int size = edges.size();
            for (int index = 0; index < size; index++) {
               visit(edges.get(index), sorted, visiting);
            }
         }
         // The node leaves the path before it is appended, so a later visit from another branch
         // takes the sorted check instead of the cycle branch; for edges A to B and B to C,
         // visiting A yields C, B, A.
         visiting.remove(node);
         sorted.add(node);
         return;
      }
      // Reached only for a cycle such as A to B to A, because B's visit finds A still in visiting.
      okio.a_2.n("This graph contains cyclic dependencies");
   }

   /**
    * Returns null both for an unknown key and for a key whose entry removeActive set to null.
    */
   public FragmentBase findActiveFragment(String key) {
      MathUtil state = (MathUtil) ((HashMap) first).get(key);
      if (state != null) {
         return state.fragment;
      }
      return null;
   }

   /**
    * For each non-null entry, a fragment whose key differs is replaced by the result of its child
    * manager's lookup; the first non-null outcome is returned, and iteration order follows the
    * HashMap.
    */
   public FragmentBase findFragmentDeep(String key) {
      for (MathUtil state : (Collection<MathUtil>) ((HashMap) first).values()) {
         if (state != null) {
            FragmentBase fragment = state.fragment;
            if (!key.equals(fragment.key)) {
               fragment = fragment.getChildFragmentManager().c.d(key);
            }
            if (fragment != null) {
               return fragment;
            }
         }
      }
      return null;
   }

   /**
    * Null entries left by removeActive are skipped, so the result can be shorter than the map.
    */
   public ArrayList getActiveFragments() {
      ArrayList list = new ArrayList<>();
      for (MathUtil state : (Collection<MathUtil>) ((HashMap) first).values()) {
         if (state != null) {
            list.add(state);
         }
      }
      return list;
   }

   /**
    * Unlike getActiveFragments, null entries become null elements, so the list size always equals
    * the map size.
    */
   public ArrayList getFragments() {
      ArrayList list = new ArrayList<>();
      for (MathUtil state : (Collection<MathUtil>) ((HashMap) first).values()) {
         if (state != null) {
            list.add(state.fragment);
            continue;
         }
         list.add(null);
      }
      return list;
   }

   public List getAddedFragments() {
      // An empty list returns the shared immutable empty list rather than a new copy.
      if (((ArrayList) third).isEmpty()) {
         return Collections.EMPTY_LIST;
      }
      // The copy is taken under the same lock used by addFragment, so callers iterate a snapshot
      // that later adds cannot change.
      synchronized ((ArrayList) third) {
         return new ArrayList<>((ArrayList) third);
      }
   }

   /**
    * Kind 1 only: the result is cached in second after the first call, so later calls return the
    * same unmodifiable list.
    */
   public List getCirclePoints() {
      List cached = (List) second;
      if (cached != null) {
         return cached;
      }
      ArrayList list = new ArrayList<>();
      // Hue runs from 0 to 360 inclusive in steps of 1, giving 361 points; both 0 and 360 appear,
      // and each keeps the chroma and tone of the key in first.
      for (double hue = 0.0; hue <= 360.0; hue += 1.0) {
         ScoreKey source = (ScoreKey) first;
         list.add(ScoreKey.from(hue, source.chroma, source.tone));
      }
      List points = Collections.unmodifiableList(list);
      second = points;
      return points;
   }

   /**
    * For kind 3 the result is a library-root reply turned into a browser root; for every other
    * kind it is a controller connection result.
    */
   @Override
   public void onResult(Object o) {
      try {
         Object target = first;
         switch (kind) {
            // Here first is the controller, second the AtomicReference receiving the root, third
            // the StringFormatter signalled at the end, and fourth the LibrarySession.
            case 3: {
               LibraryResult result = (LibraryResult) o;
               AtomicReference rootRef = (AtomicReference) second;
               LibrarySession librarySession = (LibrarySession) fourth;
               Object value = result != null ? result.value : null;
               // A root is built only when the result exists, has code 0 and carries a value;
               // every other case takes the else branch.
               if (result != null && result.resultCode == 0 && value != null) {
                  LibraryParams params = result.params;
                  Bundle bundle;
                  if (params != null) {
                     KeySet keys = FilterViewHolder.KEYS;
                     Bundle extras = params.extras;
                     bundle = new Bundle(extras);
                     // The boolean extra is replaced by a flags integer: true becomes 1 and false
                     // becomes 3; when the key is absent, no flags entry is added.
                     if (extras.containsKey("androidx.media3.session.LibraryParams.Extras.KEY_ROOT_CHILDREN_BROWSABLE_ONLY")) {
                        boolean browsableOnly = extras.getBoolean("androidx.media3.session.LibraryParams.Extras.KEY_ROOT_CHILDREN_BROWSABLE_ONLY",
                              false);
                        bundle.remove("androidx.media3.session.LibraryParams.Extras.KEY_ROOT_CHILDREN_BROWSABLE_ONLY");
                        bundle.putInt("androidx.media.MediaBrowserCompat.Extras.KEY_ROOT_CHILDREN_SUPPORTED_FLAGS",
                              browsableOnly ? 1 : 3);
                     }
                     bundle.putBoolean("android.service.media.extra.RECENT", params.recent);
                     bundle.putBoolean("android.service.media.extra.OFFLINE", params.offline);
                     bundle.putBoolean("android.service.media.extra.SUGGESTED", params.suggested);
                  } else {
                     bundle = new Bundle();
                  }
                  // Search is advertised only when command code 50005 is available to this
                  // controller.
                  bundle.putBoolean("android.media.browse.SEARCH_SUPPORTED",
                        librarySession.commandChecker.isCommandAvailable((ControllerInfo) target, 50005));
                  SessionImpl session = librarySession.session;
                  // Each read of session state in this method is preceded by
                  // verifyApplicationThread.
                  session.verifyApplicationThread();
                  SubtitleList buttons = session.commandButtons;
                  if (!buttons.isEmpty()) {
                     ArrayList list = new ArrayList<>();
                     for (int index = 0; index < buttons.size(); index++) {
                        CommandButton button = (CommandButton) buttons.get(index);
                        SessionCommand command = button.command;
                        // Only buttons whose command exists and has code 0 become browser actions;
                        // the rest are skipped.
                        if (command != null && command.code == 0) {
                           KeySet keys = FilterViewHolder.KEYS;
                           Bundle actionBundle = new Bundle();
                           Bundle buttonExtras = button.extras;
                           actionBundle.putString("androidx.media.utils.extras.KEY_CUSTOM_BROWSER_ACTION_ID",
                                 command.customAction);
                           actionBundle.putString("androidx.media.utils.extras.KEY_CUSTOM_BROWSER_ACTION_LABEL",
                                 button.label.toString());
                           Uri iconUri = button.iconUri;
                           if (iconUri != null) {
                              actionBundle.putString("androidx.media.utils.extras.KEY_CUSTOM_BROWSER_ACTION_ICON_URI",
                                    iconUri.toString());
                           }
                           // Button extras are attached only when non-empty, so empty extras add
                           // no key.
                           if (!buttonExtras.isEmpty()) {
                              actionBundle.putBundle("androidx.media.utils.extras.KEY_CUSTOM_BROWSER_ACTION_EXTRAS",
                                    buttonExtras);
                           }
                           list.add(actionBundle);
                        }
                     }
                     // The action list key is written only when at least one button qualified.
                     if (!list.isEmpty()) {
                        bundle.putParcelableArrayList("androidx.media.utils.extras.CUSTOM_BROWSER_ACTION_ROOT_LIST",
                              list);
                     }
                  }
                  rootRef.set(new BaseFragment(((Item) value).mediaId, bundle));
               } else {
                  // A non-zero result code yields a null root; a null result, or code 0 with no
                  // value, yields BrowserRoots.DEFAULT. Both branches then signal third.
                  rootRef.set(result != null && result.resultCode != 0 ? null : BrowserRoots.DEFAULT);
               }
               ((StringFormatter) third).signal();
               return;
            }
            default: {
               // Here first is the controller, second the session, third the channel and fourth
               // the stub that tracks pending and connected controllers.
               ConnectionResult result = (ConnectionResult) o;
               ControllerChannel channel = (ControllerChannel) third;
               SessionImpl session = (SessionImpl) second;
               SessionStub stub = (SessionStub) fourth;
               CopyOnWriteArraySet pending = stub.pendingControllers;
               ControllerRegistry registry = stub.connectedControllers;
               ControllerInfo controller = (ControllerInfo) target;
               // The controller leaves the pending set before any check, so every exit path below
               // has removed it.
               pending.remove(controller);
               // Stays false on every early return and on RemoteException, which makes the finally
               // block disconnect the channel.
               boolean connected = false;
               try {
                  if (session.isReleased()) {
                     return;
                  }
                  ControllerCallback callback = (ControllerCallback) controller.callback;
                  IBinder binder = callback.controller.asBinder();
                  boolean accepted = result.accepted;
                  // A rejected request from a controller that is not trusted ends here, leading to
                  // disconnection.
                  if (!accepted && !controller.trusted) {
                     return;
                  }
                  if (!accepted) {
                     // A trusted controller whose request was rejected is still connected, but
                     // with empty session and player command sets.
                     result = new ConnectionResult(true, SessionCommandSet.EMPTY, CommandSet.EMPTY, null, null, null);
                  }
                  // A repeated request is only logged; the controller is still registered again
                  // below.
                  if (registry.isConnected(controller)) {
                     Logger.warn("MediaSessionStub",
                           "Controller " + controller + " has sent connection request multiple times");
                  }
                  registry.addController(binder, controller, result.sessionCommands, result.playerCommands);
                  AudioSettingsState sequencer = registry.getSequencer(controller);
                  // Without a sequencer no reply can be numbered, so the connection is abandoned
                  // and the channel disconnected.
                  if (sequencer == null) {
                     Logger.warn("MediaSessionStub",
                           "Ignoring connection request from unknown controller info");
                     return;
                  }
                  session.verifyApplicationThread();
                  PlayerAdapter player = session.playerAdapter;
                  PlayerState playerState = session.playerState;
                  session.verifyApplicationThread();
                  CommandSet playerCommands = result.playerCommands;
                  PlayerState state = stub.prepareState(stub.copyState(playerState));
                  // When the controller is registered, its record receives the timeline and tracks
                  // of the prepared state sent to it.
                  if (registry.isConnected(controller)) {
                     Timeline timeline = state.timeline;
                     TrackSet tracks = state.tracks;
                     registry.verifyLock();
                     ControllerRecord record = (ControllerRecord) ((IndexedMap) registry.records).get(controller);
                     record.timeline = timeline;
                     record.tracks = tracks;
                  }
                  MediaSession.Token token = ((LegacySession) session.legacyStub.compat.platform).impl.token;
                  session.verifyApplicationThread();
                  PendingIntent activity = session.sessionActivity;
                  SubtitleList customLayout = result.customLayout;
                  // The custom layout, media button preferences and session extras each come from
                  // the result when set and otherwise fall back to the session's current values.
                  if (customLayout == null) {
                     session.verifyApplicationThread();
                     customLayout = session.customLayout;
                  }
                  SubtitleList preferences = result.mediaButtonPreferences;
                  if (preferences == null) {
                     session.verifyApplicationThread();
                     preferences = session.mediaButtonPreferences;
                  }
                  session.verifyApplicationThread();
                  SubtitleList commandButtons = session.commandButtons;
                  SessionCommandSet sessionCommands = result.sessionCommands;
                  CommandSet available = player.getAvailableCommands();
                  Bundle extras = session.platformHolder.mediaSession.getExtras();
                  Bundle sessionExtras = result.sessionExtras;
                  if (sessionExtras == null) {
                     session.verifyApplicationThread();
                     sessionExtras = session.sessionExtras;
                  }
                  Coroutines connectionState = new Coroutines(1011000300, 10, stub, activity, customLayout, preferences,
                        commandButtons, sessionCommands, playerCommands, available, extras, sessionExtras, state, token,
                        null);
                  // The session can be released while the state is assembled, so the check repeats
                  // just before replying.
                  if (session.isReleased()) {
                     return;
                  }
                  try {
                     int sequence = sequencer.obtainNextSequence();
                     Bundle bundle;
                     // A TimelineWindows channel receives a binder wrapping the state; other
                     // channels receive the state serialised for the controller's interface
                     // version.
                     if (channel instanceof TimelineWindows) {
                        bundle = new Bundle();
                        bundle.putBinder(Coroutines.BINDER_KEY, new ConnectionBinder(connectionState));
                     } else {
                        bundle = connectionState.toBundle(controller.interfaceVersion);
                     }
                     channel.onConnected(sequence, bundle);
                     // Set only after onConnected returns without a RemoteException.
                     connected = true;
                  } catch (RemoteException e) {
                     // The controller is gone; it is disconnected below.
                  }
                  // After a successful connection the session callback must be non-null, except
                  // for a system controller while the session tracks system controllers.
                  if (connected && (!session.trackSystemController || !SessionImpl.isSystemController(controller))) {
                     Objects.requireNonNull(session.callback);
                  }
               } finally {
                  // Any path that did not reach a successful reply hands the channel to
                  // Prefs.disconnect.
                  if (!connected) {
                     Prefs.disconnect(channel);
                  }
               }
               return;
            }
         }
      } catch (Throwable thrown) {
         // Any Throwable, checked or not, leaves onResult unchanged through rethrow.
         throw rethrow(thrown);
      }
   }

   public List getSortedPoints() {
      // Kind 1 only: third is null until the first call and holds the sorted list afterwards.
      ArrayList cached = (ArrayList) third;
      if (cached != null) {
         return cached;
      }
      // The sorted list holds the 361 circle points plus the key in first, 362 entries in all.
      ArrayList list = new ArrayList<>(getCirclePoints());
      list.add((ScoreKey) first);
      Collections.sort(list, Comparator.comparing(new ProxyMapper(this, 7), new PostComparator(1)));
      third = list;
      return list;
   }

   /**
    * Returns where the key's value lies between the values of the first and last sorted points;
    * with values -0.6 and -0.4 and a key at -0.5, the result is 0.1 / 0.2 = 0.5.
    */
   public double computeRatio(ScoreKey key) {
      Map map = computeLightnessMap();
      List points = getSortedPoints();
      int lastIndex = getSortedPoints().size() - 1;
      ScoreKey last = (ScoreKey) points.get(lastIndex);
      double lastValue = (Double) map.get(last);
      Map map1 = computeLightnessMap();
      ScoreKey firstPoint = (ScoreKey) getSortedPoints().get(0);
      double range = lastValue - (Double) map1.get(firstPoint);
      // The key should be one of the mapped points; a missing key gives null, which fails when
      // unboxed to double.
      double value = (Double) computeLightnessMap().get(key);
      Map map2 = computeLightnessMap();
      ScoreKey firstPoint2 = (ScoreKey) getSortedPoints().get(0);
      double offset = value - (Double) map2.get(firstPoint2);
      // When the first and last points have equal values the ratio is undefined, so the midpoint
      // 0.5 is returned instead.
      if (range == 0.0) {
         return 0.5;
      }
      return offset / range;
   }

   public Map computeLightnessMap() {
      // Cached in fourth after the first call; it covers the circle points and the key, the same
      // set getSortedPoints sorts.
      HashMap cached = (HashMap) fourth;
      if (cached != null) {
         return cached;
      }
      ArrayList<ScoreKey> points = new ArrayList<>(getCirclePoints());
      points.add((ScoreKey) first);
      HashMap map = new HashMap<>();
      for (ScoreKey point : points) {
         double[] components = ColorMath.toComponents(point.color);
         // Java's remainder keeps the sign of atan2, so a result of -90 is moved to 270 by the
         // next step.
         double hue = Math.toDegrees(Math.atan2(components[2], components[1])) % 360.0;
         if (hue < 0.0) {
            hue += 360.0;
         }
         // The magnitude of the second and third components is raised to 1.07 and scaled by 0.02;
         // a magnitude of 1 gives 0.02.
         double chroma = Math.pow(Math.hypot(components[1], components[2]), 1.07) * 0.02;
         // Hue is shifted by 50 degrees and wrapped again, so hue 10 becomes -40 and then 320.
         double shifted = (hue - 50.0) % 360.0;
         if (shifted < 0.0) {
            shifted += 360.0;
         }
         // With chroma 0.02, hue 50 gives 0.02 - 0.5 = -0.48 and hue 230 gives -0.52; zero chroma
         // always gives -0.5.
         map.put(point, Math.cos(Math.toRadians(shifted)) * chroma + -0.5);
      }
      fourth = map;
      return map;
   }

   /**
    * A key that already maps to a non-null state keeps its first state; a null entry left by
    * removeActive counts as free and is replaced.
    */
   public void addActive(MathUtil state) {
      FragmentBase fragment = state.fragment;
      String key = fragment.key;
      HashMap active = (HashMap) first;
      if (active.get(key) != null) {
         return;
      }
      active.put(fragment.key, state);
      if (FragmentManagerImpl.isLoggable(2)) {
         Log.v("FragmentManager", "Added fragment to active set " + fragment);
      }
   }

   public void removeActive(MathUtil state) {
      HashMap active = (HashMap) first;
      FragmentBase fragment = state.fragment;
      // Retained fragments are also passed to removeRetained on the fourth slot before the map is
      // touched.
      if (fragment.retained) {
         ((RetainedState) fourth).removeRetained(fragment);
      }
      // The entry is cleared only when it still maps to this exact state, and the key stays in the
      // map with a null value rather than being removed.
      if (active.get(fragment.key) == state && active.put(fragment.key, null) != null
            && FragmentManagerImpl.isLoggable(2)) {
         Log.v("FragmentManager", "Removed fragment from active set " + fragment);
      }
   }

   /**
    * A non-null state replaces any earlier one and returns it; a null state removes the key and
    * returns what was removed, or null.
    */
   public Bundle putSavedState(String key, Bundle state) {
      HashMap saved = (HashMap) second;
      if (state != null) {
         return (Bundle) saved.put(key, state);
      }
      return (Bundle) saved.remove(key);
   }

   @Override
   public void onError(Throwable e) {
      // Kind 3 falls back to BrowserRoots.DEFAULT and still signals third, so a waiter wakes on
      // failure; other kinds drop the pending controller and disconnect the channel.
      switch (kind) {
         case 3: {
            Logger.error("MLSLegacyStub", "Couldn't get a result from onGetLibraryRoot", e);
            ((AtomicReference) second).set(BrowserRoots.DEFAULT);
            ((StringFormatter) third).signal();
            return;
         }
         default: {
            ((SessionStub) fourth).pendingControllers.remove((ControllerInfo) first);
            Prefs.disconnect((ControllerChannel) third);
            return;
         }
      }
   }

   /**
    * Used by the callback kinds: kind 3 passes the LibrarySession as stub, the AtomicReference as
    * session and the StringFormatter as channel, matching the casts in onResult and onError.
    */
   public SessionHolder(Object stub, ControllerInfo controller, Object session, Object channel, int kind) {
      this.kind = kind;
      this.fourth = stub;
      this.first = controller;
      this.second = session;
      this.third = channel;
   }

   /**
    * The other slots start null and are filled lazily by getCirclePoints, getSortedPoints and
    * computeLightnessMap.
    */
   public SessionHolder(ScoreKey key) {
      this.kind = 1;
      this.first = key;
   }

   /**
    * Kind 2 stores the four values as given; the byte array and segment array are not copied here.
    */
   public SessionHolder(StreamSpec source, ComponentHolder holder, byte[] data, Segment[] segments) {
      this.kind = 2;
      this.first = source;
      this.second = holder;
      this.third = data;
      this.fourth = segments;
   }

   /**
    * The cast to T is erased at runtime, so the original Throwable is thrown unwrapped; the
    * RuntimeException return type only lets callers write throw rethrow(...).
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
