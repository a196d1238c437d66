/*
 * Holds the client wrapper, the binding and the kind number that go together for one state load.
 * None of them can change after construction.
 */
package app.state;

import app.ui.binding.ComponentWrapper;
import app.ui.binding.MixedBinding;

/** Restores the mpv player's saved state through its client wrapper into the given binding; kind 5 is the player's own. */
public class StateLoader {

    public final ComponentWrapper client;
    public final MixedBinding binding;
    public final int kind;

    public StateLoader(ComponentWrapper client, MixedBinding binding, int kind) {
        this.client = client;
        this.binding = binding;
        this.kind = kind;
    }
}
