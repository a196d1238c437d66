/*
 * Collects static helpers used across the app and an abstract base whose subclasses supply player,
 * future and font-loading callbacks. The helpers stand alone. They derive text layout parameters
 * and line padding from a TextView's font metrics, assemble a SubtitleStyle from PlayerSettings
 * and Prefs, and write fontconfig XML. They also look up and bind the video filter dialog's views,
 * convert and clamp playback times, pick a camera, and parse an MPLS playlist into play items and
 * chapter marks. The only shared mutable state is the static alphaApiAvailable flag, which the two
 * alpha methods turn off together on the first NoSuchMethodError.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.hardware.Camera;
import android.icu.text.DecimalFormatSymbols;
import android.os.Build;
import android.text.InputType;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.util.Xml;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import actionmode.CallbackWrapper;

import app.ui.binding.FilterPanelBinding;
import app.ui.binding.SliderRowBinding;

import bluray.ChapterMark;
import bluray.PlayItem;
import bluray.PlaylistInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.R;

import app.database.DatabaseBase;

import tasks.ExecutorTask;

import futures.ListenableFutureImpl;
import futures.FutureBase;
import futures.Listener;
import futures.Waiter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import logging.Logger;

import media.loading.StreamEntry;

import org.xmlpull.v1.XmlSerializer;

import app.prefs.Prefs;

import render.RendererFactory;

import app.playersettings.PlayerSettings;

import app.mpv.RenderConfigBuilder;
import app.mpv.SubtitleStyle;

import textcompat.TextApi;

import textlayout.TextLayoutParams;

import textwidget.StyledTextView;

import transaction.SuspendBlock;

import j1.AppConstants;

import viewcompat.ViewAlphaCompat;

import app.callbacks.ViewBundle;

/**
 * Subclasses must implement every abstract callback declared at the bottom. The concrete instance
 * methods answer false, null or nothing until overridden, while the static helpers need no
 * instance at all.
 */
public abstract class f_2 {

    /**
     * Starts true and is cleared for the whole process the first time ViewAlphaCompat throws
     * NoSuchMethodError from either alpha method. From then on both methods skip the compat call
     * and use View's own alpha accessors directly.
     */
    public static boolean alphaApiAvailable = true;
    public static Field reflectedField;
    public static boolean reflectedFieldFetched;

    /**
     * On API 28 and later the whole result comes from TextApi.getTextMetricsParams. Below that it
     * is assembled by hand from a copy of the view's paint, a direction heuristic chosen below,
     * and the view's break strategy and hyphenation frequency.
     */
    public static TextLayoutParams createTextLayoutParams(StyledTextView textView) {

        // ------------------------------------------------------------------------
        // API 28+
        // ------------------------------------------------------------------------
        if (Build.VERSION.SDK_INT >= 28) {
            return new TextLayoutParams(
                    TextApi.getTextMetricsParams(textView)
            );
        }

        // ------------------------------------------------------------------------
        // API < 28
        // ------------------------------------------------------------------------
        TextPaint textPaint = new TextPaint(textView.getPaint());

        // Default heuristic, kept for TEXT_DIRECTION_FIRST_STRONG_LTR, and for
        // TEXT_DIRECTION_FIRST_STRONG or any unlisted value when the layout is left-to-right.
        TextDirectionHeuristic textDir =
                TextDirectionHeuristics.FIRSTSTRONG_LTR;

        int breakStrategy = textView.getBreakStrategy();
        int hyphenationFrequency = textView.getHyphenationFrequency();

        TransformationMethod tm = textView.getTransformationMethod();

        // --------------------------------------------------------------------
        // Password field / digits field
        // --------------------------------------------------------------------
        if (tm instanceof PasswordTransformationMethod) {
            // Password-transformed text is always treated as left-to-right, whatever the view's
            // text direction or layout direction says.
            textDir = TextDirectionHeuristics.LTR;
        }
        else {

            int inputType = textView.getInputType();

            if (Build.VERSION.SDK_INT >= 28 &&
                    (inputType & InputType.TYPE_MASK_CLASS)
                            == InputType.TYPE_CLASS_PHONE) {

                String digits =
                        TextApi.getDigitStrings(
                                DecimalFormatSymbols
                                        .getInstance(textView.getTextLocale()))[0];

                int codePoint =
                        digits.codePointAt(0);

                int directionality =
                        Character.getDirectionality(codePoint);

                if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                        directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {

                    textDir = TextDirectionHeuristics.RTL;
                }
                else {
                    textDir = TextDirectionHeuristics.LTR;
                }

            } else {

                // Read once up front but consulted only by the TEXT_DIRECTION_FIRST_STRONG and
                // default cases.
                boolean isRtlLayout =
                        textView.getLayoutDirection()
                                == View.LAYOUT_DIRECTION_RTL;

                // Explicit LTR, RTL, ANY_RTL, LOCALE and FIRST_STRONG_RTL settings map one-to-one
                // onto the matching heuristic; only the first-strong cases fall back on the layout
                // direction.
                switch (textView.getTextDirection()) {

                    case View.TEXT_DIRECTION_ANY_RTL:
                        textDir = TextDirectionHeuristics.ANYRTL_LTR;
                        break;

                    case View.TEXT_DIRECTION_LTR:
                        textDir = TextDirectionHeuristics.LTR;
                        break;

                    case View.TEXT_DIRECTION_RTL:
                        textDir = TextDirectionHeuristics.RTL;
                        break;

                    case View.TEXT_DIRECTION_LOCALE:
                        textDir = TextDirectionHeuristics.LOCALE;
                        break;

                    case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
                        break;

                    // Any value not listed, such as TEXT_DIRECTION_INHERIT, shares the
                    // FIRST_STRONG handling: an RTL layout gives FIRSTSTRONG_RTL, otherwise the
                    // FIRSTSTRONG_LTR default stays.
                    default:
                    case View.TEXT_DIRECTION_FIRST_STRONG:
                        if (isRtlLayout) {
                            textDir =
                                    TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        }
                        break;

                    case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
                        textDir =
                                TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                }
            }
        }
        // Break strategy and hyphenation frequency are taken from the view as they stand, while
        // the paint copy means later changes to the view's paint do not reach this result.
        return new TextLayoutParams(
                textPaint,
                textDir,
                breakStrategy,
                hyphenationFrequency
        );
    }

