/*
 * Reads and writes the player's settings as static methods over Prefs, grouped into playback,
 * decoding, video, audio, subtitle and danmaku sections. Getters read a key with a fallback
 * default, and many clamp the result to a fixed range on every read. Many setters clamp before
 * writing, so a value written out of range still reads back inside it. A few reads fall back from
 * one key to a second key when the first is absent. buildVideoAdjustment and buildDanmakuConfig
 * gather many keys into one object, while applyVideoAdjustment and the applyDanmaku* methods write
 * values back key by key. applySubtitleStyle turns the subtitle keys into a style on a
 * SubtitleView.
 */
package app.playersettings;

import app.callbacks.SubtitleStyleCompat;

import app.danmaku.DanmakuConfig;

import app.danmaku.DanmakuConfigBuilder;

import app.dispatch.ApiEndpoints;

import app.discovery.DisplayUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.accessibility.CaptioningManager;

import androidx.media3.ui.SubtitleView;

import audio.dynamics.GainRange;

import com.bumptech.glide.i;
import com.solreza.app.R;

import video.RequestType;

import util.MathUtils;

import java.util.Locale;

import kotlin.collections.c_2;

import logging.Logger;

import app.prefs.Prefs;

/**
 * 播放设置的读取与写入，统一基于 Prefs。
 *
 * 所有公共 getter 均使用 clampToRange 进行钳制，确保读取到的值处于安全边界内。
 */
public abstract class PlayerSettings {

    /**
     * Static and volatile, so a write made on one thread is visible to reads on other threads
     * without extra locking.
     */
    public static volatile boolean superResolutionHeldOff;

    /**
     * Twelve ascending speed multiples from 0.1 to 5.0, the same bounds that clampScaleFactor
     * enforces, so every preset passes through it unchanged.
     */
    public static final float[] SPEED_PRESETS = {
            0.1f, 0.5f, 0.8f, 1.0f, 1.2f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f, 5.0f
    };

    /** 统一处理 clamp；浮点版本在范围非法时报告错误并返回 0。 */
    private static int clampToRange(int value, int min, int max) {
        // Compares in long but both bounds are ints, so the result always fits back into int. If
        // min > max, the outer Math.min wins and max is returned: clampToRange(5, 3, 1) gives 1.
        return (int) Math.min(max, Math.max((long) value, (long) min));
    }

    private static long clampToRange(long value, long min, long max) {
        // Same order as the int version: the lower bound is applied first, then the upper, so with
        // min > max the result is max.
        return Math.min(max, Math.max(value, min));
    }

    private static float clampToRange(float value, float min, float max) {
        if (Float.isNaN(min)) { Logger.error("min is NaN"); return 0; }
        if (Float.isNaN(max)) { Logger.error("max is NaN"); return 0; }
        if (Float.compare(min, max) > 0) { Logger.error("" + min + " > " + max); return 0; }
        return Math.min(max, Math.max(value, min));
    }

    /** 校验范围后交由 c_2.u 钳制并写入；范围非法时报告错误且不写入。 */
    private static void storeClamped(float value, float min, float max, String key) {
        if (Float.isNaN(min)) { Logger.error("min is NaN"); return; }
        if (Float.isNaN(max)) { Logger.error("max is NaN"); return; }
        if (Float.compare(min, max) > 0) { Logger.error("" + min + " > " + max); return; }
        c_2.u(value, min, max, key);
    }

    // ==================== 播放控制 ====================

    public static int getPlayerEngine() {
        // Only engines 0 and 1 exist here; any other stored value reads back as the nearer bound,
        // e.g. 7 reads as 1.
        return clampToRange(Prefs.getInt(0, "player_engine"), 0, 1);
    }

    public static void setPlayerEngine(int value) {
        // Stores first and then re-reads through the getter, so the check below sees the clamped
        // engine value.
        Prefs.put(clampToRange(value, 0, 1), "player_engine");
        // Only when engine 0 is chosen while tunnel decoding is on is the render mode reset
        // through normalizeRenderMode.
        if (getPlayerEngine() == 0 && isDecodeTunnel()) {
            normalizeRenderMode();
        }
    }

    public static float getPlaybackSpeed() {
        // Reads "speed_long_press" and falls back to "speed", then to 2.0. clampSpeed keeps the
        // result in 2.0–5.0, so a stored 1.5 reads as 2.0.
        return clampSpeed(Prefs.getFloat("speed_long_press", Prefs.getFloat("speed", 2.0f)));
    }

    public static boolean isPreloadEnabled() {
        return Prefs.getBoolean("preload", false);
    }

    public static int getSkipOpeningSeconds() {
        // Seconds, capped at 3600; negative values read as 0.
        return clampToRange(Prefs.getInt(0, "skip_opening_seconds"), 0, 3600);
    }

    public static int getSkipEndingSeconds() {
        return clampToRange(Prefs.getInt(0, "skip_ending_seconds"), 0, 3600);
    }

    // ==================== 解码 ====================

    public static boolean isDecodeTunnel() {
        // "decode_tunnel" is read first; if it is absent, the value of "tunnel" is used, and if
        // both are absent, false.
        return Prefs.getBoolean("decode_tunnel",
                Prefs.getBoolean("tunnel", false));
    }

