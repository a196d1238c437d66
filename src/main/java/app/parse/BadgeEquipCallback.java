/*
 * A Consumer run with the reply to an equip or unequip request. The reply object is not inspected,
 * so any call to accept is treated as success.
 */
package app.parse;

import java.util.function.Consumer;

import app.callbacks.ComponentHolder;
import app.settings.SettingsFragment;

/**
 * Handles the reply to an equip or unequip request: it closes the badge dialog, tells the user
 * what changed and reloads the profile so the new title shows.
 */
public final class BadgeEquipCallback implements Consumer<Object> {
    public final SettingsFragment host;
    /** A one-element holder of the badge dialog; the element is null until the dialog is shown. */
    public final h.h_2[] dialogs;
    public final boolean unequip;
    public final String name;

    public BadgeEquipCallback(SettingsFragment host, h.h_2[] dialogs, boolean unequip, String name) {
        this.host = host;
        this.dialogs = dialogs;
        this.unequip = unequip;
        this.name = name;
    }

    @Override
    public void accept(Object response) {
        // The slot stays null if the dialog was never shown. The array lets the dialog be set
        // after this callback was created.
        if (dialogs[0] != null) {
            dialogs[0].dismiss();
        }
        // The toast text depends on unequip, and name appears only in the equip message.
        ComponentHolder.showToast(unequip ? "已取消佩戴" : "已佩戴「" + name + "」");
        host.refreshContent(true);
    }
}
