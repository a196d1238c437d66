/*
 * Routes a changed value to its setting by type: cases 0, 2 and 3 range-check and store a float
 * through c_2.u, case 1 clamps one float into Prefs, and cases 4 to 11 pass a Float to a
 * PlayerSettings setter. Cases 12 and 13 act on a PreferenceEditor, and case 15 upward store a
 * Boolean under a Prefs key. Each case casts obj to its own type, so a value of the wrong class
 * throws ClassCastException.
 */
package app.dialog;

import logging.Logger;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.settings.PreferenceEditor;

import com.solreza.app.ui.custom.CustomRecyclerView;

import kotlin.collections.c_2;

import java.util.function.Consumer;

public final class SubtitleSettingConsumer implements Consumer {
    /**
     * Chosen per instance; any value outside 0 to 20, negatives included, reaches the default
     * auto_pip branch.
     */
    public final int type;

    public SubtitleSettingConsumer(int i) {
        this.type = i;
    }

    @Override
    public final void accept(Object obj) {
        String message;
        switch (this.type) {
            case 0:
                // Unboxing throws NullPointerException for a null Float before any check runs.
                float floatValue = ((Float) obj).floatValue();
                Float f = 30.0f;
                Float f2 = -20.0f;
                if (!Float.isNaN(f2.floatValue())) {
                    if (!Float.isNaN(f.floatValue())) {
                        if (Float.compare(f2.floatValue(), f.floatValue()) <= 0) {
                            // Bounds -20 and 30 for subtitle_position are passed with the value
                            // and key; the NaN and order checks test those bounds, not the
                            // incoming value.
                            c_2.u(floatValue, f2.floatValue(), f.floatValue(), "subtitle_position");
                            return;
                        }
                        message = "-20.0 > 30.0";
                    } else {
                        message = "max is NaN";
                    }
                } else {
                    message = "min is NaN";
                }
                Logger.reportInvalid(message);
                return;
            case 1:
                // clampUnit is applied before the write, so the stored opacity is whatever that
                // method returns, not the raw input.
                Prefs.put(PlayerSettings.clampUnit((Float) obj), "subtitle_edge_opacity");
                return;
            case 2:
                float floatValue2 = ((Float) obj).floatValue();
                Float f3 = 6.0f;
                Float f4 = Float.valueOf(0.0f);
                if (!Float.isNaN(f4.floatValue())) {
                    if (!Float.isNaN(f3.floatValue())) {
                        if (Float.compare(f4.floatValue(), f3.floatValue()) <= 0) {
                            // Same pattern with bounds 0 and 6 for subtitle_edge_width.
                            c_2.u(floatValue2, f4.floatValue(), f3.floatValue(), "subtitle_edge_width");
                            return;
                        }
                        message = "0.0 > 6.0";
                    } else {
                        message = "max is NaN";
                    }
                } else {
                    message = "min is NaN";
                }
                Logger.reportInvalid(message);
                return;
            case 3:
                float floatValue3 = ((Float) obj).floatValue();
                Float f5 = Float.valueOf(8.0f);
                Float f6 = Float.valueOf(0.0f);
                if (!Float.isNaN(f6.floatValue())) {
                    if (!Float.isNaN(f5.floatValue())) {
                        if (Float.compare(f6.floatValue(), f5.floatValue()) <= 0) {
                            // Bounds 0 and 8 for subtitle_shadow.
                            c_2.u(floatValue3, f6.floatValue(), f5.floatValue(), "subtitle_shadow");
                            return;
                        }
                        message = "0.0 > 8.0";
                    } else {
                        message = "max is NaN";
                    }
                } else {
                    message = "min is NaN";
                }
                Logger.reportInvalid(message);
                return;
            case 4:
                PlayerSettings.setSubtitleBackOpacity((Float) obj);
                return;
            case 5:
                PlayerSettings.setSubtitleLineSpacing((Float) obj);
                return;
            case 6:
                PlayerSettings.setSubtitleLetterSpacing((Float) obj);
                return;
            case 7:
                PlayerSettings.setDanmakuOpacity((Float) obj);
                return;
            case 8:
                PlayerSettings.setDanmakuSize((Float) obj);
                return;
            case 9:
                PlayerSettings.setDanmakuSpeed((Float) obj);
                return;
            case 10:
                PlayerSettings.setDanmakuStrokeWidth((Float) obj);
                return;
            case 11:
                PlayerSettings.setSubtitleScale((Float) obj);
                return;
            case 12:
                ((PreferenceEditor) obj).reload();
                return;
            case 13:
                ((CustomRecyclerView) ((PreferenceEditor) obj).binding.recycler).scrollToPosition(0);
                return;
            case 14:
                String text = (String) obj;
                return;
            case 15:
                ((Boolean) obj).booleanValue();
                // Unboxing on the line above throws NullPointerException for a null Boolean, so
                // null never reaches Prefs; cases 16, 17, 18, 20 and the default follow the same
                // pattern.
                Prefs.put((Boolean) obj, "download_wifi_only");
                return;
            case 16:
                ((Boolean) obj).booleanValue();
                Prefs.put((Boolean) obj, "auto_source");
                return;
            case 17:
                ((Boolean) obj).booleanValue();
                Prefs.put((Boolean) obj, "auto_play");
                return;
            case 18:
                ((Boolean) obj).booleanValue();
                Prefs.put((Boolean) obj, "auto_rotate");
                return;
            case 19:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // The stored flag is the inverse of the input: true stores false under the
                // disabled key, false stores true.
                Prefs.put(!booleanValue, "video_super_resolution_protection_disabled");
                return;
            case 20:
                ((Boolean) obj).booleanValue();
                Prefs.put((Boolean) obj, "auto_fullscreen");
                return;
            default:
                ((Boolean) obj).booleanValue();
                Prefs.put((Boolean) obj, "auto_pip");
                return;
        }
    }
}