    public static int getRenderMode() {
        return clampToRange(Prefs.getInt(0, "render"), 0, 1);
    }

    /**
     * 将渲染模式重置为 0；若此时仍开启 Tunnel 且渲染模式为 1，则关闭 Tunnel。
     */
    public static void normalizeRenderMode() {
        // clampToRange(0, 0, 1) is always 0, so this write always sets render mode 0, whatever was
        // stored before.
        Prefs.put(clampToRange(0, 0, 1), "render");
        if (getPlayerEngine() == 0 && isDecodeTunnel() && getRenderMode() == 1) {
            Prefs.put(Boolean.FALSE, "decode_tunnel");
            getPlayerEngine();
        }
    }

    public static boolean isDecodeAudioPassThrough() {
        // Same two-key fallback as isDecodeTunnel, but the final default is true, so pass-through
        // is on unless a key says otherwise.
        return Prefs.getBoolean("decode_audio_pass_through",
                Prefs.getBoolean("audio_pass_through", true));
    }

    public static int getDolbyVisionOutputPolicy() {
        int policy = Prefs.getInt(0, "decode_dolby_vision_output_policy");
        // Unlike the clamped getters, an out-of-range policy falls back to 0 rather than to the
        // nearer bound: a stored 5 gives 0, not 2.
        if (policy < 0 || policy > 2) return 0;
        return policy;
    }

    // ==================== 视频 ====================

    public static int getWallMode() {
        return clampToRange(Prefs.getInt(0, "wall"), 0, 4);
    }

    public static void clearWallMode() {
        Prefs.put(clampToRange(0, 0, 4), "wall");
    }

    public static int getWallType() {
        return clampToRange(Prefs.getInt(0, "wall_type"), 0, 2);
    }

    public static void setWallType(int value) {
        Prefs.put(clampToRange(value, 0, 2), "wall_type");
    }

    public static int getScaleMode() {
        // The inner read of "scale" (clamped to 0–4) becomes the default for "scale_live", so
        // "scale_live" wins when it is set and "scale" is used otherwise.
        return clampToRange(Prefs.getInt(clampToRange(Prefs.getInt(0, "scale"), 0, 4), "scale_live"), 0, 4);
    }

    public static int getPreloadSize() {
        // Snaps the stored size to a multiple of 128 within 128–4096. For example, 300 gives
        // (300−128)/128 = 1.34, which rounds to 1, so the result is 256.
        int size = (int) clampToRange((long) Prefs.getInt(128, "preload_size"), 128, 4096);
        int steps = Math.round((size - 128) / 128.0f);
        return (int) clampToRange((long) (128 + steps * 128), 128, 4096);
    }

    public static int getPreloadTime() {
        // Snaps to 10-unit steps within 20–120, with a default of 120. For example, 47 gives
        // (47−20)/10 = 2.7, which rounds to 3, so the result is 50.
        int time = (int) clampToRange((long) Prefs.getInt(120, "preload_time"), 20, 120);
        int steps = Math.round((time - 20) / 10.0f);
        return (int) clampToRange((long) (20 + steps * 10), 20, 120);
    }

    public static int getPreloadThreads() {
        // At least one thread and at most ten; the default is 1.
        return clampToRange(Prefs.getInt(1, "preload_threads"), 1, 10);
    }

    // ==================== 应用 ====================

    public static int getBackgroundMode() {
        // The default is 2, the top of the 0–2 range, so a missing key reads as the highest mode.
        return clampToRange(Prefs.getInt(2, "background"), 0, 2);
    }

    public static void setThemeBackground(int value) {
        // Clamped to 0–8 before storing; setWallpaperColor writes the same key without clamping.
        Prefs.put(clampToRange(value, 0, 8), "theme_background");
    }

    public static boolean isIncognito() {
        return Prefs.getBoolean("incognito", false);
    }

    public static boolean isAutoRotate() {
        return Prefs.getBoolean("auto_rotate", false);
    }

    public static boolean isInvertColors() {
        return Prefs.getBoolean("invert", false);
    }

    public static float getSubtitleScale() {
        float textSize = Prefs.getFloat("subtitle_text_size", 0f);
        // When "subtitle_scale" is absent, its default comes from "subtitle_text_size" divided by
        // 0.0533, the same base fraction applySubtitleStyle sets on the view. For example, 0.08 /
        // 0.0533 gives about 1.50, and the result is clamped to 0.5–2.0.
        float defaultScale = textSize == 0f ? 1.0f : textSize / 0.0533f;
        float scale = Prefs.getFloat("subtitle_scale", defaultScale);
        return clampToRange(scale, 0.5f, 2.0f);
    }

    public static float getSubtitlePosition() {
        float value = Prefs.getFloat("subtitle_position", 0f);
        // A non-zero value whose magnitude is under 0.5 is treated as a fraction and scaled to
        // percent, so 0.08 becomes 8. Values are then kept within −20 to 30 percent.
        if (value != 0f && Math.abs(value) < 0.5f) value *= 100f;
        return clampToRange(value, -20f, 30f);
    }

    public static int getSubtitleEdgeType() {
        return clampToRange(Prefs.getInt(1, "subtitle_edge_type"), 0, 2);
    }

