/*
 * Tracks controllers connected to a session that is held through a weak reference. One map goes
 * from controller key to controller, and a second goes from controller to a record holding its
 * granted command sets and a queue of pending commands. addCallback grants a command code and
 * queues the command, flushQueue queues one update carrying the codes granted so far, and
 * processQueue runs the queue in order. Most controller methods first check that they run on the
 * looper of the session's handler. Depending on the constructor and caller, the same three fields
 * instead hold a fragment manager, page container and page factory for paging, or a cached DRM
 * configuration and manager. They can also hold a pending connection key and its owner, which the
 * callbacks i and p use.
 */
package app.media.session;

import app.callbacks.DispatchRunnable;
import app.lifecycle.BaseFragment;
import app.ui.FragmentCreator;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.ViewGroup;

import ca.f0;
import ca.y_2;

import g1.f3_2;
import g1.CommandSetBuilder;
import g1.CommandSet;
import g1.q0_2;
import g1.t2_2;
import g1.x2;
import g1.y0_2;

import j1.o_2;
import j1.r0_2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import m7.j0_2;

import x9.w0_2;
import x9.z0_2;

import y1.p_2;
import y1.z_2;

import y4.b2_2;
import y4.d2_2;
import y4.e3_2;
import y4.n4_2;
import y4.q3_2;
import y4.r4_2;
import y4.s4_2;
import y4.v1_2;

import fragments.FragmentBase;
import fragments.FragmentManagerImpl;
import fragments.Transaction;

public final class MediaSessionLegacyStub implements y_2 {
    /**
     * Its type depends on use: key-to-controller map, page container view, lock for the DRM cache,
     * or pending-connection key in i and p.
     */
    public Object keys;
    /**
     * Controller-to-record map, fragment manager for the page methods, last DRM configuration
     * seen, or the connecting controller in i.
     */
    public Object infos;
    /**
     * Weak reference to the session, page factory, cached DRM manager, or the connection owner
     * read by i and p.
     */
    public Object owner;

    /**
     * The session is held weakly, so this stub does not keep it alive, and both maps start empty.
     */
    public MediaSessionLegacyStub(v1_2 session) {
        keys = new s.e_2(0);
        infos = new s.e_2(0);
        owner = new WeakReference<>(session);
    }

    /**
     * A new key gets a fresh record that snapshots the session's timeline and, when state.W0(30)
     * holds, its tracks. A known key only has its two command sets replaced and keeps its queue,
     * flag and o_2.
     */
    public void addController(
            Object controllerKey, d2_2 controller, s4_2 availableSessionCommands,
            CommandSet availablePlayerCommands) {
        s.m_2 controllerInfoMap = (s.e_2) this.infos;
        ensureMainThread();

        // The lookup goes by key, so for a key already mapped the record of the controller first
        // stored under it is updated, not one for the passed controller.
        d2_2 controllerInfoFromMap = getControllerInfo(controllerKey);

        if (controllerInfoFromMap == null) {
            ((s.e_2) this.keys).put(controllerKey, controller);
            t2_2 emptyTimeline = x2.a;
            f3_2 tracks = f3_2.b;
            v1_2 session = (v1_2) ((WeakReference) owner).get();
            x2 timeline;
            if (session != null) {
                session.M();
                n4_2 state = session.t;
                timeline = state.u1();
                if (state.W0(30)) {
                    tracks = state.j0();
                }
            } else {
                // With the session gone, the record starts from x2.a as timeline and f3_2.b as
                // tracks.
                timeline = emptyTimeline;
            }
            controllerInfoMap.put(controller,
                    new y4.g_2(
                            controllerKey,
                            new o_2(),
                            availableSessionCommands,
                            availablePlayerCommands,
                            timeline,
                            tracks));
            return;
        }
        y4.g_2 controllerInfo = (y4.g_2) controllerInfoMap.get(controllerInfoFromMap);
        controllerInfo.d = availableSessionCommands;
        controllerInfo.e = availablePlayerCommands;
    }

