/*
 * Names the shared event bus for the wallpaper view; the private constructor keeps this class from
 * being instantiated.
 */
package app.bus;

import bus.EventHub;

/** The app's event bus under the name the wallpaper view uses; {@code getDefault()} is {@link EventHub}'s one bus. */
public class MessageBus extends EventHub {

    private MessageBus() {
    }
}