    public static float getSubtitleEdgeWidth() {
        // The default of 2.0 matches the value resetSubtitleStyle writes.
        float width = Prefs.getFloat("subtitle_edge_width", 2.0f);
        return clampToRange(width, 0.0f, 6.0f);
    }

    public static float getSubtitleShadow() {
        float shadow = Prefs.getFloat("subtitle_shadow", 2.0f);
        return clampToRange(shadow, 0.0f, 8.0f);
    }

    public static String getAudioCustomLevelsKey(GainRange range) {
        // A null or disabled range maps to the bare key, so all such ranges share one saved entry.
        if (range == null || range.isDisabled()) return "audio_custom_levels";
        StringBuilder key = new StringBuilder("audio_custom_levels");
        // Each range gets its own key built from its bounds and step values. A range with bounds
        // −1500 and 1500 and steps 60 and 230 gives "audio_custom_levels_-1500_1500_60_230", so
        // levels saved for one range are never read back for a different one.
        key.append('_').append(range.minValue).append('_').append(range.maxValue);
        for (int i = 0; i < range.steps.length; ++i) {
            key.append('_').append(range.steps[i]);
        }
        return key.toString();
    }

    public static short[] loadAudioCustomLevels(GainRange range) {
        // Preset 13 is the custom slot whose levels come from the comma string; every other
        // preset's levels come from i.t.
        int preset = clampToRange(Prefs.getInt(1, "audio_preset"), 0, 13);
        if (preset != 13) {
            preset = clampToRange(Prefs.getInt(1, "audio_preset"), 0, 13);
            return i.t(preset, range);
        }
        // Starts from the levels i.t returns for 0, which are returned untouched when the saved
        // string does not have exactly one entry per step. The loop below writes one entry per
        // step, so the array i.t returns must hold at least range.steps.length items.
        short[] levels = i.t(0, range);
        String[] parts = Prefs.getString(getAudioCustomLevelsKey(range)).split(",");
        if (parts.length != range.steps.length) return levels;
        for (int i = 0; i < parts.length; ++i) {
            try {
                // Each parsed value goes through range.clamp, and a part that fails to parse
                // becomes 0 instead of aborting the load, so one bad entry leaves the others
                // intact.
                levels[i] = range.clamp(Integer.parseInt(parts[i]));
            } catch (NumberFormatException e) {
                levels[i] = 0;
            }
        }
        return levels;
    }

