/*
 * Gathers static helpers used across the app: binding the subtitle settings dialog views, loading
 * Anime4K shader presets into an mpv player by reflection, parsing Blu-ray clip info files,
 * danmaku lines and color lists, a parse loop for HTML markup, and API-level shims for
 * permissions, emoji fonts, edge effects, tooltips, window insets and layout suppression. Most
 * methods stand alone, but a few form chains: c gets the client from i and the shader files from
 * s, which copies each one through g; m flattens its lists with z; r and o both lead into q, which
 * calls p on each entry. The only shared mutable state is the static flag a, which y clears once
 * layout suppression proves missing. The class is abstract only because of the two float accessors
 * k and x.
 */
package com.bumptech.glide;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EdgeEffect;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.R;

import app.ui.binding.ChipSectionBinding;
import app.ui.binding.MainLayoutBinding;
import app.ui.binding.MultiCardBinding;
import app.ui.binding.SliderRowBinding;

import bluray.ClipEntry;
import bluray.ClipInfo;
import bluray.ClipRange;

import compat.ContextOps;

import app.core.MultiHolder;

import app.danmaku.DanmakuItem;

import dom.HtmlDocument;

import edge.EdgeEffectApi31;
import edge.EdgeEffectLegacy;

import emoji.EmojiFontConfig;
import emoji.EmojiFontLoader;
import emoji.SignatureHelperApi28;

import logging.Logger;

import fontrequest.FontProviderRequest;

import htmlparse.CharacterReader;
import htmlparse.CharacterToken;
import htmlparse.InsertionMode;
import htmlparse.Parser;
import htmlparse.PlaceholderToken;
import htmlparse.TagToken;
import htmlparse.Token;
import htmlparse.Tokeniser;
import htmlparse.TreeBuilder;

import app.mpv.MpvPlayer;

import signing.SignatureHelper;

import systembars.DecorFitsCompat;

import tooltip.TooltipApi26;
import tooltip.TooltipHandler;

import transition.ViewGroupSuppressor;

import j1.AppConstants;

import views.EpisodeRangeBinding;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every member except k and x is static, so the helpers are called without an instance; only a
 * subclass that implements k and x can be instantiated.
 */
public abstract class e_2 {
    // Whether suppressing layout may still be tried below API 29.
    public static boolean a = true;

    public abstract float k(Object target);

    public abstract void x(Object target, float value);

