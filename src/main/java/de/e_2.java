/*
 * A singleton front for the event hub. b returns the one instance, made when the class loads, and
 * e passes every event to EventHub.getDefault().post, keeping no state of its own.
 */
package de;

import bus.EventHub;

/** The app's event bus under its shortened name: {@code b()} is the bus, {@code e(event)} posts. */
public final class e_2 {

    private static final e_2 INSTANCE = new e_2();

    private e_2() {
    }

    public static e_2 b() {
        return INSTANCE;
    }

    public void e(Object event) {
        EventHub.getDefault().post(event);
    }
}