    /**
     * Writes a fontconfig file that lists the system's font folder and keeps fontconfig's cache
     * in cacheDir, for mpv's subtitle renderer.
     */
    public static void T(java.io.OutputStream output, File cacheDir) throws IOException {
        // Lists only the system font folder and the given cache directory; unlike writeFontConfig
        // there are no alias entries and no product font folder.
        String config = "<?xml version=\"1.0\"?>\n"
                + "<!DOCTYPE fontconfig SYSTEM \"fonts.dtd\">\n"
                + "<fontconfig>\n"
                + "    <dir>/system/fonts</dir>\n"
                + "    <cachedir>" + cacheDir.getAbsolutePath() + "</cachedir>\n"
                + "</fontconfig>\n";
        // Writes the bytes as UTF-8 and neither flushes nor closes the stream, so the caller owns
        // it and any IOException from write reaches the caller.
        output.write(config.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Builds a SubtitleStyle in a fixed order: defaults, then position, scale, secondary track and
     * finally the style source. Source 2 copies custom colours, edge and shadow settings, source 1
     * only marks the style as system, and any other source leaves styleType at 0.
     */
    public static SubtitleStyle createRenderConfig() {

        RenderConfigBuilder b = new RenderConfigBuilder();

        // Defaults used when no later step overwrites them. Position, scale and the secondary
        // track are always overwritten below, while styleType stays 0 unless the style source is 1
        // or 2.
        b.position = 100.0;
        b.scale = 1.0;
        b.styleType = 0;
        b.secondaryTrack = -2;

        float trackerSettings = PlayerSettings.getSubtitlePosition();
        double v9;
        // A position of 0 maps to 100. Any other value is subtracted from 100 and passed to
        // AppConstants.clampDouble with bounds 0 and 150, so 20 gives 80 and -30 gives 130.
        if (PlayerSettings.getSubtitlePosition() == 0.0f) {
            v9 = 100.0;
        } else {

            // value = 100.0 - position, clamped to [0, 150]
            double v18 = 100.0 - trackerSettings;
            v9 = AppConstants.clampDouble(v18, 0.0, 150.0);
        }
        double tmp = v9;

        // Every builder write below is preceded by this same h_2.x call on the negated built flag;
        // built itself only becomes true at the end, after all writes.
        h_2.x(!b.built);
        b.position = tmp;
        b.positionSet = true;

        double scale;

        // ----------------------------
        // scale
        // ----------------------------

        boolean useSystem =
                PlayerSettings.getSubtitleStyleSource() == 1 ||
                        PlayerSettings.getSubtitleScale() != 1.0f;

        // The system text-size scale is used when the style source is 1 or the stored subtitle
        // scale differs from 1.0f. With source 0 or 2 and a scale of exactly 1.0f the result is
        // 1.0.
        scale =
                useSystem
                        ? PlayerSettings.getSubtitleTextSizeScale(App.instance)
                        : 1.0;

        h_2.x(!b.built);

        b.scale = scale;
        b.scaleSet = true;

        // ----------------------------
        // secondary subtitle
        // ----------------------------

        int secondarySid =
                PlayerSettings.getSubtitleSecondaryTrack();
        double secondaryPosition =
                PlayerSettings.getSubtitleSecondaryPosition();
        // Secondary track id and position are copied as read; override is true for every style
        // source except 0.
        boolean secondaryOverride =
                PlayerSettings.getSubtitleStyleSource() != 0;

        h_2.x(!b.built);
        // The condition handed to h_2.n accepts -2, the builder's own starting value for
        // secondaryTrack, and anything above it.
        h_2.n(secondarySid >= -2);

        b.secondarySet = true;
        b.secondaryTrack = secondarySid;
        b.secondaryPosition = secondaryPosition;
        b.secondaryOverride = secondaryOverride;

        boolean useCustomStyle =
                PlayerSettings.getSubtitleStyleSource() == 2;

        // Custom style: each colour comes from Prefs with its own default. Its opacity, default
        // 1.0f, goes through PlayerSettings.clampUnit and is then merged into the colour by
        // applyAlphaToColor before the builder receives it.
        if (useCustomStyle) {
            // foreground
            int fgColor =
                    Prefs.getInt(-1, "subtitle_foreground_color");

            float fgAlpha =
                    Prefs.getFloat(
                            "subtitle_foreground_opacity", 1.0f
                    );

            int fg =
                    PlayerSettings.applyAlphaToColor(
                            PlayerSettings.clampUnit(fgAlpha),
                            fgColor
                    );

            // background
            int bgColor =
                    Prefs.getInt(0, "subtitle_background_color");

            float bgAlpha =
                    Prefs.getFloat(
                            "subtitle_background_opacity", 1.0f
                    );

            int bg =
                    PlayerSettings.applyAlphaToColor(
                            PlayerSettings.clampUnit(bgAlpha),
                            bgColor
                    );

            // edge
            int edgeType =
                    PlayerSettings.getSubtitleEdgeType();

            // Edge type, width and shadow come from PlayerSettings, while the edge colour and
            // opacity come from Prefs like the other two colours.
            int edgeColor =
                    Prefs.getInt(
                            -16777216,
                            "subtitle_edge_color"
                    );

            float edgeAlpha =
                    Prefs.getFloat(
                            "subtitle_edge_opacity", 1.0f
                    );

            edgeColor =
                    PlayerSettings.applyAlphaToColor(
                            PlayerSettings.clampUnit(edgeAlpha),
                            edgeColor
                    );

            double edgeWidth =
                    PlayerSettings.getSubtitleEdgeWidth();

            double shadow =
                    PlayerSettings.getSubtitleShadow();

            h_2.x(!b.built);

            b.styleType = 2; // custom

            b.foregroundColor = fg;
            b.backgroundColor = bg;

            b.edgeType = edgeType;
            b.edgeColor = edgeColor;

            b.edgeWidth = edgeWidth;

            b.shadow = shadow;
        }

        // system
        else if (PlayerSettings.getSubtitleStyleSource() == 1) {

            // The system source only switches styleType to 1; colours and edges keep whatever
            // defaults RenderConfigBuilder has.
            h_2.x(!b.built);

            b.styleType = 1; // system
        }

        h_2.x(!b.built);
        b.built = true;

        // built is set just before construction, so the returned style is made from a builder
        // holding every field written above.
        return new SubtitleStyle(b);
    }

    /**
     * Tries ViewAlphaCompat first. When it throws NoSuchMethodError the shared flag is cleared and
     * the same alpha is still applied through View.setAlpha, so the call never loses its value.
     */
    public void setViewAlpha(View view, float alpha) {
        if (alphaApiAvailable) {
            try {
                ViewAlphaCompat.setAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError ignored) {
                alphaApiAvailable = false;
            }
        }
        view.setAlpha(alpha);
    }

    /**
     * Defaults that report no availability and prepare nothing; a subclass overrides them when it
     * has something to offer.
     */
    public boolean isAvailable() {
        return false;
    }

    public void prepare() {}

    /**
     * Returns the trimmed text, or null for null, empty or whitespace-only input; for example "
     * ab " gives "ab" and "   " gives null.
     */
    public static String trimToNull(String value) {
        if (value != null) {
            String trimmed = value.trim();
            if (trimmed.length() != 0) {
                return trimmed;
            }
        }
        return null;
    }

    /**
     * Reads alpha the same way setViewAlpha writes it and shares its flag, so one
     * NoSuchMethodError from either method sends both to View's own accessors.
     */
    public float getViewAlpha(View view) {
        if (alphaApiAvailable) {
            try {
                return ViewAlphaCompat.getAlpha(view);
            } catch (NoSuchMethodError ignored) {
                alphaApiAvailable = false;
            }
        }
        return view.getAlpha();
    }

    /** Short name that the bindings call: finds {@code id} below {@code view}. */
    public static View i(View view, int id) {
        return findViewByIdRecursive(view, id);
    }

    /**
     * Searches only below the given view. Each direct child, in index order, is asked through
     * findViewById, which covers that child and its subtree, and the first hit wins. A view that
     * is not a ViewGroup yields null even when its own id matches.
     */
    public static View findViewByIdRecursive(View view, int id) {
        if (!(view instanceof ViewGroup))
            return null;

        ViewGroup vg = (ViewGroup) view;
        int childCount = vg.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = vg.getChildAt(i);
            View result = child.findViewById(id);
            if (result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * Inflates the video setting layout without attaching it to parent, then looks up every
     * required view in id order. The first missing one leaves the labelled block with id still
     * holding its value; that id is logged by resource name and null is returned. A found view of
     * the wrong type throws ClassCastException from its cast instead.
     */
    public static FilterPanelBinding inflateVideoSettingDialog(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.dialog_video_setting, parent, false);

        // id of the view currently looked up, reported when it is missing
        int id;
        // Any break missing skips the return below, so reaching the log line always means a lookup
        // came back null.
        missing:
        {
            id = R.id.adjustSection;
            LinearLayoutCompat adjustSection = (LinearLayoutCompat) findViewByIdRecursive(root, id);
            if (adjustSection == null) break missing;

            id = R.id.brightness;
            View brightnessView = findViewByIdRecursive(root, id);
            if (brightnessView == null) break missing;
            // Slider rows are found as plain views and then bound with SliderRowBinding.bind,
            // while the other views are cast straight to their widget class.
            SliderRowBinding brightness = SliderRowBinding.bind(brightnessView);

            id = R.id.compare;
            MaterialButton compare = (MaterialButton) findViewByIdRecursive(root, id);
            if (compare == null) break missing;

            id = R.id.contrast;
            View contrastView = findViewByIdRecursive(root, id);
            if (contrastView == null) break missing;
            SliderRowBinding contrast = SliderRowBinding.bind(contrastView);

            id = R.id.gamma;
            View gammaView = findViewByIdRecursive(root, id);
            if (gammaView == null) break missing;
            SliderRowBinding gamma = SliderRowBinding.bind(gammaView);

            id = R.id.hue;
            View hueView = findViewByIdRecursive(root, id);
            if (hueView == null) break missing;
            SliderRowBinding hue = SliderRowBinding.bind(hueView);

            id = R.id.presetAnime;
            Chip presetAnime = (Chip) findViewByIdRecursive(root, id);
            if (presetAnime == null) break missing;

            id = R.id.presetBasicGroup;
            ChipGroup presetBasicGroup = (ChipGroup) findViewByIdRecursive(root, id);
            if (presetBasicGroup == null) break missing;

            id = R.id.presetBoostGroup;
            ChipGroup presetBoostGroup = (ChipGroup) findViewByIdRecursive(root, id);
            if (presetBoostGroup == null) break missing;

            id = R.id.presetBright;
            Chip presetBright = (Chip) findViewByIdRecursive(root, id);
            if (presetBright == null) break missing;

            id = R.id.presetCinema;
            Chip presetCinema = (Chip) findViewByIdRecursive(root, id);
            if (presetCinema == null) break missing;

            id = R.id.presetClear;
            Chip presetClear = (Chip) findViewByIdRecursive(root, id);
            if (presetClear == null) break missing;

            id = R.id.presetComfort;
            Chip presetComfort = (Chip) findViewByIdRecursive(root, id);
            if (presetComfort == null) break missing;

            id = R.id.presetCool;
            Chip presetCool = (Chip) findViewByIdRecursive(root, id);
            if (presetCool == null) break missing;

            id = R.id.presetCustom;
            Chip presetCustom = (Chip) findViewByIdRecursive(root, id);
            if (presetCustom == null) break missing;

            id = R.id.presetCustomGroup;
            ChipGroup presetCustomGroup = (ChipGroup) findViewByIdRecursive(root, id);
            if (presetCustomGroup == null) break missing;

            id = R.id.presetGame;
            Chip presetGame = (Chip) findViewByIdRecursive(root, id);
            if (presetGame == null) break missing;

            id = R.id.presetNatural;
            Chip presetNatural = (Chip) findViewByIdRecursive(root, id);
            if (presetNatural == null) break missing;

            id = R.id.presetOriginal;
            Chip presetOriginal = (Chip) findViewByIdRecursive(root, id);
            if (presetOriginal == null) break missing;

            id = R.id.presetSceneGroup;
            ChipGroup presetSceneGroup = (ChipGroup) findViewByIdRecursive(root, id);
            if (presetSceneGroup == null) break missing;

            id = R.id.presetSection;
            LinearLayoutCompat presetSection = (LinearLayoutCompat) findViewByIdRecursive(root, id);
            if (presetSection == null) break missing;

            id = R.id.presetSoft;
            Chip presetSoft = (Chip) findViewByIdRecursive(root, id);
            if (presetSoft == null) break missing;

            id = R.id.presetSport;
            Chip presetSport = (Chip) findViewByIdRecursive(root, id);
            if (presetSport == null) break missing;

            id = R.id.presetToneGroup;
            ChipGroup presetToneGroup = (ChipGroup) findViewByIdRecursive(root, id);
            if (presetToneGroup == null) break missing;

            id = R.id.presetVivid;
            Chip presetVivid = (Chip) findViewByIdRecursive(root, id);
            if (presetVivid == null) break missing;

            id = R.id.presetWarm;
            Chip presetWarm = (Chip) findViewByIdRecursive(root, id);
            if (presetWarm == null) break missing;

            id = R.id.reset;
            MaterialButton reset = (MaterialButton) findViewByIdRecursive(root, id);
            if (reset == null) break missing;

            id = R.id.saturation;
            View saturationView = findViewByIdRecursive(root, id);
            if (saturationView == null) break missing;
            SliderRowBinding saturation = SliderRowBinding.bind(saturationView);

            id = R.id.shadow;
            View shadowView = findViewByIdRecursive(root, id);
            if (shadowView == null) break missing;
            SliderRowBinding shadow = SliderRowBinding.bind(shadowView);

            id = R.id.sharpness;
            View sharpnessView = findViewByIdRecursive(root, id);
            if (sharpnessView == null) break missing;
            SliderRowBinding sharpness = SliderRowBinding.bind(sharpnessView);

            id = R.id.tabAdjust;
            MaterialButton tabAdjust = (MaterialButton) findViewByIdRecursive(root, id);
            if (tabAdjust == null) break missing;

            id = R.id.tabGroup;
            MaterialButtonToggleGroup tabGroup = (MaterialButtonToggleGroup) findViewByIdRecursive(root, id);
            if (tabGroup == null) break missing;

            id = R.id.tabPreset;
            MaterialButton tabPreset = (MaterialButton) findViewByIdRecursive(root, id);
            if (tabPreset == null) break missing;

            id = R.id.temperature;
            View temperatureView = findViewByIdRecursive(root, id);
            if (temperatureView == null) break missing;
            SliderRowBinding temperature = SliderRowBinding.bind(temperatureView);

            id = R.id.unsupported;
            MaterialTextView unsupported = (MaterialTextView) findViewByIdRecursive(root, id);
            if (unsupported == null) break missing;

            // The arguments must follow the order of FilterPanelBinding's constructor parameters.
            // The root is cast separately to LinearLayoutCompat, since findViewByIdRecursive never
            // returns the root itself.
            return new FilterPanelBinding((LinearLayoutCompat) root,
                    adjustSection, brightness, compare, contrast, gamma, hue, presetAnime,
                    presetBasicGroup, presetBoostGroup, presetBright, presetCinema, presetClear,
                    presetComfort, presetCool, presetCustom, presetCustomGroup, presetGame,
                    presetNatural, presetOriginal, presetSceneGroup, presetSection, presetSoft,
                    presetSport, presetToneGroup, presetVivid, presetWarm, reset,
                    saturation, shadow, sharpness, tabAdjust, tabGroup, tabPreset,
                    temperature, unsupported);
        }
        // id still holds the value set just before the failed lookup, so the message names exactly
        // the first view that was absent.
        Logger.error("Missing required view with ID: " + root.getResources().getResourceName(id));
        return null;
    }

    /**
     * Maps the value that secondsToMillis returns for non-finite input to 0 and hands every other
     * value to AppConstants.clamp with bounds 0 and Long.MAX_VALUE.
     */
    public static long clampTimeUs(long input) {
        if (input == -9223372036854775807L) {
            return 0;
        } else {
            return AppConstants.clamp(
                    input,
                    0,
                    Long.MAX_VALUE
            );
        }
    }

    /**
     * Finite seconds are multiplied by 1000 and narrowed to long, which truncates toward zero:
     * 1.2345 gives 1234 and -0.0009 gives 0. Results beyond the long range saturate, so 1e17
     * seconds gives Long.MAX_VALUE. NaN and infinities return the same sentinel that clampTimeUs
     * maps to 0.
     */
    public static long secondsToMillis(double seconds) {
        if (Double.isFinite(seconds)) {
            return (long) (seconds * 1000.0);
        }
        return -9223372036854775807L;
    }

    /**
     * Places the first baseline lineHeight pixels below the top of the view. From API 28 TextApi
     * does it. Below that, the top padding becomes lineHeight plus the metric top (with font
     * padding) or ascent (without), both usually negative. With lineHeight 40 and ascent -30 the
     * top padding becomes 10. When lineHeight is not larger than that metric's magnitude the
     * padding is left alone. A negative lineHeight goes to okio.a_2.a() instead.
     */
    public static void setFirstLineTopPadding(TextView textView, int lineHeight) {
        if (lineHeight >= 0) {
            int additional;
            if (Build.VERSION.SDK_INT >= 28) {
                TextApi.setFirstBaselineToTopHeight(textView, lineHeight);
                return;
            }

            Paint.FontMetricsInt fm = textView.getPaint().getFontMetricsInt();
            if (textView.getIncludeFontPadding()) {
                additional = fm.top;
            } else {
                additional = fm.ascent;
            }

            if (lineHeight > Math.abs(additional)) {
                textView.setPadding(
                        textView.getPaddingLeft(),
                        lineHeight + additional,
                        textView.getPaddingRight(),
                        textView.getPaddingBottom()
                );
            }
        } else {
            okio.a_2.a();
        }
    }

    /**
     * Mirror for the last line: the bottom padding becomes lineHeight minus the metric bottom
     * (with font padding) or descent (without), both usually positive. With lineHeight 12 and
     * descent 8 the bottom padding becomes 4. There is no API 28 branch here, so the manual path
     * always runs.
     */
    public static void setLastLineBottomPadding(TextView textView, int lineHeight) {
        if (lineHeight >= 0) {
            int additional;
            Paint.FontMetricsInt fm = textView.getPaint().getFontMetricsInt();
            if (textView.getIncludeFontPadding()) {
                additional = fm.bottom;
            } else {
                additional = fm.descent;
            }

            if (lineHeight > Math.abs(additional)) {
                textView.setPadding(
                        textView.getPaddingLeft(),
                        textView.getPaddingTop(),
                        textView.getPaddingRight(),
                        lineHeight - additional
                );
            }
        } else {
            okio.a_2.a();
        }
    }

    /**
     * Spaces lines lineHeight pixels apart. getFontMetricsInt(null) gives the paint's recommended
     * line spacing, and the difference is passed as extra spacing with multiplier 1. With 50
     * internal and 60 requested the extra is 10; with 40 requested it is -10. Equal values leave
     * the view untouched.
     */
    public static void setLineHeightPx(TextView textView, int lineHeight) {
        if (lineHeight >= 0) {
            int internal = textView.getPaint().getFontMetricsInt(null);
            if (lineHeight != internal) {
                textView.setLineSpacing((float) (lineHeight - internal), 1.0F);
            }
        } else {
            okio.a_2.a();
        }
    }

    /**
     * Reads one attribute, resId, from the platform Animation_Activity style and returns the
     * resource it points to, or -1 when the style does not supply it. The TypedArray is recycled
     * before returning, so it must not be touched afterwards.
     */
    public static int resolveResourceId(Context ctx, int resId) {
        TypedArray ta = ctx.obtainStyledAttributes(
                android.R.style.Animation_Activity,
                new int[]{resId}
        );
        int value = ta.getResourceId(0, -1);
        ta.recycle();
        return value;
    }

    /**
     * Produces a fontconfig document containing the system and product font folders, the given
     * cache directory, and serif, sans-serif and monospace aliases, in that order. Any failure,
     * checked or not, is rethrown unchanged through sneakyThrow, which is why no throws clause is
     * needed. The serializer is flushed but the stream stays open for the caller.
     */
    public static void writeFontConfig(FileOutputStream out, File cacheDir) {
        try {
            XmlSerializer xml = Xml.newSerializer();

            // The output encoding and the XML declaration both name UTF-8, so the bytes agree with
            // what the document claims; the declaration is marked standalone.
            xml.setOutput(out, StandardCharsets.UTF_8.name());
            xml.startDocument(StandardCharsets.UTF_8.name(), true);
            xml.startTag(null, "fontconfig");

            writeTextElement(xml, "dir", "/system/fonts/");
            writeTextElement(xml, "dir", "/product/fonts/");
            writeTextElement(xml, "cachedir", cacheDir.getAbsolutePath());

            // Each alias names the generic family and then its preferred families in order, for
            // example sans-serif preferring Roboto before Noto Sans.
            writeAliasElement(xml, "serif", "Noto Serif");
            writeAliasElement(xml, "sans-serif", "Roboto", "Noto Sans");
            writeAliasElement(xml, "monospace", "Droid Sans Mono");

            xml.endTag(null, "fontconfig");
            xml.endDocument();
            xml.flush();
        } catch (Throwable e) {
            // sneakyThrow never returns normally; the throw keyword here only tells the compiler
            // the path ends.
            throw sneakyThrow(e);
        }
    }

    /**
     * Emits alias, family and prefer elements with one family per preferred name; an empty prefers
     * array still writes an empty prefer element.
     */
    public static void writeAliasElement(XmlSerializer s, String family, String... prefers) throws IOException {
        s.startTag(null, "alias");
        writeTextElement(s, "family", family);
        s.startTag(null, "prefer");

        for (String p : prefers) {
            writeTextElement(s, "family", p);
        }

        s.endTag(null, "prefer");
        s.endTag(null, "alias");
    }

    public static void writeTextElement(XmlSerializer s, String name, String text) throws IOException {
        s.startTag(null, name);
        // XmlSerializer.text escapes markup characters, so paths and family names are written as
        // literal text.
        s.text(text);
        s.endTag(null, name);
    }

    /**
     * Returns the inner callback only when it is a CallbackWrapper and the device runs API 26 or
     * later; null and plain callbacks pass through unchanged.
     */
    public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
        return (!(callback instanceof CallbackWrapper)
                || Build.VERSION.SDK_INT < 26)
                ? callback
                : ((CallbackWrapper) callback).callback;
    }

    public static ActionMode.Callback wrapCallback(ActionMode.Callback callback, TextView view) {

        // Wrapping is applied only on API 26 and 27. Outside that range any callback, null
        // included, comes back unchanged, and unwrapCallback then has nothing to peel off.
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT > 27) {
            return callback;
        }

        // 已经是 wrapper，直接返回（幂等）
        if (callback instanceof CallbackWrapper) {
            return callback;
        }

        // null callback 不包装
        if (callback == null) {
            return null;
        }

        // The wrapper keeps the TextView together with the original callback, and unwrapCallback
        // later returns that original through the wrapper's callback field.
        return new CallbackWrapper(callback, view);
    }

    /** The name the DAOs call {@link #runInCoroutine} by. */
    public static final Object B(DatabaseBase database, boolean f1, boolean f2, Function1 block) {
        return runInCoroutine(database, f1, f2, block);
    }

    /**
     * Runs block through j_2.O inside a SuspendBlock and returns whatever that call returns. The
     * database's thread and transaction checks run first, before any context is read. A
     * transaction context stored on the database is reused so the block shares it; otherwise
     * EmptyCoroutineContext is used. The flags reach SuspendBlock as f2 then f1, the reverse of
     * this method's parameter order.
     */
    public static final Object runInCoroutine(DatabaseBase thiz, boolean f1, boolean f2, Function1 block) {
        thiz.checkThread();
        thiz.checkTransaction();

        CoroutineContext coroutineContext;
        CoroutineContext continuationContext = (CoroutineContext) thiz.transactionContext.get();
        if (continuationContext == null) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        } else {
            coroutineContext = continuationContext;
        }

        return j_2.O(new SuspendBlock(coroutineContext, thiz, f2, f1, block, null));
    }