    /**
     * Adds commandCode to the record's set g and appends command to its queue without starting the
     * queue; flushQueue does that. Controllers without a record are ignored.
     */
    public void addCallback(
            d2_2 controller, int commandCode, y4.f_2 command) {
        ensureMainThread();
        y4.g_2 controllerInfo = (y4.g_2) ((s.e_2) infos).get(controller);
        if (controllerInfo != null) {
            CommandSet commands = controllerInfo.g;
            CommandSetBuilder commandsBuilder =
                    new CommandSetBuilder(commands);
            commandsBuilder.a.a(commandCode);

            controllerInfo.g = commandsBuilder.c();
            controllerInfo.c.add(command);
        }
    }

    /**
     * Makes page i the visible, primary page, taking it from the manager by its tag or creating it
     * from the factory, hiding the previous primary one, then committing with commitNow.
     */
    public void showPage(int i) {
        String fragName = kotlin.collections.c_2.k(i, "android:switcher:");
        FragmentManagerImpl fragMgr = (FragmentManagerImpl) this.infos;
        FragmentBase frag = fragMgr.C(fragName);
        if (frag == null) {
            frag = (FragmentBase) ((FragmentCreator) this.owner).apply(i);
        }
        FragmentBase current = fragMgr.x;
        // A page that is already primary and for which frag.F() holds needs no transaction.
        if (current == frag && frag.F()) {
            return;
        }
        Transaction trans = new Transaction(fragMgr);
        // True only when the page was just created above, so only new pages are added to the
        // container.
        if (fragMgr.C(fragName) == null) {
            trans.doAddOp(((ViewGroup) keys).getId(), frag, fragName, 1);
        }
        if (current != null && current != frag) {
            trans.hide(current);
        }
        FragmentManagerImpl fragOwner = frag.getManagerOrNull();
        FragmentManagerImpl transOwner = trans.getManager();
        // A page held by another manager stops the method after q3_2.f is called, before anything
        // is committed.
        if (fragOwner != null && fragOwner != transOwner) {
            q3_2.f("Cannot show Fragment attached to a different FragmentManager. Fragment ", frag);
            return;
        }
        trans.show(frag);
        FragmentManagerImpl fragOwnerAfterShow = frag.getManagerOrNull();
        if (fragOwnerAfterShow != null && fragOwnerAfterShow != transOwner) {
            q3_2.f("Cannot setPrimaryNavigation for Fragment attached to a different FragmentManager. Fragment ", frag);
            return;
        }
        trans.setPrimaryNavigationFragment(frag);
        trans.reorderingAllowed = true;
        trans.commitNow();
    }

