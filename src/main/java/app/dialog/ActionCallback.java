/*
 * One callback class serves several unrelated interfaces, and the int given to the constructor
 * picks which branch each interface method runs. A single instance is therefore meaningful only
 * for the methods whose switch has a case for its tag; every other method falls through to its
 * default branch. Depending on the tag, it forwards slider changes to PlayerSettings level
 * setters, formats slider labels, drives n4_2 and m1_2 callbacks, or runs a controller action.
 */
package app.dialog;

import android.os.Looper;
import android.os.RemoteException;

import java.util.Locale;
import java.util.Objects;

import app.callback3.ControllerTask;
import app.playersettings.PlayerSettings;
import y4.i3_2;
import y4.n4_2;

public final class ActionCallback implements SliderValueListener, y1.o_2, j1.q_2, y4.g1_2, y4.m2_2, w9.j_2, j1.j_2 {
    /**
     * Branch selector, fixed at construction and read by a switch in each method; values with no
     * matching case run that method's default branch.
     */
    public final int type;

    public ActionCallback(int v) {
        type = v;
    }

    @Override
    public void a() {
    }

    @Override
    public void accept(Object obj) {
        // Only tags 26 to 28 pick their own call; every other tag, including tags meant for other
        // methods, runs y().
        switch (type) {
        case 26: {
            ((n4_2)obj).z0();
            break;
        }
        case 27: {
            ((n4_2)obj).h0();
            break;
        }
        case 28: {
            ((n4_2)obj).A0();
            break;
        }
        default: {
            ((n4_2)obj).y();
            break;
        }
        }
    }

    @Override
    public Object apply(Object obj) {
        // The argument and the tag are both ignored, and the result is always Boolean.TRUE.
        final int i = i3_2.o;
        return Boolean.TRUE;
    }

    @Override
    public void b(y4.x0_2 control) {
        switch (type) {
        case 17: {
            // Tag 17 does nothing while disconnected; otherwise it passes h_2.x whether the
            // calling thread's Looper is the one behind controller.k.
            if (!control.isConnected()) {
                return;
            }
            var controller = control.a;
            controller.getClass();
            com.bumptech.glide.h_2.x(Looper.myLooper() == controller.k.getLooper());
            return;
        }
        case 18: {
            final var listeners = control.i;
            listeners.f(26, new g1.q_2(6));
            return;
        }
        case 19: {
            var controller = control.a;
            Objects.requireNonNull(controller);
            controller.Z0(new ControllerTask(controller, 21));
            return;
        }
        // Only tags 17 to 19 are valid for b; any other tag throws ClassCastException.
        default: {
            throw new ClassCastException();
        }
        }
    }

    /**
     * The state argument is not stored; only mode is kept as the tag.
     */
    public ActionCallback(Object state, final int mode) {
        this.type = mode;
    }

    /**
     * Examples by tag: 6 turns 42.4 into "42%", 7 turns 1500 into "+1.5s", 8 and 10 turn 0.25 into
     * "25%", 9 turns 3 into "+3.0%", and any other tag turns 2.36 into "2.4". Locale.getDefault
     * decides the decimal separator.
     */
    public String formatLabel(float value) {
        switch (type) {
        case 6: {
            final var locale = Locale.getDefault();
            return String.format(locale, "%.0f%%", value);
        }
        case 7: {
            final var locale = Locale.getDefault();
            return String.format(locale, "%+.1fs", value / 1000.0f);
        }
        case 8:
        case 10: {
            final var locale = Locale.getDefault();
            return String.format(locale, "%.0f%%", value * 100.0f);
        }
        case 9: {
            final var locale = Locale.getDefault();
            return String.format(locale, "%+.1f%%", value);
        }
        default: {
            final var locale = Locale.getDefault();
            return String.format(locale, "%.1f", value);
        }
        }
    }

    @Override
    public void onValueChange(float value) {
        // Tags 0 to 4 write the first through fifth level; any other tag writes the sixth level.
        switch (type) {
        case 0: {
            PlayerSettings.setFirstLevel(value);
            break;
        }
        case 1: {
            PlayerSettings.setSecondLevel(value);
            break;
        }
        case 2: {
            PlayerSettings.setThirdLevel(value);
            break;
        }
        case 3: {
            PlayerSettings.setFourthLevel(value);
            break;
        }
        case 4: {
            PlayerSettings.setFifthLevel(value);
            break;
        }
        default: {
            PlayerSettings.setSixthLevel(value);
            break;
        }
        }
    }

    @Override
    public void e(y4.c2_2 cb, int value) throws RemoteException {
        // For tags 21 and 22, getClass acts only as a null check that throws NullPointerException;
        // all other tags forward the value to cb.b, which can throw RemoteException.
        switch (type) {
        case 21:
            cb.getClass();
            break;

        case 22:
            cb.getClass();
            break;

        default: {
            cb.b(value);
            break;
        }
        }
    }

    @Override
    public void invoke(Object obj) {
        // The cast runs before the switch, so every tag needs a g1.m1_2 argument.
        final var listener = (g1.m1_2)obj;
        switch (type) {
        case 15:
            listener.C(1);
            break;

        default:
            listener.B(0.0f);
        }
    }
}