    /**
     * Returns a camera index or -1. A non-negative request is honoured only when it is below the
     * camera count: with two cameras, 1 gives 1 and 5 gives -1. A negative request picks the first
     * back-facing camera, so cameras [front, back] give 1. No cameras at all gives -1 after a
     * warning.
     */
    public static int findCameraId(int cameraId) {
        int numberOfCameras = Camera.getNumberOfCameras();


        if (numberOfCameras == 0) {
            Log.w("com.bumptech.glide.f", "No cameras!");
            return -1;
        }

        boolean explicitRequest = false;
        boolean explicitRequestInRange = cameraId >= 0;

        if (explicitRequestInRange) {
            explicitRequest = true;
        } else {
            // Select the first back-facing camera if no explicit camera requested
            for (cameraId = 0; cameraId < numberOfCameras; cameraId++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
            }
        }

        // After the scan, cameraId equals numberOfCameras only when no back camera was found; that
        // case falls through to return 0 rather than -1.
        if (cameraId < numberOfCameras) {
            return cameraId;
        } else if (explicitRequest) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Maps single-bit types to their bit position: 1 gives 0, 64 gives 6, 512 gives 9. Any other
     * value, including 0 or a combination such as 3, is reported through Logger.illegalArgument,
     * and 0 is returned if that call returns.
     */
    public static int typeToIndex(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            case 512:
                return 9;
            default:
                Logger.illegalArgument(kotlin.collections.c_2.k(type, "type needs to be >= FIRST and <= LAST, type="));
                return 0;
        }
    }

