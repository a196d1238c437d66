package app.settings;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.R;

import java.util.function.Consumer;

import app.discovery.ImageLoader;
import app.discovery.RoleColors;

/**
 * Type 0 shows a count on the given view. Any other type applies a profile response to the header.
 */
public final class UserProfileConsumer implements Consumer {
    public final int type;
    public final SettingsFragment host;
    public final TextView view;

    public UserProfileConsumer(SettingsFragment settingsFragment, TextView textView, int i) {
        this.type = i;
        this.host = settingsFragment;
        this.view = textView;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.type;
        boolean z = true;
        TextView textView = this.view;
        SettingsFragment settingsFragment = this.host;
        switch (i) {
            case 0:
                // Nothing is updated once the view binding is gone.
                if (settingsFragment.binding != null) {
                    int asInt = ((JsonElement) obj).getAsJsonObject().get("count").getAsInt();
                    // Counts above 99 are capped in the text, e.g. 150 shows "99+". Zero or a
                    // negative count hides the view (GONE).
                    textView.setText(asInt > 99 ? "99+" : String.valueOf(asInt));
                    if (asInt <= 0) {
                        z = false;
                    }
                    textView.setVisibility(z ? 0 : 8);
                    return;
                }
                return;
            default:
                JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
                String asString = "";
                if (asJsonObject.has("user") && asJsonObject.get("user").isJsonObject()) {
                    JsonObject asJsonObject2 = asJsonObject.getAsJsonObject("user");
                    // A missing or JSON-null nickname falls back to the one stored in the
                    // community_session preferences, then to a fixed default.
                    String asString2 = (!asJsonObject2.has("nickname") || asJsonObject2.get("nickname").isJsonNull()) ? App.l.getSharedPreferences("community_session", 0).getString("nickname", "测试用户") : asJsonObject2.get("nickname").getAsString();
                    settingsFragment.binding.footnoteText.setText(asString2);
                    String asString3 = (!asJsonObject2.has("avatar") || asJsonObject2.get("avatar").isJsonNull()) ? "" : asJsonObject2.get("avatar").getAsString();
                    // A missing or empty avatar leaves the current image, padding and scale type
                    // unchanged.
                    if (!asString3.isEmpty()) {
                        settingsFragment.binding.avatarImage.setPadding(0, 0, 0, 0);
                        settingsFragment.binding.avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.load(settingsFragment.binding.avatarImage, asString2, asString3, true);
                    }
                }
                if (asJsonObject.has("is_regular") && asJsonObject.get("is_regular").getAsBoolean()) {
                    textView.setText("已转正");
                }
                // A missing is_regular counts as false for the color flags.
                boolean z2 = asJsonObject.has("is_regular") && asJsonObject.get("is_regular").getAsBoolean();
                if (asJsonObject.has("user") && asJsonObject.get("user").isJsonObject()) {
                    asString = asJsonObject.getAsJsonObject("user").get("role").getAsString();
                }
                // Both "admin" and "super_admin" get the admin color.
                RoleColors.setColorFlags(settingsFragment.binding.footnoteText, asString.equals("admin") || asString.equals("super_admin"), z2);
                if (asJsonObject.has("equipped_badge") && !asJsonObject.get("equipped_badge").isJsonNull()) {
                    JsonObject asJsonObject3 = asJsonObject.getAsJsonObject("equipped_badge");
                    String asString4 = asJsonObject3.get("name").getAsString();
                    String asString5 = (!asJsonObject3.has("icon") || asJsonObject3.get("icon").isJsonNull()) ? "badge_resident" : asJsonObject3.get("icon").getAsString();
                    // getIdentifier returns 0 when no drawable has that name, and badge_resident
                    // is then used instead.
                    int identifier = settingsFragment.w().getIdentifier(asString5, "drawable", settingsFragment.c0().getPackageName());
                    // A non-empty icon_url takes precedence over the local drawable.
                    if (asJsonObject3.has("icon_url") && !asJsonObject3.get("icon_url").isJsonNull() && !asJsonObject3.get("icon_url").getAsString().isEmpty()) {
                        ImageLoader.load(settingsFragment.binding.badgeImage, asString4, asJsonObject3.get("icon_url").getAsString(), true);
                    } else {
                        if (identifier == 0) {
                            identifier = R.drawable.badge_resident;
                        }
                        settingsFragment.binding.badgeImage.setImageResource(identifier);
                    }
                    settingsFragment.binding.badgeImage.setVisibility(0);
                    settingsFragment.binding.badgeImage.setContentDescription("已佩戴" + asString4 + "勋章");
                    settingsFragment.binding.noteText.setText("已佩戴「" + asString4 + "」 · 进入个人中心");
                    return;
                }
                return;
        }
    }
}
