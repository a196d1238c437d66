/* Stand-in for Media3's MediaControllerImplBase under a readable name: only the members the app calls. */
package app.session;

import android.app.PendingIntent;
import android.content.Context;
import android.media.session.MediaController;
import android.os.Bundle;
import android.os.IBinder;

import collect.ItemList;

import java.util.ArrayList;
import java.util.List;

/** A controller's connection to one session: what the session allowed and what it last said. */
public final class SessionHandle {
    public final Context context;
    /** The token the controller was built with. */
    public final TokenInfo token;
    /** The controller the app holds. */
    public final ControllerHost host;
    /** The controller's own binder side, which the session calls back. */
    public final Object controllerStub;
    /** Releases the controller when the session's process dies. */
    public final IBinder.DeathRecipient deathRecipient;
    /** Command sequence numbers whose masked changes are not answered yet. */
    public final List<Integer> pendingChanges = new ArrayList<>();
    /** Where results of commands the session sent go, or null. */
    public ResultReceiver receiver;
    /** The session's binder once connected, else null. */
    public SessionBinder sessionBinder;
    /** The token of the connected session, with its versions. */
    public TokenInfo connectedToken;
    public sessions.PlayerState playerInfo;
    public PendingIntent sessionActivity;
    public sessions.SessionCommandSet sessionCommands;
    public g1.CommandSet sessionPlayerCommands;
    public g1.CommandSet playerCommands;
    /** The player commands both the session and the player allow. */
    public g1.CommandSet availableCommands;
    public ItemList customLayout;
    public ItemList commandButtons;
    public ItemList resolvedLayout;
    public ItemList resolvedButtons;
    /** The platform controller of the session's platform session, or null. */
    public MediaController platformController;
    public Bundle sessionExtras = Bundle.EMPTY;

    public SessionHandle(Context context, TokenInfo token, ControllerHost host, Object controllerStub) {
        this.context = context;
        this.token = token;
        this.host = host;
        this.controllerStub = controllerStub;
        this.deathRecipient = host::release;
    }

    /** Whether the session accepted this controller. */
    public boolean isConnected() {
        return sessionBinder != null;
    }

    /** The player commands both sets allow; a missing set allows nothing beyond the other. */
    public g1.CommandSet intersectCommands(g1.CommandSet sessionCommands, g1.CommandSet playerCommands) {
        // A null set gives back the other set in this stub, unlike Media3's MediaUtils.intersect,
        // which gives an empty set when either is null.
        if (sessionCommands == null) {
            return playerCommands;
        }
        if (playerCommands == null) {
            return sessionCommands;
        }
        return sessionCommands.intersect(playerCommands);
    }

    /**
     * The buttons the controller shows: the custom layout when the session gave one, else its
     * command buttons, keeping those whose command the controller may send.
     */
    public static ItemList resolveLayout(ItemList commandButtons, ItemList customLayout,
            sessions.SessionCommandSet sessionCommands, g1.CommandSet availableCommands, Bundle extras) {
        // availableCommands and extras are ignored in this stub, so a button's player command
        // never decides whether it is shown, unlike Media3, which checks it against the available
        // player commands.
        ItemList source = customLayout != null && !customLayout.isEmpty() ? customLayout : commandButtons;
        return allowed(source, sessionCommands);
    }

    /**
     * The buttons as the session's interface version knows them: controllers from version 7 on
     * take the resolved layout, older ones the custom layout, each keeping the allowed buttons.
     */
    public static ItemList resolveButtons(ItemList resolvedLayout, ItemList customLayout, Bundle extras,
            sessions.SessionCommandSet sessionCommands, g1.CommandSet availableCommands, int interfaceVersion) {
        ItemList source = interfaceVersion >= 7 || customLayout == null ? resolvedLayout : customLayout;
        return allowed(source, sessionCommands);
    }

    private static ItemList allowed(ItemList buttons, sessions.SessionCommandSet sessionCommands) {
        List<Object> kept = new ArrayList<>();
        if (buttons != null) {
            for (Object each : buttons) {
                CommandSpec command = ((ButtonEntry) each).command;
                if (command == null || command.code == 0 || sessionCommands.contains(command.code)) {
                    kept.add(each);
                }
            }
        }
        return ItemList.of(kept);
    }
}