    /**
     * Default hooks for subclasses: no key handling, no support, no next item and no renderer
     * until overridden.
     */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean isSupported() {
        return false;
    }

    public boolean hasNextItem() {
        return false;
    }

    public RendererFactory createRenderer(ExecutorTask looper) {
        return null;
    }

    /** As the emoji font load callback: the font's metadata repo loaded. */
    public abstract void x(Object metadataRepo);

    /** As the emoji font load callback: the font could not be loaded. */
    public abstract void v(Throwable error);

    public abstract void onStateChanged(Waiter waiter, Waiter next);

    public abstract void onThreadError(Waiter waiter, Thread thread);

    public abstract void setLooping(boolean loop);

    public abstract void setPlayWhenReady(boolean playWhenReady);

    public abstract void setBuffering(boolean bufferType);

    public abstract void setSourceUri(String url);

    public abstract void setTitleText(CharSequence title);

    public abstract boolean onTrackChanged(ListenableFutureImpl future, Listener expected, Listener update);

    public abstract boolean onEventData(FutureBase future, Object expected, Object update);

    public abstract boolean onEventState(FutureBase future, Waiter expected, Waiter update);

    public abstract boolean isReady();

    public abstract void setMuted(boolean muted);

    public abstract Listener getListener(ListenableFutureImpl future);