    // Binds the views of the subtitle settings dialog; reports the first missing view and returns null.
    public static MainLayoutBinding a(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated with attachToRoot false, so the caller decides when to add it to
        // parent. The root must be a LinearLayoutCompat, because the success path casts it to one
        // when it builds the binding.
        View root = inflater.inflate(R.layout.dialog_subtitle_setting, parent, false);
        // existingId always holds the id being looked up at that moment. Whichever lookup fails,
        // the shared failure message after that nesting level then names the right id. Starting
        // with R.id.adjust covers the case where the adjust section itself is missing.
        int existingId = R.id.adjust;
        // Sections are looked up on root and their children on the section view. A null section
        // skips its whole block and falls through to the final failure at the end of the method.
        View adjusts = f_2.i(root, R.id.adjust);
        if (adjusts != null) {
            existingId = R.id.position;
            View positions = f_2.i(adjusts, R.id.position);
            if (positions == null) {
                // Failures inside the adjust section return at once and resolve the id name
                // through the section view's resources, not root's.
                Logger.fail("Missing required view with ID: ".concat(adjusts.getResources().getResourceName(existingId)));
                return null;
            }
            // A slider row is bound only after its lookup returned non-null, so bind is never
            // handed null.
            SliderRowBinding positionBinding = SliderRowBinding.bind(positions);
            existingId = R.id.size;
            View sizeRow = f_2.i(adjusts, R.id.size);
            if (sizeRow == null) {
                Logger.fail("Missing required view with ID: ".concat(adjusts.getResources().getResourceName(existingId)));
                return null;
            }
            SliderRowBinding sizeBinding = SliderRowBinding.bind(sizeRow);
            EpisodeRangeBinding adjustBinding = new EpisodeRangeBinding(19, (LinearLayoutCompat) adjusts, positionBinding, sizeBinding);
            // The advanced section checks its eight children one at a time with early returns. The
            // appearance section below uses nested ifs instead, and both styles reach the same
            // kind of failure message.
            existingId = R.id.advanced;
            View advanceds = f_2.i(root, R.id.advanced);
            if (advanceds != null) {
                existingId = R.id.secondaryAuto;
                Chip secondaryAuto = (Chip) f_2.i(advanceds, R.id.secondaryAuto);
                if (secondaryAuto == null) {
                    Logger.fail("Missing required view with ID: ".concat(advanceds.getResources().getResourceName(existingId)));
                    return null;
                }
                existingId = R.id.secondaryGroup;
                ChipGroup secondaryGroup = (ChipGroup) f_2.i(advanceds, R.id.secondaryGroup);
                if (secondaryGroup == null) {
                    Logger.fail("Missing required view with ID: ".concat(advanceds.getResources().getResourceName(existingId)));
                    return null;
                }
                existingId = R.id.secondaryOff;
                Chip secondaryOff = (Chip) f_2.i(advanceds, R.id.secondaryOff);
                if (secondaryOff == null) {
                    Logger.fail("Missing required view with ID: ".concat(advanceds.getResources().getResourceName(existingId)));
                    return null;
                }
                existingId = R.id.secondaryPosition;
                View secondaryPositions = f_2.i(advanceds, R.id.secondaryPosition);
                if (secondaryPositions == null) {
                    Logger.fail("Missing required view with ID: ".concat(advanceds.getResources().getResourceName(existingId)));
                    return null;
                }
                SliderRowBinding secondaryPositionBinding = SliderRowBinding.bind(secondaryPositions);
                existingId = R.id.secondarySection;
                LinearLayoutCompat secondarySection = (LinearLayoutCompat) f_2.i(advanceds, R.id.secondarySection);
                if (secondarySection == null) {
                    Logger.fail("Missing required view with ID: ".concat(advanceds.getResources().getResourceName(existingId)));
                    return null;
                }
                existingId = R.id.secondarySelect;
                Chip secondarySelect = (Chip) f_2.i(advanceds, R.id.secondarySelect);
                if (secondarySelect == null) {
                    Logger.fail("Missing required view with ID: ".concat(advanceds.getResources().getResourceName(existingId)));
                    return null;
                }
                existingId = R.id.secondaryTrackGroup;
                ChipGroup secondaryTrackGroup = (ChipGroup) f_2.i(advanceds, R.id.secondaryTrackGroup);
                if (secondaryTrackGroup == null) {
                    Logger.fail("Missing required view with ID: ".concat(advanceds.getResources().getResourceName(existingId)));
                    return null;
                }
                existingId = R.id.secondaryTrackSection;
                LinearLayoutCompat secondaryTrackSection = (LinearLayoutCompat) f_2.i(advanceds, R.id.secondaryTrackSection);
                if (secondaryTrackSection == null) {
                    Logger.fail("Missing required view with ID: ".concat(advanceds.getResources().getResourceName(existingId)));
                    return null;
                }
                // The constructor arguments follow the lookup order of the eight children. Several
                // share a type, so swapping two of them would still compile and would bind the
                // wrong views.
                MultiCardBinding advancedBinding = new MultiCardBinding((LinearLayoutCompat) advanceds, secondaryAuto, secondaryGroup, secondaryOff, secondaryPositionBinding, secondarySection, secondarySelect, secondaryTrackGroup, secondaryTrackSection);
                existingId = R.id.appearance;
                // In the appearance section, a null child drops out of the nest to the single
                // failure placed after the backgroundBlack block, which reads existingId. Example:
                // if backgroundGray is missing, existingId was just set to R.id.backgroundGray,
                // and that name is reported.
                View appearances = f_2.i(root, R.id.appearance);
                if (appearances != null) {
                    existingId = R.id.backgroundBlack;
                    Chip backgroundBlacks = (Chip) f_2.i(appearances, R.id.backgroundBlack);
                    if (backgroundBlacks != null) {
                        existingId = R.id.backgroundDim;
                        Chip backgroundDims = (Chip) f_2.i(appearances, R.id.backgroundDim);
                        if (backgroundDims != null) {
                            existingId = R.id.backgroundGray;
                            Chip backgroundGrays = (Chip) f_2.i(appearances, R.id.backgroundGray);
                            if (backgroundGrays != null) {
                                existingId = R.id.backgroundGroup;
                                ChipGroup backgroundGroup = (ChipGroup) f_2.i(appearances, R.id.backgroundGroup);
                                if (backgroundGroup != null) {
                                    existingId = R.id.backgroundOpacity;
                                    View backgroundOpacitys = f_2.i(appearances, R.id.backgroundOpacity);
                                    if (backgroundOpacitys != null) {
                                        SliderRowBinding backgroundOpacityBinding = SliderRowBinding.bind(backgroundOpacitys);
                                        existingId = R.id.backgroundSection;
                                        LinearLayoutCompat backgroundSection = (LinearLayoutCompat) f_2.i(appearances, R.id.backgroundSection);
                                        if (backgroundSection != null) {
                                            existingId = R.id.backgroundTransparent;
                                            Chip backgroundTransparents = (Chip) f_2.i(appearances, R.id.backgroundTransparent);
                                            if (backgroundTransparents != null) {
                                                existingId = R.id.edgeBlack;
                                                Chip edgeBlacks = (Chip) f_2.i(appearances, R.id.edgeBlack);
                                                if (edgeBlacks != null) {
                                                    existingId = R.id.edgeColorGroup;
                                                    ChipGroup edgeColorGroup = (ChipGroup) f_2.i(appearances, R.id.edgeColorGroup);
                                                    if (edgeColorGroup != null) {
                                                        existingId = R.id.edgeColorSection;
                                                        LinearLayoutCompat edgeColorSection = (LinearLayoutCompat) f_2.i(appearances, R.id.edgeColorSection);
                                                        if (edgeColorSection != null) {
                                                            existingId = R.id.edgeGray;
                                                            Chip edgeGrays = (Chip) f_2.i(appearances, R.id.edgeGray);
                                                            if (edgeGrays != null) {
                                                                existingId = R.id.edgeGroup;
                                                                ChipGroup edgeGroup = (ChipGroup) f_2.i(appearances, R.id.edgeGroup);
                                                                if (edgeGroup != null) {
                                                                    existingId = R.id.edgeNone;
                                                                    Chip edgeNones = (Chip) f_2.i(appearances, R.id.edgeNone);
                                                                    if (edgeNones != null) {
                                                                        existingId = R.id.edgeOpacity;
                                                                        View edgeOpacitys = f_2.i(appearances, R.id.edgeOpacity);
                                                                        if (edgeOpacitys != null) {
                                                                            SliderRowBinding edgeOpacityBinding = SliderRowBinding.bind(edgeOpacitys);
                                                                            existingId = R.id.edgeOutline;
                                                                            Chip edgeOutlines = (Chip) f_2.i(appearances, R.id.edgeOutline);
                                                                            if (edgeOutlines != null) {
                                                                                existingId = R.id.edgeShadow;
                                                                                Chip edgeShadows = (Chip) f_2.i(appearances, R.id.edgeShadow);
                                                                                if (edgeShadows != null) {
                                                                                    existingId = R.id.edgeStyleSection;
                                                                                    LinearLayoutCompat edgeStyleSection = (LinearLayoutCompat) f_2.i(appearances, R.id.edgeStyleSection);
                                                                                    if (edgeStyleSection != null) {
                                                                                        existingId = R.id.edgeWhite;
                                                                                        Chip edgeWhites = (Chip) f_2.i(appearances, R.id.edgeWhite);
                                                                                        if (edgeWhites != null) {
                                                                                            existingId = R.id.edgeWidth;
                                                                                            View edgeWidths = f_2.i(appearances, R.id.edgeWidth);
                                                                                            if (edgeWidths != null) {
                                                                                                SliderRowBinding edgeWidthBinding = SliderRowBinding.bind(edgeWidths);
                                                                                                existingId = R.id.edgeYellow;
                                                                                                Chip edgeYellows = (Chip) f_2.i(appearances, R.id.edgeYellow);
                                                                                                if (edgeYellows != null) {
                                                                                                existingId = R.id.shadow;
                                                                                                View shadows = f_2.i(appearances, R.id.shadow);
                                                                                                if (shadows != null) {
                                                                                                SliderRowBinding shadowBinding = SliderRowBinding.bind(shadows);
                                                                                                existingId = R.id.styleCustom;
                                                                                                Chip styleCustoms = (Chip) f_2.i(appearances, R.id.styleCustom);
                                                                                                if (styleCustoms != null) {
                                                                                                existingId = R.id.styleOriginal;
                                                                                                Chip styleOriginals = (Chip) f_2.i(appearances, R.id.styleOriginal);
                                                                                                if (styleOriginals != null) {
                                                                                                existingId = R.id.styleSourceGroup;
                                                                                                ChipGroup styleSourceGroup = (ChipGroup) f_2.i(appearances, R.id.styleSourceGroup);
                                                                                                if (styleSourceGroup != null) {
                                                                                                existingId = R.id.styleSourceHeader;
                                                                                                MaterialTextView styleSourceHeader = (MaterialTextView) f_2.i(appearances, R.id.styleSourceHeader);
                                                                                                if (styleSourceHeader != null) {
                                                                                                existingId = R.id.styleSystem;
                                                                                                Chip styleSystems = (Chip) f_2.i(appearances, R.id.styleSystem);
                                                                                                if (styleSystems != null) {
                                                                                                existingId = R.id.systemSetting;
                                                                                                MaterialButton systemSettings = (MaterialButton) f_2.i(appearances, R.id.systemSetting);
                                                                                                if (systemSettings != null) {
                                                                                                existingId = R.id.textBlue;
                                                                                                Chip textBlues = (Chip) f_2.i(appearances, R.id.textBlue);
                                                                                                if (textBlues != null) {
                                                                                                existingId = R.id.textColorGroup;
                                                                                                ChipGroup textColorGroup = (ChipGroup) f_2.i(appearances, R.id.textColorGroup);
                                                                                                if (textColorGroup != null) {
                                                                                                existingId = R.id.textCyan;
                                                                                                Chip textCyans = (Chip) f_2.i(appearances, R.id.textCyan);
                                                                                                if (textCyans != null) {
                                                                                                existingId = R.id.textGreen;
                                                                                                Chip textGreens = (Chip) f_2.i(appearances, R.id.textGreen);
                                                                                                if (textGreens != null) {
                                                                                                existingId = R.id.textOpacity;
                                                                                                View textOpacitys = f_2.i(appearances, R.id.textOpacity);
                                                                                                if (textOpacitys != null) {
                                                                                                SliderRowBinding textOpacityBinding = SliderRowBinding.bind(textOpacitys);
                                                                                                existingId = R.id.textOrange;
                                                                                                Chip textOranges = (Chip) f_2.i(appearances, R.id.textOrange);
                                                                                                if (textOranges != null) {
                                                                                                existingId = R.id.textPink;
                                                                                                Chip textPinks = (Chip) f_2.i(appearances, R.id.textPink);
                                                                                                if (textPinks != null) {
                                                                                                existingId = R.id.textRed;
                                                                                                Chip textReds = (Chip) f_2.i(appearances, R.id.textRed);
                                                                                                if (textReds != null) {
                                                                                                existingId = R.id.textSection;
                                                                                                LinearLayoutCompat textSection = (LinearLayoutCompat) f_2.i(appearances, R.id.textSection);
                                                                                                if (textSection != null) {
                                                                                                existingId = R.id.textWhite;
                                                                                                Chip textWhites = (Chip) f_2.i(appearances, R.id.textWhite);
                                                                                                if (textWhites != null) {
                                                                                                existingId = R.id.textYellow;
                                                                                                Chip textYellows = (Chip) f_2.i(appearances, R.id.textYellow);
                                                                                                if (textYellows != null) {
                                                                                                // The arguments must keep the lookup order used
                                                                                                // above, with the slider rows already bound. Most
                                                                                                // are Chips or ChipGroups, so a misordered argument
                                                                                                // would not be caught by the compiler.
                                                                                                ChipSectionBinding appearanceBinding = new ChipSectionBinding((LinearLayoutCompat) appearances, backgroundBlacks, backgroundDims, backgroundGrays, backgroundGroup, backgroundOpacityBinding, backgroundSection, backgroundTransparents, edgeBlacks, edgeColorGroup, edgeColorSection, edgeGrays, edgeGroup, edgeNones, edgeOpacityBinding, edgeOutlines, edgeShadows, edgeStyleSection, edgeWhites, edgeWidthBinding, edgeYellows, shadowBinding, styleCustoms, styleOriginals, styleSourceGroup, styleSourceHeader, styleSystems, systemSettings, textBlues, textColorGroup, textCyans, textGreens, textOpacityBinding, textOranges, textPinks, textReds, textSection, textWhites, textYellows);
                                                                                                existingId = R.id.offset;
                                                                                                // The offset section has a single child. Its failure
                                                                                                // names R.id.timeOffset directly, which is why
                                                                                                // existingId is not updated before that lookup.
                                                                                                View offsets = f_2.i(root, R.id.offset);
                                                                                                if (offsets != null) {
                                                                                                    View timeOffsets = f_2.i(offsets, R.id.timeOffset);
                                                                                                    if (timeOffsets == null) {
                                                                                                        Logger.fail("Missing required view with ID: ".concat(offsets.getResources().getResourceName(R.id.timeOffset)));
                                                                                                        return null;
                                                                                                    }
                                                                                                    SliderRowBinding timeOffsetBinding = SliderRowBinding.bind(timeOffsets);
                                                                                                    MultiHolder offsetBinding = new MultiHolder((LinearLayoutCompat) offsets, timeOffsetBinding, 10);
                                                                                                    // The remaining views are direct children of root.
                                                                                                    // If any is missing, control leaves this nest for
                                                                                                    // the failure just after the offset block, which
                                                                                                    // resolves the name through root.
                                                                                                    existingId = R.id.reset;
                                                                                                    MaterialButton resetButton = (MaterialButton) f_2.i(root, R.id.reset);
                                                                                                    if (resetButton != null) {
                                                                                                        existingId = R.id.tabAdjust;
                                                                                                        MaterialButton tabAdjust = (MaterialButton) f_2.i(root, R.id.tabAdjust);
                                                                                                        if (tabAdjust != null) {
                                                                                                            existingId = R.id.tabAdvanced;
                                                                                                            MaterialButton tabAdvanced = (MaterialButton) f_2.i(root, R.id.tabAdvanced);
                                                                                                            if (tabAdvanced != null) {
                                                                                                                existingId = R.id.tabAppearance;
                                                                                                                MaterialButton tabAppearance = (MaterialButton) f_2.i(root, R.id.tabAppearance);
                                                                                                                if (tabAppearance != null) {
                                                                                                                    existingId = R.id.tabGroup;
                                                                                                                    MaterialButtonToggleGroup tabGroup = (MaterialButtonToggleGroup) f_2.i(root, R.id.tabGroup);
                                                                                                                    if (tabGroup != null) {
                                                                                                                        existingId = R.id.tabOffset;
                                                                                                                        MaterialButton tabOffset = (MaterialButton) f_2.i(root, R.id.tabOffset);
                                                                                                                        if (tabOffset != null) {
                                                                                                                            // This return is reached only when every lookup in
                                                                                                                            // the method returned non-null. Any other path ends
                                                                                                                            // in a failure message and null.
                                                                                                                            return new MainLayoutBinding((LinearLayoutCompat) root, adjustBinding, advancedBinding, appearanceBinding, offsetBinding, resetButton, tabAdjust, tabAdvanced, tabAppearance, tabGroup, tabOffset, 2);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                                // This is reached when the offset section, the reset
                                                                                                // button or any of the five tab views is missing.
                                                                                                // existingId names whichever of these failed.
                                                                                                Logger.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(existingId)));
                                                                                                return null;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This is reached from any missing appearance child. The appearance section
                    // itself was found on this path, so its resources resolve the id name.
                    Logger.fail("Missing required view with ID: ".concat(appearances.getResources().getResourceName(existingId)));
                    return null;
                }
            }
        }
        // This is reached when the adjust, advanced or appearance section itself is missing.
        // existingId was last set to that section's id, for example R.id.advanced when the adjust
        // section was complete.
        Logger.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(existingId)));
        return null;
    }

    // Sets an exclusive-exclusive span after removing any equal-flagged span of the same type on the same range.
    public static void b(SpannableStringBuilder text, Object span, int start, int end) {
        // getSpans returns every span of the same class that overlaps the range. Only spans with
        // the exact same start, end and flags are removed, so an overlapping span on a different
        // range stays and stacks with the new one. Example: a span already on 2..5 is replaced by
        // a new one on 2..5, while one on 2..6 remains.
        for (Object old : text.getSpans(start, end, span.getClass())) {
            if (text.getSpanStart(old) == start && text.getSpanEnd(old) == end && text.getSpanFlags(old) == 33) {
                text.removeSpan(old);
            }
        }
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later exactly at start or end
        // is not covered by the span.
        text.setSpan(span, start, end, 33);
    }

    // Replaces the mpv GLSL shader list with the given Anime4K preset (0 clears it).
    public static void c(MpvPlayer player, int preset) {
        try {
            // Every failure here lands in the catch below and is only printed. That includes a
            // null client, which makes the getClass call throw, a missing command method, and an
            // IOException while the shaders are copied. The player keeps whatever shader list it
            // had when the failure occurred.
            Object client = i(player);
            // The command method is looked up once, with a single String[] parameter, and reused
            // for the clear and for every append.
            Method command = client.getClass().getMethod("command", new Class[]{String[].class});
            // The list is cleared for every preset. A preset of 0 or below therefore ends with no
            // shaders, and calling again with the same positive preset replaces the list instead
            // of doubling it.
            command.invoke(client, new Object[]{new String[]{"change-list", "glsl-shaders", "clr", ""}});
            if (preset > 0) {
                // s copies all files of the preset before the first append. If one copy throws,
                // nothing is appended and the list stays cleared.
                Iterator<File> iterator = s(preset).iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object result = command.invoke(client, new Object[]{new String[]{"change-list", "glsl-shaders", "append", ((File) iterator.next()).getAbsolutePath()}});
                    // A Boolean false result stops the loop and leaves only the shaders added so
                    // far. Any other result, including null or a non-Boolean, lets the loop go on.
                    if ((result instanceof Boolean) && !((Boolean) result).booleanValue()) {
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Returns 0 when granted, -1 when the permission is denied, -2 when the app op is denied.
    public static int d(Context context, String permission) {
        // The permission is checked for this process's own pid and uid, not for a remote caller.
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // -1 is PackageManager.PERMISSION_DENIED. A denied permission returns before any app op is
        // consulted.
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        // A permission with no matching app op is decided by the permission check alone, so it
        // counts as granted at this point.
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            return 0;
        }
        // When the context reports no package name, the first package registered for this uid is
        // used instead. A uid with no packages counts as denied.
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return -1;
            }
            packageName = packages[0];
        }
        int mode;
        // The package comparison holds when packageName came from the context. When it came from
        // the uid lookup, the comparison with a null context name fails and the op is noted
        // through noteProxyOpNoThrow instead.
        if (android.os.Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName)) {
            // From API 29 the op is checked twice: first for the Binder calling uid, then, only if
            // that gave 0 (MODE_ALLOWED), for this uid with the context's op package name. A
            // missing AppOpsManager counts as mode 1 (MODE_IGNORED), so the result is -2.
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
                int callingUid = Binder.getCallingUid();
                if (appOps == null) {
                    mode = 1;
                } else {
                    mode = appOps.checkOpNoThrow(op, callingUid, packageName);
                }
                if (mode == 0) {
                    String opPackageName = ContextOps.getOpPackageName(context);
                    mode = appOps != null ? appOps.checkOpNoThrow(op, uid, opPackageName) : 1;
                }
            } else {
                // Before API 29 noteProxyOpNoThrow is used, which records the op as well as
                // returning its mode.
                mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
            }
        } else {
            mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
        }
        // Any mode other than MODE_ALLOWED, such as ignored, errored or default, is reported as
        // -2.
        if (mode != 0) {
            return -2;
        }
        return 0;
    }

    /**
     * The condition given to h_2.l, (unsigned >> 8) == 0, holds only for 0..255, so the value must
     * fit in eight unsigned bits. Example: 200 narrows to the byte -56. Both 256 and any negative
     * long fail the condition, and the message and value are passed along with it.
     */
    public static byte e(long unsigned) {
        h_2.l("out of range: %s", unsigned, (unsigned >> 8) == 0);
        return (byte) ((int) unsigned);
    }

    // Bitrate in bits per second, or -2147483647 when unknown or out of int range.
    public static int f(long bytes, long durationUs) {
        // A zero or negative size or duration has no rate, so the sentinel is returned before any
        // arithmetic.
        if (bytes <= 0 || durationUs <= 0) {
            return -2147483647;
        }
        // The factor 8,000,000 is 8 bits per byte times 1,000,000 microseconds per second, which
        // turns bytes per microsecond into bits per second. Example: 1,000,000 bytes over
        // 2,000,000 µs gives 8e12 / 2e6 = 4,000,000, and HALF_UP rounds any remainder of one half
        // or more upward.
        long bitrate = AppConstants.scale(bytes, 8000000L, durationUs, RoundingMode.HALF_UP);
        // A rate above Integer.MAX_VALUE cannot be narrowed, so it also gets the sentinel.
        // Example: 1,000,000,000 bytes in one second is 8e9 bits per second, which is too large.
        if (bitrate <= 0 || bitrate > 2147483647L) {
            return -2147483647;
        }
        return (int) bitrate;
    }

    // Copies a shader from the assets into the app's files dir and returns the copy.
    public static File g(String fileName) throws IOException {
        // The shaders are kept in a fixed subdirectory of the app's files dir. Opening the output
        // with append false truncates any earlier copy, so each call rewrites the file from the
        // current asset.
        File dir = new File(App.instance.getFilesDir(), "anime4k-shaders");
        if (dir.exists() || dir.mkdirs()) {
            File out = new File(dir, fileName);
            // The asset is opened before the output file. If creating the output throws, the outer
            // catch still closes the input.
            InputStream input = App.instance.getAssets().open("anime4k/".concat(fileName));
            try {
                FileOutputStream output = new FileOutputStream(out, false);
                try {
                    // The copy runs in 8 KiB chunks. read returns -1 only at the end of the
                    // stream, and a short read simply writes fewer bytes.
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    // On success the output is closed before the input. On failure the inner catch
                    // closes the output and the outer catch closes the input, each attaching a
                    // close failure as suppressed, so the copy error is what the caller sees.
                    output.close();
                    input.close();
                    return out;
                } catch (Throwable th) {
                    try {
                        output.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            } catch (Throwable th3) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                }
                throw th3;
            }
        } else {
            // When the directory neither exists nor can be created, no copy is attempted and null
            // is returned after the report.
            okio.a_2.m("Cannot create Anime4K shader dir");
            return null;
        }
    }

    // Builds the emoji font config from the first system provider of the emoji font, if any.
    public static EmojiFontConfig h(Context context) {
        FontProviderRequest request;
        SignatureHelper signatureHelper;
        // SignatureHelperApi28 is chosen from API 28 on and the plain helper below it; both get
        // the same constructor argument.
        if (Build.VERSION.SDK_INT >= 28) {
            signatureHelper = new SignatureHelperApi28(16);
        } else {
            signatureHelper = new SignatureHelper(16);
        }
        PackageManager packageManager = context.getPackageManager();
        h_2.s(packageManager, "Package manager required to locate emoji font provider");
        Intent emojiIntent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        ProviderInfo providerInfo = null;
        // Only the first resolved provider whose application has ApplicationInfo.FLAG_SYSTEM (bit
        // 1) set is used. Non-system providers are skipped, and when none matches no config is
        // built and null is returned.
        Iterator<ResolveInfo> iterator = packageManager.queryIntentContentProviders(emojiIntent, 0).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            ProviderInfo info = iterator.next().providerInfo;
            if (info != null && info.applicationInfo != null && (info.applicationInfo.flags & 1) == 1) {
                providerInfo = info;
                break;
            }
        }
        if (providerInfo != null) {
            try {
                String providerAuthority = providerInfo.authority;
                String providerPackage = providerInfo.packageName;
                // Every signature of the provider package is collected as raw bytes into one list.
                // That list becomes the request's single certificate set, held in a singleton
                // list.
                Signature[] signatures = signatureHelper.getSignatures(packageManager, providerPackage);
                ArrayList<byte[]> hashes = new ArrayList<>();
                for (Signature signature : signatures) {
                    hashes.add(signature.toByteArray());
                }
                request = new FontProviderRequest(providerAuthority, providerPackage, "emojicompat-emoji-font", Collections.singletonList(hashes));
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                request = null;
            }
        } else {
            request = null;
        }
        if (request != null) {
            return new EmojiFontConfig(new EmojiFontLoader(context, request));
        }
        return null;
    }

    // Reaches the player's mpv client through its private command dispatcher.
    public static Object i(MpvPlayer player) throws IllegalAccessException, NoSuchFieldException {
        // Both hops use getDeclaredField on the runtime class, so each field must be declared on
        // that exact class, not inherited. A renamed or missing field throws NoSuchFieldException
        // to the caller, which c then catches.
        Field dispatcherField = player.getClass().getDeclaredField("commandDispatcher");
        dispatcherField.setAccessible(true);
        Object dispatcher = dispatcherField.get(player);
        // When the dispatcher or the client is null, the method reports it and returns null, so a
        // caller must expect a null client.
        if (dispatcher == null) {
            okio.a_2.m("mpv command dispatcher unavailable");
            return null;
        }
        Field clientField = dispatcher.getClass().getDeclaredField("client");
        clientField.setAccessible(true);
        Object client = clientField.get(dispatcher);
        if (client != null) {
            return client;
        }
        okio.a_2.m("mpv client unavailable");
        return null;
    }

    /**
     * EdgeEffect.getDistance exists only from API 31, so older releases report a distance of 0.
     */
    public static float j(EdgeEffect edge) {
        if (Build.VERSION.SDK_INT < 31) {
            return 0.0f;
        }
        return EdgeEffectApi31.getDistance(edge);
    }

    /**
     * From API 31 the platform reports how much of the pull it consumed. Older releases apply the
     * full pull with onPull and return the whole deltaDistance as consumed.
     */
    public static float l(EdgeEffect edge, float deltaDistance, float displacement) {
        float consumed;
        if (Build.VERSION.SDK_INT < 31) {
            consumed = deltaDistance;
            EdgeEffectLegacy.onPull(edge, consumed, displacement);
        } else {
            consumed = EdgeEffectApi31.onPullDistance(edge, deltaDistance, displacement);
        }
        return consumed;
    }

    // Parses a Blu-ray clip information (CLPI) file.
    public static ClipInfo m(byte[] data) {
        // 20 bytes cover the 4-byte magic and the three big-endian section offsets read at 8, 12
        // and 16.
        if (data.length < 20) {
            okio.a_2.k("CLPI: file too short");
            return null;
        }
        // The absolute getInt and getShort calls never move the buffer position, so each read
        // names its own offset and the sections can be parsed in any order.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        String magic = new String(data, 0, 4, StandardCharsets.US_ASCII);
        if (!magic.equals("HDMV")) {
            okio.a_2.k("CLPI: bad magic: ".concat(magic));
            return null;
        }
        // Each offset is checked only just before its own section is parsed. A negative offset, or
        // one that leaves fewer than 6 bytes, skips that section and leaves its lists empty.
        int sequencePos = buffer.getInt(8);
        long duration = 0;
        int progInfoPos = buffer.getInt(12);
        int cpiPos = buffer.getInt(16);
        ArrayList<Long> inTimes = new ArrayList<>();
        ArrayList<Long> clipIns = new ArrayList<>();
        ArrayList<Long> clipOuts = new ArrayList<>();
        // In the sequence section the entry count is the byte at offset+5 and entries start at
        // offset+6. Each entry has a 6-byte header whose byte 4 gives the number of 14-byte
        // records that follow it.
        int pos = sequencePos + 6;
        int playPrimaryPid = 0;
        if (sequencePos >= 0 && sequencePos <= data.length - 6) {
            int numPlayItems = data[sequencePos + 5] & 255;
            for (int i = 0; i < numPlayItems; i++) {
                int pos2 = pos + 6;
                // A failed bounds check breaks only the current loop, so a truncated file yields
                // everything parsed before the cut.
                if (pos2 > data.length) {
                    break;
                }
                int numStreams = data[pos + 4] & 255;
                int pos3 = pos2;
                for (int si = 0; si < numStreams; si++) {
                    int pos4 = pos3 + 14;
                    if (pos4 > data.length) {
                        break;
                    }
                    // Each 14-byte record holds a 2-byte pid, then three 32-bit values read as
                    // unsigned: one at +2, a clip-in at +6 and a clip-out at +10.
                    int pid = buffer.getShort(pos3) & 65535;
                    int inTimeTicks = buffer.getInt(pos3 + 2);
                    int pos5 = pos3 + 6;
                    long clipIn = ((long) buffer.getInt(pos3 + 6)) & 4294967295L;
                    long clipOut = ((long) buffer.getInt(pos5 + 4)) & 4294967295L;
                    // Only positive spans add to the total. Example: in 1000 and out 4000 add
                    // 3000, while out 900 with in 1000 adds nothing.
                    long dur = clipOut - clipIn;
                    inTimes.add(Long.valueOf(((long) inTimeTicks) & 4294967295L));
                    clipIns.add(Long.valueOf(clipIn));
                    clipOuts.add(Long.valueOf(clipOut));
                    if (dur > 0) {
                        duration += dur;
                    }
                    // The pid of the very first record is kept so the EP map stream can be
                    // selected later.
                    if (i == 0 && si == 0) {
                        playPrimaryPid = pid;
                    }
                    pos3 = pos4;
                }
                // pos skips this entry's 6-byte header and all of its records. Example: 2 records
                // move pos by 2*14+6 = 34.
                pos += numStreams * 14 + 6;
            }
        }
        // The three lists grow together, one slot per record, so the arrays stay aligned by index.
        long[] inTimesArr = z(inTimes);
        long[] clipInsArr = z(clipIns);
        long[] clipOutsArr = z(clipOuts);
        ArrayList<ClipEntry> streams = new ArrayList<>();
        // In the program section the program count is the byte at offset+5. Each program has an
        // 8-byte header with its stream count at byte 6, followed by stream entries of varying
        // length.
        int pos6 = progInfoPos + 6;
        if (progInfoPos >= 0 && progInfoPos <= data.length - 6) {
            int numProgs = data[progInfoPos + 5] & 255;
            for (int i2 = 0; i2 < numProgs; i2++) {
                int pos7 = pos6 + 8;
                if (pos7 > data.length) {
                    break;
                }
                int pos8 = pos6 + 6;
                int numStreams2 = data[pos8] & 255;
                int pos9 = pos7;
                for (int si2 = 0; si2 < numStreams2; si2++) {
                    int pos10 = pos9 + 3;
                    if (pos10 > data.length) {
                        break;
                    }
                    // A stream entry holds a 2-byte pid, a length byte at +2 and a type byte at
                    // +3. The next entry starts at +3 plus that length, so the length is counted
                    // from the type byte.
                    int pid2 = buffer.getShort(pos9) & 65535;
                    int pos11 = pos9 + 2;
                    int infoPos = pos9 + 4;
                    if (infoPos > data.length) {
                        break;
                    }
                    int infoLen = data[pos11] & 255;
                    int type = data[pos10] & 255;
                    boolean isAudio = d_2.v(type);
                    int pos12 = pos10;
                    // The language comes from d_2.y at +5 for types accepted by d_2.v and for 146,
                    // and at +4 for 144, 145 and 160. It is read only when infoLen and the
                    // remaining data cover those bytes; otherwise it stays empty.
                    boolean isSecondary = type == 144 || type == 145 || type == 160;
                    boolean isIgs = type == 146;
                    String lang = "";
                    if (isAudio && infoLen >= 5 && pos9 + 8 <= data.length) {
                        lang = d_2.y(pos9 + 5, data);
                    } else if (isSecondary && infoLen >= 4 && pos9 + 7 <= data.length) {
                        lang = d_2.y(infoPos, data);
                    } else if (isIgs && infoLen >= 5 && pos9 + 8 <= data.length) {
                        lang = d_2.y(pos9 + 5, data);
                    }
                    int channelLayout = 0;
                    // For type 36 the channel layout is the high nibble of the byte at +6.
                    // Example: 0x61 gives 6, and a negative byte still yields 0..15 because of the
                    // mask.
                    if (type == 36 && infoLen >= 5 && pos9 + 8 <= data.length) {
                        int channelInfo = data[pos9 + 6];
                        int channelLayout2 = (channelInfo >> 4) & 15;
                        byte unused = data[pos9 + 7];
                        channelLayout = channelLayout2;
                    }
                    streams.add(new ClipEntry(pid2, lang, type, channelLayout));
                    pos9 = pos12 + infoLen;
                }
                // The next program starts right where the last stream entry of this one ended.
                pos6 = pos9;
            }
        }
        ArrayList<ClipRange> ranges = new ArrayList<>();
        // In the CPI section the type is the low 4 bits of the short at +4, and only type 1 is
        // parsed further. The stream count is the byte at +7, 12-byte stream records start at +8,
        // and map offsets are relative to +6.
        if (cpiPos >= 0 && cpiPos <= data.length - 10) {
            int cpiType = buffer.getShort(cpiPos + 4) & 15;
            if (cpiType == 1) {
                int epMapPos = cpiPos + 6;
                int numStreams3 = data[cpiPos + 7] & 255;
                int pos13 = cpiPos + 8;
                for (int si3 = 0; si3 < numStreams3; si3++) {
                    int pos14 = pos13 + 12;
                    if (pos14 > data.length) {
                        break;
                    }
                    int pid3 = buffer.getShort(pos13) & 65535;
                    // The coarse count is bits 10..25 of the word at +3 and the fine count is bits
                    // 8..25 of the word at +5. The two words overlap because the fields are packed
                    // across byte boundaries.
                    int word = buffer.getInt(pos13 + 3);
                    int numCoarseEntries = (int) (((((long) word) & 4294967295L) >> 10) & 65535);
                    int word2 = buffer.getInt(pos13 + 5);
                    int numFineEntries = (int) (((((long) word2) & 4294967295L) >> 8) & 262143);
                    long mapPos = (((long) buffer.getInt(pos13 + 8)) & 4294967295L) + ((long) epMapPos);
                    // Only the primary stream (or the first one) is read from the EP map.
                    if (pid3 == playPrimaryPid || si3 == 0) {
                        // The map starts with a 4-byte offset, relative to the map start, to the
                        // fine table. The coarse table of 8-byte entries follows right after it.
                        int coarseStart = (int) mapPos;
                        if (coarseStart >= 0) {
                            int coarsePos = coarseStart + 4;
                            if (coarsePos <= data.length) {
                                ByteBuffer mapBuf = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
                                int finePos = (int) (coarseStart + (((long) mapBuf.getInt(coarseStart)) & 4294967295L));
                                // If the coarse table runs past the end, the stream is skipped. A
                                // fine table that is too long is cut to the whole 4-byte entries
                                // that fit; for example, 10 bytes left keep 2 entries.
                                if (numCoarseEntries * 8 + coarsePos <= data.length && finePos >= 0 && finePos < data.length) {
                                    if (numFineEntries * 4 + finePos > data.length) {
                                        numFineEntries = (data.length - finePos) / 4;
                                    }
                                    int ei = 0;
                                    while (ei < numCoarseEntries) {
                                        int entryPos = ei * 8 + coarsePos;
                                        long coarseWord = mapBuf.getInt(entryPos);
                                        // Each coarse entry gives its first fine index in bits
                                        // 14..31 of its first word. Its run ends at the next
                                        // coarse entry's first index, or at the fine count for the
                                        // last entry.
                                        long fineStart = ((coarseWord & 4294967295L) >> 14) & 262143;
                                        long coarseSpn = mapBuf.getInt(entryPos + 4);
                                        ei++;
                                        int fineEnd;
                                        if (ei < numCoarseEntries) {
                                            fineEnd = (int) (mapBuf.getInt(ei * 8 + coarsePos) >> 14 & 262143L);
                                        } else {
                                            fineEnd = numFineEntries;
                                        }
                                        for (int fi = (int) fineStart; fi < fineEnd && fi < numFineEntries; fi++) {
                                            long fineWord = mapBuf.getInt(fi * 4 + finePos);
                                            // The first value combines coarse bits 1..13 shifted
                                            // left by 18 with fine bits 17..27 shifted left by 8.
                                            // The second combines the coarse word's bits from 17
                                            // up with the fine word's low 17 bits, then multiplies
                                            // by 192.
                                            ranges.add(new ClipRange((coarseWord & 0x3ffeL) << 18 | (((fineWord & 4294967295L) >> 17) & 0x7ffL) << 8,
                                                    (coarseSpn & 0xfffe0000L | fineWord & 0x1ffffL) * 192L));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    pos13 = pos14;
                }
            }
        }
        // A file with valid magic always yields a ClipInfo, even when every section was skipped:
        // the lists are then empty and the duration is 0. Null is returned only for short input or
        // a bad magic.
        return new ClipInfo(streams, ranges, duration, inTimesArr, clipInsArr, clipOutsArr);
    }

    // Parses markup into a document with a freshly set up tree builder.
    public static HtmlDocument n(String markup) {
        // Every builder field is set by hand before the loop, so the builder starts from a known
        // state. The document and the builder share the same Parser handler and its settings.
        TreeBuilder parser = new TreeBuilder();
        Parser handler = new Parser(parser);
        parser.document = new HtmlDocument();
        parser.document.parser = handler;
        parser.parser = handler;
        parser.settings = handler.settings;
        parser.reader = new CharacterReader(new StringReader(markup));
        parser.reader.tracker = null;
        parser.tokeniser = new Tokeniser(parser);
        parser.stack = new ArrayList<>(32);
        parser.tagSet = handler.newTagSet();
        parser.currentToken = parser.emptyToken = new PlaceholderToken(2, parser);
        parser.baseUri = "";
        parser.state = InsertionMode.Initial;
        parser.savedState = null;
        parser.fosterInserts = false;
        parser.headNode = null;
        parser.formNode = null;
        parser.activeFormatting = new ArrayList<>();
        parser.pendingText = new ArrayList<>();
        parser.modeStack = new ArrayList<>();
        parser.emptyTag = new TagToken(3, parser);
        parser.framesetOk = true;
        parser.fragmentParsing = false;
        // Each pass either drains the tokeniser for one token and processes it, or, once the
        // current token is the end token, winds down the open-element stack.
        while (true) {
            // Type 7 marks the end of input: pop what is still open, then release the reader.
            if (parser.currentToken.type == 7) {
                // Each pass pops one open element. When the stack is empty it is set to null, and
                // the next pass closes the reader and returns the document. Example: two open
                // elements take two pops, one pass to null the stack and one to return.
                ArrayList<?> stack = parser.stack;
                if (stack == null) {
                    CharacterReader openReader = parser.reader;
                    if (openReader != null) {
                        openReader.close();
                        parser.reader = null;
                        parser.tokeniser = null;
                        parser.stack = null;
                    }
                    return parser.document;
                }
                if (stack.isEmpty()) {
                    parser.stack = null;
                    continue;
                }
                parser.pop();
                continue;
            }
            Tokeniser stateMachine = parser.tokeniser;
            CharacterToken charToken = stateMachine.charToken;
            Token token = charToken;
            // The tokeniser's current state keeps reading from the reader until it has a token
            // ready to emit.
            while (!stateMachine.emitPending) {
                stateMachine.state.read(stateMachine, stateMachine.reader);
            }
            // An empty character buffer means a non-text token is waiting, so that emitted token
            // is used and the pending flag is cleared.
            if (!charToken.data.hasContent()) {
                stateMachine.emitPending = false;
                token = stateMachine.emitted;
            }
            // currentToken is set before processing, so the end check at the top of the loop sees
            // the token that was just handled.
            parser.currentToken = token;
            parser.process(token);
            // Token objects are reused between passes, so each one is reset after it is processed.
            token.reset();
        }
    }

    /**
     * At least two entries are needed. Each element is turned into a string, with "" for a missing
     * element, and q then keeps only the entries that parse as colors.
     */
    public static int[] o(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() < 2) {
            return null;
        }
        String[] strings = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            strings[i] = jsonArray.optString(i, "");
        }
        return q(strings);
    }

    // Parses "#rrggbb" or "rrggbb" as an opaque color, else returns def.
    public static int p(int def, String s) {
        // Whitespace is trimmed only after the emptiness check, so "   " gets through it and then
        // returns def through the length test.
        if (s == null || s.isEmpty()) {
            return def;
        }
        String hex = s.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        // Exactly six hex digits are accepted; three- or eight-digit forms return def. OR-ing in
        // 0xFF000000 makes the color opaque, so "#ff8000" becomes 0xFFFF8000.
        if (hex.length() == 6) {
            try {
                return Integer.parseInt(hex, 16) | -16777216;
            } catch (NumberFormatException e) {
                return def;
            }
        } else {
            return def;
        }
    }

    // Returns the valid colors, or null when fewer than two are found.
    public static int[] q(String[] strings) {
        if (strings == null || strings.length < 2) {
            return null;
        }
        // p gets 0 as its default. A parsed color always has its alpha bits set and is never 0, so
        // 0 marks a rejected entry.
        int[] result = new int[strings.length];
        int count = 0;
        for (String s : strings) {
            int color = p(0, s);
            if (color != 0) {
                result[count] = color;
                count++;
            }
        }
        // Rejected entries are dropped, not left as gaps. Example: {"#ff0000", "bad", "00ff00"}
        // gives two colors, while {"#ff0000", "bad"} keeps only one and so returns null.
        if (count < 2) {
            return null;
        }
        return Arrays.copyOf(result, count);
    }

    // Parses a comma separated danmaku attribute line; style 7 reads its text and position from a JSON array.
    public static DanmakuItem r(String line, String content) {
        int danmakuType;
        String fontFamily;
        // The fields used are: 0 the time in seconds, 1 the style code, 2 the font size and 3 the
        // color. When present, 5 is the outline style, 6 the font family and 8 a list of extra
        // colors separated by colons.
        String[] fields = line.split(",");
        int[] extraColors = null;
        if (fields.length < 4) {
            return null;
        }
        // A malformed number in any of the first four fields makes the whole line return null
        // through the outer catch.
        try {
            float timeSeconds = Float.parseFloat(fields[0]);
            int styleCode = Integer.parseInt(fields[1]);
            int fontSize = Integer.parseInt(fields[2]);
            // Seconds become milliseconds by truncation; for example, 12.3456 s gives 12345 ms.
            long timeMs = (long) (timeSeconds * 1000.0f);
            long colorValue = Long.parseLong(fields[3]);
            // Only the low 24 bits of the color are kept and full alpha is forced, so 16777215
            // becomes opaque white and any alpha in the input is dropped.
            int color = (int) (16777215 & colorValue) | -16777216;
            // Sizes up to 18 give 12 and sizes from 36 give 18; for example, 16 gives 12 and 40
            // gives 18.
            float fontScale = fontSize <= 18 ? 12.0f : fontSize >= 36 ? 18.0f : 0.0f;
            // Style 7 takes everything else from the JSON content: x at index 0, y at 1, the
            // duration in seconds at 3 and the text at 4. An array of five or fewer elements, an
            // empty text or invalid JSON gives null.
            if (styleCode == 7) {
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    if (jsonArray.length() > 4) {
                        String text = jsonArray.optString(4, "");
                        if (!text.isEmpty()) {
                            double srcX = jsonArray.optDouble(0, 336.0d);
                            // Coordinates within 0..1 are used as they are; any other value is
                            // divided by 672 for x or 438 for y. The defaults 336 and 219 fall
                            // outside that range and so become 0.5.
                            float x = (float) ((srcX < 0.0d || srcX > 1.0d) ? srcX / 672.0d : srcX);
                            double srcY = jsonArray.optDouble(1, 219.0d);
                            float y = (float) ((srcY < 0.0d || srcY > 1.0d) ? srcY / 438.0d : srcY);
                            // A missing or non-positive duration passes 0; otherwise seconds
                            // become milliseconds, so 4.5 gives 4500.
                            double duration = jsonArray.optDouble(3, 0.0d);
                            return new DanmakuItem(text, timeMs, x, y, color, fontScale, duration > 0.0d ? (long) (duration * 1000.0d) : 0);
                        }
                    }
                } catch (JSONException e) {
                    return null;
                }
                return null;
            }
            // Codes 1 to 3 share type 1, codes 4 to 6 keep their own value, and any other code
            // returns null.
            switch (styleCode) {
                case 1:
                case 2:
                case 3:
                    danmakuType = 1;
                    break;
                case 4:
                    danmakuType = 4;
                    break;
                case 5:
                    danmakuType = 5;
                    break;
                case 6:
                    danmakuType = 6;
                    break;
                default:
                    danmakuType = -1;
                    break;
            }
            if (danmakuType < 0) {
                return null;
            }
            int outlineStyle = 0;
            // Optional fields are read only when present. An outline style that is unparseable or
            // not 1 or 2 falls back to 0 instead of rejecting the line.
            if (fields.length >= 6) {
                try {
                    int ols = Integer.parseInt(fields[5]);
                    if (ols == 1 || ols == 2) {
                        outlineStyle = ols;
                    }
                } catch (NumberFormatException e) {
                }
            }
            if (fields.length >= 7) {
                fontFamily = fields[6];
            } else {
                fontFamily = "";
            }
            if (fields.length >= 8) {
                try {
                    Long.parseLong(fields[7]);
                } catch (NumberFormatException e) {
                }
            }
            // The extra colors go through q, so fewer than two valid ones leave extraColors null.
            if (fields.length >= 9 && !fields[8].isEmpty()) {
                extraColors = q(fields[8].split(":"));
            }
            return new DanmakuItem(content, timeMs, danmakuType, color, fontScale, outlineStyle, fontFamily, extraColors);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Shader files of an Anime4K preset, in the order they are applied.
    public static ArrayList<File> s(int preset) throws IOException {
        // Preset 1 uses one shader, preset 2 uses two, and any other value uses three; c calls
        // this only for positive presets. Each file is copied by g as it is added, so a missing
        // asset throws IOException before any list is returned.
        ArrayList<File> list = new ArrayList<>();
        if (preset == 1) {
            list.add(g("Anime4K_Upscale_Original_x2.glsl"));
        } else if (preset == 2) {
            list.add(g("Anime4K_Restore_CNN_S.glsl"));
            list.add(g("Anime4K_Upscale_CNN_x2_S.glsl"));
        } else {
            list.add(g("Anime4K_Restore_CNN_M.glsl"));
            list.add(g("Anime4K_Upscale_CNN_x2_S.glsl"));
            list.add(g("Anime4K_Restore_CNN_S.glsl"));
        }
        return list;
    }

    // Reads up to the first 512 bytes as UTF-8, skipping a byte order mark.
    public static String t(BufferedInputStream input) throws IOException {
        // read may return fewer bytes than asked, so the loop keeps filling until 512 bytes are
        // read or the stream ends. The bytes are consumed from input, and nothing here resets the
        // stream.
        byte[] b = new byte[512];
        int n = 0;
        while (n < 512) {
            int len = input.read(b, n, 512 - n);
            if (len == -1) {
                break;
            }
            n += len;
        }
        int start = 0;
        // Only a complete three-byte UTF-8 byte order mark is skipped. A character cut at the
        // 512-byte limit decodes to the replacement character.
        if (n >= 3 && (b[0] & 255) == 239 && (b[1] & 255) == 187 && (b[2] & 255) == 191) {
            start = 3;
        }
        return new String(b, start, n - start, StandardCharsets.UTF_8);
    }

    // Removes the CMCD query parameter, keeping all others.
    public static Uri u(Uri uri) {
        // A URI that is not hierarchical, or one without the parameter, is returned as the same
        // instance, unchanged.
        if (!uri.isHierarchical() || uri.getQueryParameter("CMCD") == null) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        // The query is rebuilt from scratch. Every other key is re-added with all its values, in
        // order of first appearance, so ?a=1&CMCD=x&a=2 becomes ?a=1&a=2. Values are decoded when
        // read and encoded again when appended.
        builder.clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals("CMCD")) {
                for (String value : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, value);
                }
            }
        }
        return builder.build();
    }

    // Below API 30 the layout-stable/hide-navigation/fullscreen flags (0x700) stand in for the decor fitting.
    public static void v(Window window, boolean decorFitsSystemWindows) {
        // API 35 and API 30 each get their own path in DecorFitsCompat. Only releases below API 30
        // edit the legacy visibility flags directly.
        if (Build.VERSION.SDK_INT >= 35) {
            DecorFitsCompat.applyApi35(window, decorFitsSystemWindows);
        } else if (Build.VERSION.SDK_INT >= 30) {
            DecorFitsCompat.applyApi30(window, decorFitsSystemWindows);
        } else {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // -1793 is the bitwise complement of 1792. Fitting clears exactly those three flags
            // and not fitting sets them, while every other visibility flag keeps its value.
            decorView.setSystemUiVisibility(decorFitsSystemWindows ? flags & -1793 : flags | 1792);
        }
    }

    public static void w(View view, CharSequence text) {
        // From API 26 the platform tooltip is set directly, and none of the handler logic below
        // runs.
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipApi26.setTooltipText(view, text);
            return;
        }
        // A pending handler anchored to this view is cleared first, whether the new text is empty
        // or not.
        TooltipHandler oldHelper = TooltipHandler.pending;
        if (oldHelper != null && oldHelper.anchor == view) {
            TooltipHandler.setPending(null);
        }
        // Null or empty text removes the tooltip: a handler showing for this view is hidden, and
        // the long-click and hover listeners are removed along with long-clickability.
        if (TextUtils.isEmpty(text)) {
            TooltipHandler shown = TooltipHandler.active;
            if (shown != null && shown.anchor == view) {
                shown.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        // Non-empty text creates a new handler anchored to the view; the instance is not stored
        // here.
        new TooltipHandler(view, text);
    }

    public static void y(ViewGroup viewGroup, boolean suppress) {
        // From API 29 suppressLayout is called directly. Below that it is tried only while a is
        // true, and the first NoSuchMethodError sets a to false, so every later call below API 29
        // does nothing.
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupSuppressor.suppressLayout(viewGroup, suppress);
        } else if (a) {
            try {
                ViewGroupSuppressor.suppressLayout(viewGroup, suppress);
            } catch (NoSuchMethodError e) {
                a = false;
            }
        }
    }

    /**
     * The values are unboxed into a primitive array of the same length and order. A null element
     * would throw NullPointerException, but m never adds one.
     */
    public static long[] z(ArrayList<Long> list) {
        long[] arr = new long[list.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = list.get(i).longValue();
        }
        return arr;
    }
}