    /**
     * Builds a y1.g_2 from the configuration's UUID, multi-session and clear-content flags, its
     * track types and a j0_2(5) policy. It then sets the copied key-set id.
     */
    public y1.g_2 createMediaSource(q0_2 drmConfiguration) {
        HashMap map = new HashMap<>();
        int ignored = g1.m_2.a;
        j0_2 loadErrorPolicy = new j0_2(5);
        UUID uuid = drmConfiguration.a;
        boolean multiSession = drmConfiguration.d;
        boolean playClearContent = drmConfiguration.e;
        int[] trackTypes = c6.a_2.B(drmConfiguration.g);
        // Each track type must be 2 or 1; for any other type h_2.n gets false.
        for (int trackType : trackTypes) {
            boolean check = true;
            if (trackType != 2 && trackType != 1) {
                check = false;
            }
            com.bumptech.glide.h_2.n(check);
        }
        int[] drmTrackTypes = (int[]) trackTypes.clone();
        // The URI, headers and f are read from infos, which getDrmSessionManager sets to this same
        // configuration just before calling.
        Uri licenseUri = ((q0_2) this.infos).b;
        byte[] noKeySetId = null;
        String licenseUriString;
        if (licenseUri == null) {
            licenseUriString = null;
        } else {
            licenseUriString = licenseUri.toString();
        }
        z_2 drmCallback;
        // A non-http license URI carries the license response itself.
        if (licenseUriString != null && !licenseUriString.startsWith("http")) {
            byte[] bytes = licenseUriString.getBytes();
            r1.j0_2 localCallback = new r1.j0_2();
            drmCallback = localCallback;
            localCallback.c = new y1.y_2(Objects.requireNonNull(bytes));
        } else {
            // A missing URI also takes this branch, so cb.a_2 gets a null URI. Each header is
            // written into its request map while holding that map's lock.
            d4.d_2 dataSourceFactory = new d4.d_2();
            cb.a_2 httpCallback = new cb.a_2(licenseUriString, ((q0_2) this.infos).f, dataSourceFactory);
            z0_2 headers = ((q0_2) this.infos).c;
            x9.j1_2 headerEntries = headers.c;
            // headers.b() is computed once and kept in headers.c for later calls.
            if (headerEntries == null) {
                headerEntries = headers.b();
                headers.c = headerEntries;
            }
            Iterator iterator = headerEntries.h_4();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                HashMap requestProperties = (HashMap) httpCallback.j;
                synchronized (requestProperties) {
                    ((HashMap) httpCallback.j).put(key, val);
                }
            }
            drmCallback = httpCallback;
        }
        y1.g_2 f = new y1.g_2(uuid, drmCallback, map, multiSession, drmTrackTypes, playClearContent, loadErrorPolicy);
        byte[] keySetId = drmConfiguration.h;
        // The copy keeps later writes to the configuration's array out of the manager; a null id
        // stays null.
        byte[] keySetIdCopy = keySetId != null ? Arrays.copyOf(keySetId, keySetId.length) : noKeySetId;
        com.bumptech.glide.h_2.x(f.m.isEmpty());
        f.v = keySetIdCopy;
        return f;
    }

    /**
     * Returns at once, leaving the queue and f untouched, when the session is gone. When the queue
     * empties, f is cleared so the next flushQueue starts a new run.
     */
    public void processQueue(y4.g_2 controllerInfo) {
        v1_2 session = (v1_2) ((WeakReference) owner).get();
        if (session == null) {
            return;
        }

        ensureMainThread();
        // Runs queued commands until one is still pending; the queue resumes once it completes.
        f0 protoCommandResult;
        do {
            y4.f_2 protoCommand = (y4.f_2) controllerInfo.c.poll();
            if (protoCommand == null) {
                controllerInfo.f = false;
                return;
            }
            AtomicReference protoCommandResultHolder = new AtomicReference<>();
            getControllerInfo(controllerInfo.a);
            protoCommandResultHolder.set(protoCommand.run());
            protoCommandResult = (f0) protoCommandResultHolder.get();
        } while (protoCommandResult.isDone());
        // f stays true while this result is pending, so flushQueue only appends and never starts a
        // second loop alongside this one.
        protoCommandResult.d(new DispatchRunnable(24, this, session, controllerInfo), futures.DirectExecutor.INSTANCE);
    }

    /**
     * Controllers without a record are ignored. processQueue runs only if f shows no run active;
     * otherwise the queued e_2 waits for the current run.
     */
    public void flushQueue(d2_2 controller) {
        ensureMainThread();
        y4.g_2 controllerInfo = (y4.g_2) ((s.e_2) infos).get(controller);
        if (controllerInfo != null) {
            CommandSet changedCommands = controllerInfo.g;
            // Resets g before queueing, so one e_2 carries every command granted since the last
            // flush and later grants start from CommandSet.EMPTY.
            controllerInfo.g = CommandSet.EMPTY;
            controllerInfo.c.add(new y4.e_2(this, controller, changedCommands));
            if (!controllerInfo.f) {
                controllerInfo.f = true;
                processQueue(controllerInfo);
                return;
            }
        }
    }

    /**
     * Items without DRM configuration get p_2.a. Otherwise the manager is rebuilt only when the
     * configuration differs by equals, and the check and swap share the keys lock. Example: two
     * items with equal configurations get one manager, while alternating between two
     * configurations rebuilds it on every call.
     */
    public p_2 getDrmSessionManager(y0_2 mediaItem) {
        q0_2 drmConfiguration = mediaItem.b.c;
        if (drmConfiguration == null) {
            return p_2.a;
        }
        y1.g_2 manager;
        synchronized (this.keys) {
            if (!drmConfiguration.equals((q0_2) infos)) {
                infos = drmConfiguration;
                this.owner = createMediaSource(drmConfiguration);
            }
            manager = (y1.g_2) this.owner;
        }
        return manager;
    }

    /**
     * Built from the key map's values at the time of the call.
     */
    public w0_2 getControllers() {
        ensureMainThread();
        return w0_2.l(((s.e_2) keys).values());
    }

    @Override
    public void i(Object result) {
        b2_2 connectionResult = (b2_2) result;
        Future future = (Future) ((y4.f3_2) this.owner).h.remove((z4.s0_2) this.keys);
        int unusedConstant = y4.f3_2.D;
        List list = (List) ((y4.f3_2) this.owner).i_2.remove((z4.s0_2) this.keys);
        // Only when j.isReleased() is false and the result accepts the controller is it registered with the
        // granted commands and its queued commands replayed in order.
        if (!((y4.f3_2) this.owner).j.isReleased() && connectionResult != null && connectionResult.a) {
            MediaSessionLegacyStub manager = ((y4.f3_2) this.owner).g;
            d2_2 controller = (d2_2) this.infos;
            manager.addController(controller.a, controller, connectionResult.b, connectionResult.c);
            v1_2 session = ((y4.f3_2) this.owner).j;
            d2_2 connectedController = (d2_2) this.infos;
            if (!session.A || !v1_2.q(connectedController)) {
                session.e.getClass();
            }
            y4.f3_2 stub = (y4.f3_2) this.owner;
            Handler handler = stub.m;
            d2_2 timeoutController = (d2_2) this.infos;
            long timeoutMs = stub.u;
            // Any pending 1001 message for this controller is dropped and a new one sent after u
            // milliseconds, so each connection restarts that delay.
            handler.removeMessages(1001, timeoutController);
            handler.sendMessageDelayed(handler.obtainMessage(1001, timeoutController), timeoutMs);
            if (list != null) {
                // Commands queued before the connection run in list order; a RemoteException from
                // one is logged and the rest still run.
                for (e3_2 pendingCommand : (List<e3_2>) list) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        pendingCommand.a((d2_2) this.infos);
                    } catch (RemoteException e) {
                        j1.e_2.n("MediaSessionLegacyStub", "Exception in " + (d2_2) this.infos, e);
                    }
                }
            }
        }
    }

    public d2_2 getControllerInfo(Object controllerKey) {
        ensureMainThread();
        return (d2_2) ((s.e_2) keys).get(controllerKey);
    }

    /**
     * Returns the record's o_2, or null for a controller without a record.
     */
    public o_2 getSession(d2_2 controller) {
        ensureMainThread();
        y4.g_2 controllerInfo = (y4.g_2) ((s.e_2) infos).get(controller);
        if (controllerInfo != null) {
            return controllerInfo.b;
        }
        return null;
    }

    public boolean isConnected(d2_2 controller) {
        ensureMainThread();
        return ((s.e_2) infos).get(controller) != null;
    }

    /**
     * True only if the controller's set e has the code, the session is still alive, and the
     * session state's n() set also has it. Lacking any one of these denies the command.
     */
    public boolean isCommandAllowed(d2_2 controller, int commandCode) {
        ensureMainThread();
        y4.g_2 controllerInfo = (y4.g_2) ((s.e_2) infos).get(controller);
        v1_2 session = (v1_2) ((WeakReference) this.owner).get();
        if (controllerInfo != null && controllerInfo.e.a(commandCode) && session != null) {
            session.M();
            if (session.t.n().a(commandCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the session commands d for one whose field a equals commandCode. Code 0 fails the
     * h_2.q check, whose message points custom commands to contains(Command).
     */
    public boolean hasCommand(d2_2 controller, int commandCode) {
        ensureMainThread();
        y4.g_2 controllerInfo = (y4.g_2) ((s.e_2) infos).get(controller);
        if (controllerInfo != null) {
            s4_2 sessionCommands = controllerInfo.d;
            boolean found = false;
            com.bumptech.glide.h_2.q("Use contains(Command) for custom command", commandCode != 0);
            Iterator iterator = sessionCommands.a.iterator();
            while (iterator.hasNext()) {
                if (((r4_2) iterator.next()).a == commandCode) {
                    found = true;
                    break;
                }
            }
            return found;
        }
        return false;
    }

    /**
     * Also true for a command not granted when y4.c_2.n accepts its b.
     */
    public boolean hasCustomCommand(d2_2 controller, r4_2 customCommand) {
        ensureMainThread();
        y4.g_2 controllerInfo = (y4.g_2) ((s.e_2) infos).get(controller);
        if (controllerInfo != null) {
            x9.s0_2 customCommands = controllerInfo.d.a;
            if (customCommands.contains(customCommand) || y4.c_2.n(customCommand.b)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void p(Throwable error) {
        y4.f3_2 stub = (y4.f3_2) this.owner;
        s.m_2 pendingFutures = stub.h;
        z4.s0_2 key = (z4.s0_2) this.keys;
        Future future = (Future) pendingFutures.remove(key);
        int unusedConstant = y4.f3_2.D;
        stub.i_2.remove(key);
    }

    /**
     * True when a fragment tagged "android:switcher:" plus i exists and its F() holds.
     */
    public boolean isPageShown(int i) {
        FragmentBase frag = (BaseFragment) ((FragmentManagerImpl) infos).C("android:switcher:" + i);
        return frag != null && frag.F();
    }

    /**
     * Adds each missing page, hidden, in one transaction so that showPage later finds it. Does
     * nothing when fm.N() or fm.H holds, and commits only if a page was added, so repeated calls
     * add nothing.
     */
    public void preloadFragments(int... ids) {
        FragmentManagerImpl fm = (FragmentManagerImpl) this.infos;
        if (!fm.N() && !fm.H) {
            Transaction trans = new Transaction(fm);
            trans.reorderingAllowed = true;
            boolean changed = false;
            for (int id : ids) {
                String fragName = kotlin.collections.c_2.k(id, "android:switcher:");
                if (fm.C(fragName) == null) {
                    FragmentBase frag = (FragmentBase) ((FragmentCreator) this.owner).apply(id);
                    trans.doAddOp(((ViewGroup) keys).getId(), frag, fragName, 1);
                    trans.hide(frag);
                    changed = true;
                }
            }
            if (changed) {
                trans.commitInternal(false);
            }
        }
    }

    public void removeController(d2_2 controller) {
        ensureMainThread();
        // Both maps are cleared and the controller's o_2 released. The session is told on its own
        // handler unless isReleased() holds.
        y4.g_2 controllerInfo = (y4.g_2) ((s.e_2) infos).remove(controller);
        // A controller without a record is ignored, so removing it twice does nothing.
        if (controllerInfo != null) {
            ((s.e_2) keys).remove(controllerInfo.a);
            controllerInfo.b.t();
            v1_2 session = (v1_2) ((WeakReference) owner).get();
            if (session != null && !session.isReleased()) {
                r0_2.k0(session.l, new y4.d_2(session, controller, 0));
            }
        }
    }

    /**
     * Passes h_2.x whether the current looper is the session handler's looper; once the session is
     * gone, no check is made.
     */
    public void ensureMainThread() {
        v1_2 session = (v1_2) ((WeakReference) owner).get();
        if (session != null) {
            com.bumptech.glide.h_2.x(Looper.myLooper() == session.l.getLooper());
        }
    }

    /**
     * infos and owner start null, and equals(null) is false by the Java contract, so the first DRM
     * configuration always builds a manager.
     */
    public MediaSessionLegacyStub() {
        keys = new Object();
    }

    /**
     * All three fields stay null, so each must be set before a method that casts it runs.
     */
    public MediaSessionLegacyStub(int i) {}
}