    public abstract Waiter getWaiter(ListenableFutureImpl future);

    public abstract int getPlaybackPosition();

    public abstract Context getAppContext();

    public abstract void release();

    public abstract void onFailure(Throwable e);

    public abstract boolean onKeyCodeEvent(int keyCode, KeyEvent event);

    public abstract void setMessage(ViewBundle debugInfo);

    /**
     * Parses a Blu-ray MPLS playlist from a whole file held in data. Failed header checks (length,
     * magic, PlayList offset) report through okio.a_2.k and return null. Past that point the
     * parser never fails; it only stops early. Truncated play items end the item loop, truncated
     * stream tables end stream parsing for that item, and truncated marks end the chapter loop,
     * keeping everything read so far.
     */
    public static PlaylistInfo parseMplsPlaylist(String playlistName, byte[] data) {
        // All reads use absolute offsets, so the buffer's position never moves and every offset
        // below is counted from the start of the file, big-endian.
        final ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);

        // Sixteen bytes cover the magic and both u32 offsets at 8 and 12.
        if (data.length < 16) {
            okio.a_2.k("MPLS: file too short");
            return null;
        }

        // Verify MPLS magic: "MPLS" at offset 0
        String magic = new String(data, 0, 4, StandardCharsets.US_ASCII);
        // Only bytes 0 to 3 are compared; bytes 4 to 7 are not read.
        if (!magic.equals("MPLS")) {
            okio.a_2.k("MPLS: bad magic: " + magic);
            return null;
        }

