/*
 * Posts the badge choice to the equip endpoint when the button is tapped. BadgeEquipCallback gets
 * the fragment, items, mode and name to handle the success, and PlayerActionConsumer type 0
 * handles failures.
 */
package app.settings;

import android.view.View;

import com.google.gson.JsonObject;

import app.parse.BadgeEquipCallback;
import app.video.CommunityApi;
import app.video.PlayerActionConsumer;

public final class BadgeEquipClickListener implements View.OnClickListener {
    public final JsonObject badge;
    public final String name;
    public final h.h_2[] items;
    /**
     * When true, the request sends id 0 and the badge object is never read, so it need not hold an
     * id in that case.
     */
    public final boolean unequip;
    public final SettingsFragment host;

    public BadgeEquipClickListener(SettingsFragment settingsFragment, boolean z, JsonObject jsonObject, h.h_2[] dialogs, String str) {
        this.host = settingsFragment;
        this.unequip = z;
        this.badge = jsonObject;
        this.items = dialogs;
        this.name = str;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JsonObject jsonObject = new JsonObject();
        boolean z = this.unequip;
        // A badge id of 0 removes the equipped badge
        jsonObject.addProperty("badge_id", Integer.valueOf(z ? 0 : this.badge.get("id").getAsInt()));
        CommunityApi.post("/api/badges/equip", jsonObject, new BadgeEquipCallback(this.host, this.items, z, this.name), new PlayerActionConsumer(0));
    }
}