    public static void saveAudioCustomLevels(GainRange range, short[] levels) {
        // Joins the levels with commas, e.g. {300, −200, 0} becomes "300,-200,0", which is the
        // format loadAudioCustomLevels splits. The key comes from the same range, so a later load
        // with that range finds it.
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < levels.length; ++i) {
            if (i > 0) value.append(',');
            value.append(levels[i]);
        }
        String key = getAudioCustomLevelsKey(range);
        Prefs.put(value.toString(), key);
    }

    public static int getSubtitleStyleSource() {
        // With no stored source, the boolean "caption" picks the default: true gives 1, the system
        // captioning style, and false gives 0.
        int defaultSource = Prefs.getBoolean("caption", false) ? 1 : 0;
        return clampToRange(Prefs.getInt(defaultSource, "subtitle_style_source"), 0, 2);
    }

    public static int getSubtitleSecondaryTrack() {
        // Only a lower bound of −2 applies, which is also the default; there is no upper limit.
        return Math.max(Prefs.getInt(-2, "subtitle_secondary_track"), -2);
    }

    public static float getSubtitleSecondaryPosition() {
        // Allowed range is 0–150, with a default of 10.
        float value = Prefs.getFloat("subtitle_secondary_position", 10f);
        return clampToRange(value, 0.0f, 150.0f);
    }

    public static void resetSubtitleStyle() {
        // Source 0 makes applySubtitleStyle use SubtitleStyleCompat.DEFAULT, so the colors,
        // opacities and sizes written below only take effect once the source is switched to 2.
        // Each value matches the fallback the readers use when the key is absent.
        Prefs.put(0, "subtitle_style_source");
        Prefs.put(-1, "subtitle_foreground_color");
        Prefs.put(0, "subtitle_background_color");
        Prefs.put(1, "subtitle_edge_type");
        Prefs.put(-16777216, "subtitle_edge_color");
        Prefs.put(1.0f, "subtitle_foreground_opacity");
        Prefs.put(1.0f, "subtitle_background_opacity");
        Prefs.put(1.0f, "subtitle_edge_opacity");
        Prefs.put(2.0f, "subtitle_edge_width");
        Prefs.put(2.0f, "subtitle_shadow");
    }

    public static int getVideoSuperResolution() {
        // Four levels, 0–3, with 0 as the default.
        return clampToRange(Prefs.getInt(0, "video_super_resolution"), 0, 3);
    }

    public static int getVideoSuperResolutionPrevEngine() {
        return clampToRange(Prefs.getInt(0, "video_super_resolution_prev_engine"), 0, 1);
    }

    // ==================== 音频 ====================

    public static boolean isAudioEnabled() {
        return Prefs.getBoolean("audio_enabled", false);
    }

    public static boolean isVideoEnabled() {
        return Prefs.getBoolean("video_enabled", false);
    }

    public static int getAudioPreamp() {
        // Preamp can only cut: the range is −1200 to 0.
        return clampToRange(Prefs.getInt(0, "audio_preamp"), -1200, 0);
    }

    public static int getAudioBalance() {
        return clampToRange(Prefs.getInt(0, "audio_balance"), -100, 100);
    }

    public static int getAudioBoost() {
        // Boost and center gain share the range 0–1200; stability and dialogue use 0–100.
        return clampToRange(Prefs.getInt(0, "audio_boost"), 0, 1200);
    }

    public static int getAudioStability() {
        return clampToRange(Prefs.getInt(0, "audio_stability"), 0, 100);
    }

    public static int getAudioDialogue() {
        return clampToRange(Prefs.getInt(0, "audio_dialogue"), 0, 100);
    }

    public static int getAudioCenterGain() {
        return clampToRange(Prefs.getInt(0, "audio_center_gain"), 0, 1200);
    }

    public static void setAudioPreset(int value) {
        int preset = clampToRange(value, 0, 13);
        // Preset 0 only switches audio off and leaves "audio_preset" as it was, so the last
        // non-zero preset stays stored.
        Prefs.put(preset != 0, "audio_enabled");
        if (preset != 0) {
            Prefs.put(preset, "audio_preset");
        }

    }

    // ==================== 视频色彩 ====================

    public static void setVideoPreset(int value) {
        int preset = clampToRange(value, 0, 13);
        // Same rule as setAudioPreset: 0 disables video adjustment and keeps the previously stored
        // "video_preset".
        Prefs.put(preset != 0, "video_enabled");
        if (preset != 0) {
            Prefs.put(preset, "video_preset");
        }

    }

    public static void setVideoSaturation(float value) {
        // Each video setter passes the same bounds that buildVideoAdjustment applies on read, so a
        // value stored out of range by any other path is still clamped when read.
        storeClamped(value, 0.5f, 2.0f, "video_saturation");
    }

    public static void setVideoContrast(float value) {
        storeClamped(value, 0.5f, 1.8f, "video_contrast");
    }

    public static void setVideoBrightness(float value) {
        storeClamped(value, -0.2f, 0.2f, "video_brightness");
    }

    public static void setVideoSharpness(float value) {
        storeClamped(value, 0.0f, 0.8f, "video_sharpness");
    }

    public static void setVideoShadow(float value) {
        storeClamped(value, 0.0f, 0.6f, "video_shadow");
    }

    public static void setVideoGamma(float value) {
        storeClamped(value, 0.5f, 2.0f, "video_gamma");
    }

    public static void setVideoHue(float value) {
        storeClamped(value, -180.0f, 180.0f, "video_hue");
    }

    public static void setVideoTemperature(float value) {
        storeClamped(value, -100.0f, 100.0f, "video_temperature");
    }

    public static RequestType buildVideoAdjustment() {
        // Defaults are the neutral values: 1.0 for saturation, contrast and gamma, and 0 for the
        // rest, so missing keys produce no adjustment.
        return RequestType.of(
                clampToRange(Prefs.getFloat("video_saturation", 1.0f), 0.5f, 2.0f),
                clampToRange(Prefs.getFloat("video_contrast", 1.0f), 0.5f, 1.8f),
                clampToRange(Prefs.getFloat("video_brightness", 0.0f), -0.2f, 0.2f),
                clampToRange(Prefs.getFloat("video_sharpness", 0.0f), 0.0f, 0.8f),
                clampToRange(Prefs.getFloat("video_shadow", 0.0f), 0.0f, 0.6f),
                clampToRange(Prefs.getFloat("video_gamma", 1.0f), 0.5f, 2.0f),
                clampToRange(Prefs.getFloat("video_hue", 0.0f), -180.0f, 180.0f),
                clampToRange(Prefs.getFloat("video_temperature", 0.0f), -100.0f, 100.0f));
    }

    public static void applyVideoAdjustment(RequestType adjustment) {
        // Writes each field through its own setter, so the range checks of storeClamped apply
        // field by field. A field that fails its check is skipped without stopping the others.
        setVideoSaturation(adjustment.saturation);
        setVideoContrast(adjustment.contrast);
        setVideoBrightness(adjustment.brightness);
        setVideoSharpness(adjustment.sharpness);
        setVideoShadow(adjustment.shadow);
        setVideoGamma(adjustment.gamma);
        setVideoHue(adjustment.hue);
        setVideoTemperature(adjustment.temperature);
    }

    // ==================== 倍速与格式化 ====================

    public static float clampScaleFactor(float scale) {
        // Same bounds as SPEED_PRESETS: 0.1–5.0.
        return clampToRange(scale, 0.1f, 5.0f);
    }

    public static String formatScaleValue(float scale) {
        float clamped = clampScaleFactor(scale);
        float tenths = clamped * 10f;
        // Uses one decimal when the value is a whole number of tenths and two otherwise: 1.5 gives
        // "1.5", 1.25 gives "1.25", and 7 is clamped to 5 and gives "5.0". The default locale
        // decides the decimal separator.
        if (Math.abs(tenths - Math.round(tenths)) < 0.001f) {
            return String.format(Locale.getDefault(), "%.1f", clamped);
        }
        return String.format(Locale.getDefault(), "%.2f", clamped);
    }

    public static String formatScaleLabel(float scale) {
        // Appends "x" to the formatted value, e.g. 1.25 becomes "1.25x".
        return formatScaleValue(scale) + "x";
    }

    public static float clampUnit(float value) {
        return clampToRange(value, 0.0f, 1.0f);
    }

    public static float clampSpeed(float value) {
        // Note the floor of 2.0, not 0.1; only getPlaybackSpeed uses this narrower range.
        return clampToRange(value, 2.0f, 5.0f);
    }

    // ==================== Setters under the names SubtitleSettingConsumer and ThemeCenterClickListener call ====================

    /** Stores the subtitle background opacity (0–1) that applySubtitleStyle reads. */
    public static void setSubtitleBackOpacity(float value) {
        // Clamped to 0–1 because applyAlphaToColor multiplies the color's alpha by this value.
        Prefs.put(clampUnit(value), "subtitle_background_opacity");
    }

    /** Stores the subtitle line spacing multiplier. */
    public static void setSubtitleLineSpacing(float value) {
        // Stored as given, with no range check; the letter spacing below is stored the same way.
        Prefs.put(value, "subtitle_line_spacing");
    }

    /** Stores the subtitle letter spacing (in ems). */
    public static void setSubtitleLetterSpacing(float value) {
        Prefs.put(value, "subtitle_letter_spacing");
    }

    /** Stores the subtitle size scale, 0.5–2.0, that getSubtitleScale reads. */
    public static void setSubtitleScale(float value) {
        storeClamped(value, 0.5f, 2.0f, "subtitle_scale");
    }

    // The six levels that ActionCallback's sliders (types 0 to 5) set, each under its own key.

    public static void setFirstLevel(float value) {
        // All six levels are stored unclamped under separate keys.
        Prefs.put(value, "first_level");
    }

    public static void setSecondLevel(float value) {
        Prefs.put(value, "second_level");
    }

    public static void setThirdLevel(float value) {
        Prefs.put(value, "third_level");
    }

    public static void setFourthLevel(float value) {
        Prefs.put(value, "fourth_level");
    }

    public static void setFifthLevel(float value) {
        Prefs.put(value, "fifth_level");
    }

    public static void setSixthLevel(float value) {
        Prefs.put(value, "sixth_level");
    }

    /** Danmaku opacity is the complement of the stored danmaku transparency. */
    public static void setDanmakuOpacity(float value) {
        // Opacity 0.7 is stored as transparency 0.3. Since getDanmakuTransparency reads back at
        // most 0.9, any opacity below 0.1 behaves as 0.1.
        setDanmakuTransparency(1f - value);
    }

    /** Danmaku size is the danmaku text scale. */
    public static void setDanmakuSize(float value) {
        setDanmakuTextScale(value);
    }

    /**
     * Danmaku speed, a multiple of the normal speed, is stored as the scroll duration: 8000 ms
     * divided by the speed (at least 0.1).
     */
    public static void setDanmakuSpeed(float value) {
        // Speed 2 gives 4000 ms, and any speed at or below 0.1 gives 80000 ms. buildDanmakuConfig
        // keeps the duration within 3000–15000, so speeds above about 2.67 or below about 0.53
        // reach those limits.
        Prefs.getPrefs().edit().putLong("danmaku_duration", Math.round(8000f / Math.max(0.1f, value))).apply();
    }

    /** Danmaku stroke width is the stroke width multiplier. */
    public static void setDanmakuStrokeWidth(float value) {
        setDanmakuStrokeWidthMultiplier(value);
    }

    /** Drops a gif or video wallpaper and its index, back to the built-in backgrounds. */
    public static void resetWallpaper() {
        // Clears the wallpaper index first and then the type, so neither setting is left pointing
        // at the dropped wallpaper.
        clearWallMode();
        setWallType(0);
    }

    /** Stores the wallpaper index ("wall", 0–4; 0 shows the theme background). */
    public static void setWallpaperMode(int mode) {
        // Same key and 0–4 range that getWallMode reads back.
        Prefs.put(clampToRange(mode, 0, 4), "wall");
    }

    /** Stores the built-in theme background that wallpaper mode 0 shows. */
    public static void setWallpaperColor(int index) {
        // Unlike setThemeBackground, the index is written without clamping.
        Prefs.put(index, "theme_background");
    }

    // ==================== 弹幕样式 ====================

    public static float getDanmakuShadowTransparency() {
        // Each danmaku style getter reads its key with a default, and its setter passes the same
        // bounds to storeClamped, so reads and writes agree on the range.
        float value = Prefs.getFloat("danmaku_shadow_transparency", 0.1f);
        return clampToRange(value, 0.0f, 0.9f);
    }

    public static void setDanmakuShadowTransparency(float value) {
        storeClamped(value, 0.0f, 0.9f, "danmaku_shadow_transparency");
    }

    public static float getDanmakuProjectionTransparency() {
        float value = Prefs.getFloat("danmaku_projection_transparency", 0.2f);
        return clampToRange(value, 0.0f, 0.9f);
    }

    public static void setDanmakuProjectionTransparency(float value) {
        storeClamped(value, 0.0f, 0.9f, "danmaku_projection_transparency");
    }

    public static float getDanmakuTextScale() {
        float value = Prefs.getFloat("danmaku_text_scale", 1.0f);
        // Text scale may go from half size up to three times, with 1.0 as the default.
        return clampToRange(value, 0.5f, 3.0f);
    }

    public static void setDanmakuTextScale(float value) {
        storeClamped(value, 0.5f, 3.0f, "danmaku_text_scale");
    }

    public static float getDanmakuTransparency() {
        // The default of 0 means fully opaque danmaku; the 0.9 cap keeps at least some opacity.
        float value = Prefs.getFloat("danmaku_transparency", 0f);
        return clampToRange(value, 0.0f, 0.9f);
    }

    public static void setDanmakuTransparency(float value) {
        storeClamped(value, 0.0f, 0.9f, "danmaku_transparency");
    }

    public static float getDanmakuStrokeWidthMultiplier() {
        // A fraction of the text size, bounded to 0.05–0.3 with a default of 0.12.
        float value = Prefs.getFloat("danmaku_stroke_width_multiplier", 0.12f);
        return clampToRange(value, 0.05f, 0.3f);
    }

    public static void setDanmakuStrokeWidthMultiplier(float value) {
        storeClamped(value, 0.05f, 0.3f, "danmaku_stroke_width_multiplier");
    }

    public static float getDanmakuProjectionOffsetX() {
        // The X and Y projection offsets share the bounds 0.02–0.15 and the default 0.08.
        float value = Prefs.getFloat("danmaku_projection_offset_x", 0.08f);
        return clampToRange(value, 0.02f, 0.15f);
    }

    public static void setDanmakuProjectionOffsetX(float value) {
        storeClamped(value, 0.02f, 0.15f, "danmaku_projection_offset_x");
    }

    public static float getDanmakuProjectionOffsetY() {
        float value = Prefs.getFloat("danmaku_projection_offset_y", 0.08f);
        return clampToRange(value, 0.02f, 0.15f);
    }

    public static void setDanmakuProjectionOffsetY(float value) {
        storeClamped(value, 0.02f, 0.15f, "danmaku_projection_offset_y");
    }

    // ==================== 弹幕布局 ====================

    public static float getDanmakuScrollAreaRatio() {
        // At least a tenth of the area is always kept for scrolling danmaku; the default is half.
        float value = Prefs.getFloat("danmaku_scroll_area_ratio", 0.5f);
        return clampToRange(value, 0.1f, 1.0f);
    }

    public static void setDanmakuScrollAreaRatio(float value) {
        storeClamped(value, 0.1f, 1.0f, "danmaku_scroll_area_ratio");
    }

    public static float getDanmakuScrollGapRatio() {
        // A gap ratio of 0 (the default) up to 5.
        float value = Prefs.getFloat("danmaku_scroll_gap_ratio", 0f);
        return clampToRange(value, 0.0f, 5.0f);
    }

    public static void setDanmakuScrollGapRatio(float value) {
        storeClamped(value, 0.0f, 5.0f, "danmaku_scroll_gap_ratio");
    }

    // ==================== 弹幕 ====================

    public static float getDanmakuLineSpacing() {
        // A multiplier of 1.0–2.0, with a default of 1.4.
        float value = Prefs.getFloat("danmaku_line_spacing", 1.4f);
        return clampToRange(value, 1.0f, 2.0f);
    }

    public static void setDanmakuLineSpacing(float value) {
        storeClamped(value, 1.0f, 2.0f, "danmaku_line_spacing");
    }

    public static boolean isDanmakuLoadEnabled() {
        // Danmaku loading, auto mode and visibility all default to true.
        return Prefs.getBoolean("danmaku_load", true);
    }

    public static float getSubtitleTextSizeScale(Context context) {
        float baseScale = getSubtitleScale();
        // An explicit scale other than 1.0 always wins. Only when the scale is exactly 1.0 and the
        // source is the system style (1) is the system font scale applied; otherwise the result is
        // 1.0.
        if (baseScale != 1.0f) return baseScale;

        if (getSubtitleStyleSource() == 1) {
            CaptioningManager manager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
            // If the captioning service is unavailable, the plain base scale of 1.0 is returned.
            if (manager != null) return baseScale * manager.getFontScale();
        }
        return baseScale;
    }

    public static boolean isDanmakuAuto() {
        return Prefs.getBoolean("danmaku_auto", true);
    }

    public static boolean isDanmakuShown() {
        return Prefs.getBoolean("danmaku_show", true);
    }

    public static String getOnOffText(boolean on) {
        // Returns the localized on or off label for the given flag.
        return DisplayUtils.getString2(on ? R.string.setting_on : R.string.setting_off);
    }

    public static String getDanmakuApiUrl() {
        String url = Prefs.getString("danmaku_api_url");
        // A missing or empty custom URL falls back to the danmaku address of the endpoint set that
        // ApiEndpoints currently selects.
        return TextUtils.isEmpty(url) ? ApiEndpoints.instance.current().getDanmaku() : url;
    }

    public static String getSubtitleSearchToken() {
        String token = Prefs.getString("subtitle_search_token");
        // The subtitle search token uses the same fallback, taking getAssrt from the current
        // endpoint set.
        return TextUtils.isEmpty(token) ? ApiEndpoints.instance.current().getAssrt() : token;
    }

    public static int getDownloadLocation() {
        // Three download locations, 0–2, with 0 as the default.
        return clampToRange(Prefs.getInt(0, "download_location"), 0, 2);
    }

    /**
     * 从设置构建弹幕配置，各项取值均经过钳制。
     */
    public static DanmakuConfig buildDanmakuConfig() {
        DanmakuConfigBuilder builder = new DanmakuConfigBuilder();
        // Each value is clamped again after its own getter, as a second bound on what the config
        // receives.
        builder.textScale = Math.max(0.01f, getDanmakuTextScale());
        builder.transparency = MathUtils.clamp(getDanmakuTransparency(), 0f, 1f);
        builder.textBold = Prefs.getBoolean("danmaku_text_bold", false);
        // Style mode and color mode are passed through without a range check.
        builder.styleMode = Prefs.getInt(2, "danmaku_style_mode");
        builder.shadowTransparency = MathUtils.clamp(getDanmakuShadowTransparency(), 0f, 1f);
        builder.strokeWidthMultiplier = MathUtils.clamp(getDanmakuStrokeWidthMultiplier(), 0f, 1f);
        builder.projectionOffsetX = MathUtils.clamp(getDanmakuProjectionOffsetX(), 0f, 1f);
        builder.projectionOffsetY = MathUtils.clamp(getDanmakuProjectionOffsetY(), 0f, 1f);
        builder.projectionTransparency = MathUtils.clamp(getDanmakuProjectionTransparency(), 0f, 1f);
        builder.colorMode = Prefs.getInt(1, "danmaku_color_mode");
        // 读取失败（如类型不符）时沿用默认值
        long scrollDuration = 8000L;
        try {
            scrollDuration = Prefs.getPrefs().getLong("danmaku_duration", 8000L);
        } catch (Exception ignored) {
        }
        // The scroll duration ends up within 3000–15000 ms; for example, a stored 20000 becomes
        // 15000.
        builder.scrollDuration = Math.max(1L, Math.min(15000L, Math.max(scrollDuration, 3000L)));
        long fixedDuration = 5000L;
        try {
            fixedDuration = Prefs.getPrefs().getLong("danmaku_fixed_duration", 5000L);
        } catch (Exception ignored) {
        }
        // The fixed duration is kept within 2000–10000 ms, with a default of 5000.
        builder.fixedDuration = Math.max(1L, Math.min(10000L, Math.max(fixedDuration, 2000L)));
        long timeOffset = 0L;
        try {
            timeOffset = Prefs.getPrefs().getLong("danmaku_time_offset", 0L);
        } catch (Exception ignored) {
        }
        // The time offset may shift by up to ±300000 ms, with 0 as the default.
        builder.timeOffset = Math.min(300000L, Math.max(timeOffset, -300000L));
        // The on-screen limit is 10–500, with a default of 150.
        builder.maxOnScreen = Math.max(1, clampToRange(Prefs.getInt(150, "danmaku_max_on_screen"), 10, 500));
        builder.scrollAreaRatio = MathUtils.clamp(getDanmakuScrollAreaRatio(), 0.01f, 1f);
        builder.scrollGapRatio = Math.min(5.0f, Math.max(0.0f, getDanmakuScrollGapRatio()));
        builder.lineSpacing = Math.max(0.01f, getDanmakuLineSpacing());
        // Line caps default to 0 and are bounded to 20 for scrolling rows and 10 each for top and
        // bottom.
        builder.maxScrollLines = Math.max(0, clampToRange(Prefs.getInt(0, "danmaku_max_scroll_lines"), 0, 20));
        builder.maxTopLines = Math.max(0, clampToRange(Prefs.getInt(0, "danmaku_max_top_lines"), 0, 10));
        builder.maxBottomLines = Math.max(0, clampToRange(Prefs.getInt(0, "danmaku_max_bottom_lines"), 0, 10));
        // Each danmaku type has its own show flag, and every flag defaults to true.
        builder.showScroll = Prefs.getBoolean("danmaku_show_scroll", true);
        builder.showTop = Prefs.getBoolean("danmaku_show_top", true);
        builder.showBottom = Prefs.getBoolean("danmaku_show_bottom", true);
        builder.showReverse = Prefs.getBoolean("danmaku_show_reverse", true);
        builder.showPositioned = Prefs.getBoolean("danmaku_show_positioned", true);
        builder.showSubtitle = Prefs.getBoolean("danmaku_show_subtitle", true);
        builder.showSpecial = Prefs.getBoolean("danmaku_show_special", true);
        return new DanmakuConfig(builder);
    }

    public static void applyDanmakuStyle() {
        DanmakuConfig defaults = DanmakuConfig.DEFAULT;
        // Resets only the style keys to DanmakuConfig.DEFAULT. Limits and visibility have their
        // own reset methods, and durations and the time offset are not touched by any of them.
        setDanmakuTextScale(defaults.textScale);
        setDanmakuTransparency(defaults.transparency);
        Prefs.put(defaults.textBold, "danmaku_text_bold");
        Prefs.put(defaults.styleMode, "danmaku_style_mode");
        setDanmakuShadowTransparency(defaults.shadowTransparency);
        setDanmakuStrokeWidthMultiplier(defaults.strokeWidthMultiplier);
        setDanmakuProjectionOffsetX(defaults.projectionOffsetX);
        setDanmakuProjectionOffsetY(defaults.projectionOffsetY);
        setDanmakuProjectionTransparency(defaults.projectionTransparency);
        Prefs.put(defaults.colorMode, "danmaku_color_mode");
    }

    public static void applyDanmakuLimits() {
        DanmakuConfig defaults = DanmakuConfig.DEFAULT;
        // Writes the default limits through the same ranges that buildDanmakuConfig uses to read
        // them back.
        Prefs.put(clampToRange(defaults.maxOnScreen, 10, 500), "danmaku_max_on_screen");
        setDanmakuScrollAreaRatio(defaults.scrollAreaRatio);
        setDanmakuScrollGapRatio(defaults.scrollGapRatio);
        setDanmakuLineSpacing(defaults.lineSpacing);
        Prefs.put(clampToRange(defaults.maxScrollLines, 0, 20), "danmaku_max_scroll_lines");
        Prefs.put(clampToRange(defaults.maxTopLines, 0, 10), "danmaku_max_top_lines");
        Prefs.put(clampToRange(defaults.maxBottomLines, 0, 10), "danmaku_max_bottom_lines");
    }

    public static void applyDanmakuVisibility() {
        DanmakuConfig defaults = DanmakuConfig.DEFAULT;
        // Writes each show flag from the defaults, reversing any type the user had hidden.
        Prefs.put(defaults.showScroll, "danmaku_show_scroll");
        Prefs.put(defaults.showTop, "danmaku_show_top");
        Prefs.put(defaults.showBottom, "danmaku_show_bottom");
        Prefs.put(defaults.showReverse, "danmaku_show_reverse");
        Prefs.put(defaults.showPositioned, "danmaku_show_positioned");
        Prefs.put(defaults.showSubtitle, "danmaku_show_subtitle");
        Prefs.put(defaults.showSpecial, "danmaku_show_special");
    }

    public static void applySubtitleStyle(Context context, SubtitleView view) {
        // A null view is ignored and no settings are read.
        if (view == null) return;
        view.i = 0.0533f;
        view.j = 1.0f;
        view.l = 0.0f;
        view.c();

        // The captioning manager is only used for source 1; when it is null, the style stays at
        // DEFAULT.
        CaptioningManager manager = (CaptioningManager)
                context.getSystemService(Context.CAPTIONING_SERVICE);
        int source = getSubtitleStyleSource();
        SubtitleStyleCompat style = SubtitleStyleCompat.DEFAULT;

        // Source 0 keeps DEFAULT, source 1 takes the system caption style, and source 2 builds a
        // style from the stored colors.
        if (source != 0) {
            if (getSubtitleStyleSource() == 1) {
                if (manager != null) {
                    style = SubtitleStyleCompat.fromUserStyle(manager.getUserStyle());
                }
            } else {
                // Each stored color has its alpha scaled by its stored opacity. The foreground
                // default −1 is 0xFFFFFFFF, an opaque color, so with an opacity of 1.0 it is
                // unchanged.
                int foreground = Prefs.getInt(-1, "subtitle_foreground_color");
                foreground = applyAlphaToColor(
                        clampUnit(Prefs.getFloat("subtitle_foreground_opacity", 1.0f)),
                        foreground);
                int background = Prefs.getInt(0, "subtitle_background_color");
                background = applyAlphaToColor(
                        clampUnit(Prefs.getFloat("subtitle_background_opacity", 1.0f)),
                        background);
                int edgeType = getSubtitleEdgeType();
                int edgeColor = Prefs.getInt(-16777216, "subtitle_edge_color");
                edgeColor = applyAlphaToColor(
                        clampUnit(Prefs.getFloat("subtitle_edge_opacity", 1.0f)),
                        edgeColor);
                float edgeWidth = getSubtitleEdgeWidth();
                float shadow = getSubtitleShadow();
                // The window color is fixed at 0 and no typeface is given; only the foreground,
                // background, edge color and sizes come from Prefs.
                style = new SubtitleStyleCompat(foreground, background, 0,
                        edgeType, edgeColor, null, edgeWidth, shadow);
            }
        }
        view.setStyle(style);
        // The video's embedded styles are applied only with source 0; sources 1 and 2 override
        // them.
        view.setApplyEmbeddedStyles(getSubtitleStyleSource() == 0);
        view.setApplyEmbeddedFontSizes(true);
        // The text size scale is set only when it can differ from 1.0, which happens when a scale
        // is stored or the system style supplies its font scale.
        if (getSubtitleStyleSource() == 1 || getSubtitleScale() != 1.0f) {
            view.setTextSizeScale(getSubtitleTextSizeScale(context));
        }
        // The position is stored as a percent and the view takes a fraction, so 8 becomes 0.08. A
        // position of 0 leaves the view's own bottom position as it is.
        if (getSubtitlePosition() != 0) {
            view.setBottomPosition(getSubtitlePosition() / 100.0f);
        }
    }

    public static int applyAlphaToColor(float alpha, int color) {
        // Scales the color's existing alpha rather than replacing it: alpha 255 with opacity 0.75
        // gives round(191.25) = 191, and alpha 128 with opacity 0.5 gives 64. Red, green and blue
        // are kept.
        int alphaInt = Math.round(Color.alpha(color) * clampUnit(alpha));
        return Color.argb(alphaInt, Color.red(color), Color.green(color), Color.blue(color));
    }
}