        // PlayList_start_address: u32 @ 0x08
        int listPos = buf.getInt(8);
        // PlayListMark_start_address: u32 @ 0x0C
        int markPos = buf.getInt(12);

        // getInt is signed, so an offset with the top bit set arrives negative and is rejected
        // here. The upper bound keeps the 10-byte PlayList header inside the file: in a 100-byte
        // file listPos may be at most 90.
        if (listPos < 0 || listPos > data.length - 10) {
            okio.a_2.k("MPLS: list_pos out of range");
            return null;
        }
        int pos = listPos + 10; // skip PlayList header (Length u32 + reserved u16 + item count u16 + sub path count u16)
        if (pos > data.length) {
            okio.a_2.k("MPLS: list_pos out of range");
            return null;
        }
        // The item count is read unsigned, 0 to 65535. It is only an upper bound, since a
        // truncated item stops the loop.
        int nPlayItems = buf.getShort(listPos + 6) & 0xFFFF;

        List<PlayItem> items = new ArrayList<>();

        for (int i = 0; i < nPlayItems; i++) {
            // Each PlayItem starts with a u16 length counted from after those two bytes. At pos 58
            // with length 82, itemStart is 60 and itemEnd is 142, and the next item begins at 142.
            int itemStart = pos + 2;
            if (itemStart > data.length) break;
            int itemEnd = (buf.getShort(pos) & 0xFFFF) + itemStart;
            if (itemEnd > data.length) break;

            // Twenty bytes after itemStart cover the 5-byte clip name, the flag byte at +10 and
            // both times; the name is read as ASCII and trimmed.
            if (itemStart + 20 > data.length) break;
            String clipName = new String(data, itemStart, 5, StandardCharsets.US_ASCII).trim();

            // multi-angle flag, IN_time @ itemStart+12, OUT_time @ itemStart+16, STN_table @ itemStart+32
            boolean multiAngle = (data[itemStart + 10] & 0x10) != 0;
            // Times are u32 values masked into long so they stay non-negative: 0xFFFFFFFF becomes
            // 4294967295, not -1.
            long inTime  = buf.getInt(itemStart + 12) & 0xFFFFFFFFL;
            long outTime = buf.getInt(itemStart + 16) & 0xFFFFFFFFL;

            int stnOffset = itemStart + 32;
            // For multi-angle items the byte at itemStart+32 is the angle count. The 2-byte angle
            // header and 10 bytes per extra angle are skipped, so 3 angles move the STN table 22
            // bytes further, to itemStart+54.
            if (multiAngle && itemStart + 34 <= itemEnd) {
                // skip the angle header and the entries of the additional angles (10 bytes each)
                stnOffset += ((data[stnOffset] & 0xFF) - 1) * 10 + 2;
            }

            // Items whose STN table has no room for its 16-byte header keep this empty list.
            List<StreamEntry> entries = Collections.emptyList();
            int entryPos = stnOffset + 16; // first stream entry after the STN header
            if (entryPos <= itemEnd) {
                // The table end is the smaller of the item end and the table's own u16 length plus
                // 2, so the checks below stop entry parsing at whichever comes first.
                int stnEnd = Math.min(itemEnd, stnOffset + 2 + (buf.getShort(stnOffset) & 0xFFFF));

                // Counts sit at fixed bytes 4 to 10 of the STN header; byte 10 is added into
                // pgCount, so both lists are walked as one category.
                int vCount  = data[stnOffset + 4] & 0xFF;
                int aCount  = data[stnOffset + 5] & 0xFF;
                int pgCount = (data[stnOffset + 6] & 0xFF) + (data[stnOffset + 10] & 0xFF);
                int igCount = data[stnOffset + 7] & 0xFF;
                int saCount = data[stnOffset + 8] & 0xFF;
                int sbCount = data[stnOffset + 9] & 0xFF;

                int[] counts = {vCount, aCount, pgCount, igCount, saCount, sbCount};
                List<StreamEntry> streamList = new ArrayList<>();

                streams:
                for (int cat = 0; cat < counts.length; cat++) {
                    // Categories are walked in the order of counts. Each entry is a
                    // length-prefixed stream entry followed by a length-prefixed attribute block.
                    for (int s = 0; s < counts[cat]; s++) {
                        // An entry header that does not fit before stnEnd leaves both loops
                        // through the streams label.
                        if (entryPos + 2 > stnEnd) break streams;
                        int sefLen = data[entryPos] & 0xFF;
                        int sefStart = entryPos + 1;
                        if (sefStart + sefLen > stnEnd) break streams;
                        int streamType = data[sefStart] & 0xFF;

                        if (streamType == 1 && sefLen >= 3) {
                            buf.getShort(entryPos + 2);
                        } else if (streamType == 2 && sefLen >= 5) {
                            buf.getShort(entryPos + 4);
                        } else if ((streamType == 3 || streamType == 4) && sefLen >= 4) {
                            buf.getShort(entryPos + 3);
                        }

                        int attrPos = sefStart + sefLen;
                        entryPos = attrPos;
                        // an entry without room for its attributes ends the current category
                        if (attrPos >= stnEnd) break;
                        int attrLen = data[attrPos] & 0xFF;
                        int attrStart = attrPos + 1;
                        int attrEnd = attrStart + attrLen;
                        // When the attribute block would overrun, entryPos is moved past stnEnd.
                        // As with the break above, any later category with a non-zero count then
                        // fails the first check and leaves through streams, so no further entries
                        // are read.
                        if (attrEnd > stnEnd) {
                            entryPos = attrEnd;
                            break;
                        }

                        // The first attribute byte is the coding type, or 0 when the block is
                        // empty. The graphics and text flags compare it with fixed values, while
                        // audio is decided by d_2.v.
                        int softCodec = (attrLen >= 1) ? (data[attrStart] & 0xFF) : 0;
                        boolean isAudio    = d_2.v(softCodec);
                        boolean isGraphics = (softCodec == 0x90 || softCodec == 0x91 || softCodec == 0xA0);
                        boolean isTextST   = (softCodec == 0x92);

                        if (isAudio && attrLen >= 4 && attrPos + 5 <= stnEnd) {
                            d_2.y(attrPos + 3, data);
                        } else if (isGraphics && attrLen >= 3 && attrPos + 4 <= stnEnd) {
                            d_2.y(attrPos + 2, data);
                        } else if (isTextST && attrLen >= 4 && attrPos + 5 <= stnEnd) {
                            d_2.y(attrPos + 3, data);
                        }

                        // Every entry that got this far adds one StreamEntry(1), whatever its
                        // category, so the list size counts parsed streams.
                        streamList.add(new StreamEntry(1));

                        int nextPos = attrEnd;
                        // Categories 4 and 5 are followed by reference lists: a u8 count, one more
                        // byte, then count bytes padded to an even length. A count of 3 from
                        // nextPos 200 moves to 202 and then to 206. Category 5 repeats this once
                        // more, and each result is capped at stnEnd.
                        if (cat == 4 || cat == 5) {
                            // the last two categories carry extra reference lists (u8 count + padded data)
                            if (nextPos < stnEnd) {
                                int saLen = data[nextPos] & 0xFF;
                                nextPos += 2;
                                int refEnd = nextPos + saLen;
                                if (saLen % 2 != 0) {
                                    refEnd++;
                                }
                                nextPos = Math.min(refEnd, stnEnd);
                            }
                            if (cat == 5 && nextPos < stnEnd) {
                                int saLen = data[nextPos] & 0xFF;
                                nextPos += 2;
                                int refEnd = nextPos + saLen;
                                if (saLen % 2 != 0) {
                                    refEnd++;
                                }
                                nextPos = Math.min(refEnd, stnEnd);
                            }
                        }
                        // The next entry starts after the attributes and any reference lists.
                        entryPos = nextPos;
                    }
                }
                // A partly parsed table still replaces the empty default, keeping the entries read
                // before the stop.
                entries = streamList;
            }

            items.add(new PlayItem(clipName, inTime, outTime, entries));
            // The next item always starts at the declared itemEnd, however far the stream walk
            // got.
            pos = itemEnd;
        }

        // Parse PlayListMark section for chapter marks
        List<ChapterMark> chapters = new ArrayList<>();
        // A mark offset that is out of range or negative only leaves chapters empty; unlike a bad
        // PlayList offset, it does not make the result null.
        if (markPos >= 0 && markPos <= data.length - 6) {
            // Marks are 14-byte records starting 6 bytes after markPos: the type byte at +1, the
            // play item index as u16 at +2 and the time as u32 at +4. With markPos 500 the third
            // mark starts at 534.
            int nMarks = buf.getShort(markPos + 4) & 0xFFFF;
            int mPos = markPos + 6;
            for (int i = 0; i < nMarks; i++) {
                // A record that would run past the end of the file ends the loop, keeping marks
                // already read.
                if (mPos + 14 > data.length) break;
                int markType   = data[mPos + 1] & 0xFF;
                int playItemRef = buf.getShort(mPos + 2) & 0xFFFF;
                long markTime  = buf.getInt(mPos + 4) & 0xFFFFFFFFL;
                chapters.add(new ChapterMark(markType, playItemRef, markTime));
                mPos += 14;
            }
        }

        // The name is passed through as given; items and chapters may be empty but are never null.
        return new PlaylistInfo(playlistName, items, chapters);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and not checked at run time, so the original throwable
        // propagates unchanged. The RuntimeException return type exists only so callers can write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }
}
