package com.solreza.app.ui.activity;

import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.solreza.app.App;
import com.solreza.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import activityresult.ActivityResult;
import activityresult.ResultLauncher;
import app.callback3.ThemeCenterClickListener;
import app.callback3.ThemeModeListener;
import app.discovery.DisplayUtils;
import app.events.ConfigEvent;
import app.events.ConfigType;
import app.events.HistoryEvent;
import app.prefs.Prefs;
import result.ResultContract;

/**
 * The theme centre of the profile tab: the theme pack (whose icons the home tabs show), light or
 * dark mode, the wallpaper (eight preset colours or a picked image) and the theme colour.
 */
public class ThemeCenterActivity extends FragmentActivity {

    /** The theme packs' names, in the order of HomeActivity's icon rows (pref theme_pack). */
    public static final String[] LABELS = {"樱花", "奶茶", "星光", "月兔", "薄荷", "蓝粉"};
    /** The colours of the eight preset wallpapers, stored as wall_color when one is chosen. */
    public static final int[] WALL_COLORS = app.media.session.WallpaperView.themeColors;
    /** The theme colours by the index stored as theme_color; index 0 follows the wallpaper. */
    public static final int[] THEME_COLORS = {0, 0xFFFF6F91, 0xFFB08968, 0xFF5C6BC0, 0xFF9575CD,
            0xFF26A69A, 0xFF42A5F5, 0xFFEF5350};
    /** The wall slot that opens the image picker instead of a preset colour. */
    public static final int WALL_PICK = 8;

    /** The views of this screen. */
    public static final class Binding {
        public final View root;
        public final GridLayout presetGrid;
        public final MaterialButtonToggleGroup modeGroup;
        public final GridLayout wallGrid;
        public final GridLayout colorGrid;

        public Binding(View root) {
            this.root = root;
            this.presetGrid = root.findViewById(R.id.presetGrid);
            this.modeGroup = root.findViewById(R.id.modeGroup);
            this.wallGrid = root.findViewById(R.id.wallGrid);
            this.colorGrid = root.findViewById(R.id.colorGrid);
        }
    }

    /** Starts the system picker for a wallpaper image of the given MIME type. */
    public final class ImagePicker {
        public void a(String mimeType) {
            pickerLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(mimeType));
        }
    }

    public Binding binding;
    public final ImagePicker imagePicker = new ImagePicker();
    /** Hands the picked image to {@link #applyPickedWallpaper}. */
    public final ResultLauncher pickerLauncher = registerForActivityResult(new ResultContract(4), result -> {
        ActivityResult picked = (ActivityResult) result;
        if (picked.resultCode == RESULT_OK && picked.data != null && picked.data.getData() != null) {
            applyPickedWallpaper(picked.data.getData());
        }
    });

    /**
     * Applies the saved light/dark mode (theme_mode 0 follows the system, 1 light, 2 dark) to the
     * app; screens created afterwards (and recreated ones) use it.
     */
    public static void refreshTheme() {
        int mode = Math.max(0, Math.min(2, Prefs.getInt(0, "theme_mode")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // UiModeManager's MODE_NIGHT_AUTO, _NO and _YES are 0, 1 and 2, as theme_mode.
            App.instance.getSystemService(UiModeManager.class).setApplicationNightMode(mode);
            return;
        }
        Resources resources = App.instance.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        int night = mode == 1 ? Configuration.UI_MODE_NIGHT_NO : mode == 2 ? Configuration.UI_MODE_NIGHT_YES
                : Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new Binding(getLayoutInflater().inflate(R.layout.activity_theme_center, null, false));
        setContentView(binding.root);
        buildPresetGrid();
        int mode = Prefs.getInt(0, "theme_mode");
        binding.modeGroup.m(mode == 1 ? R.id.modeLight : mode == 2 ? R.id.modeDark : R.id.modeSystem, true);
        binding.modeGroup.addOnButtonCheckedListener(new ThemeModeListener());
        buildWallGrid();
        buildColorGrid();
    }

    /** Chooses the theme pack at index, so the home tabs take its icons. */
    public final void selectPreset(int index) {
        Prefs.putInt(Math.floorMod(index, LABELS.length), "theme_pack");
        HistoryEvent.dispatch();
        binding.presetGrid.removeAllViews();
        buildPresetGrid();
    }

    /** One cell per theme pack; the current one is marked. */
    public final void buildPresetGrid() {
        int current = Math.floorMod(Prefs.getInt(4, "theme_pack"), LABELS.length);
        for (int i = 0; i < LABELS.length; i++) {
            View cell = cell(LABELS[i], Color.TRANSPARENT, i == current);
            cell.setOnClickListener(new ThemeCenterClickListener(this, i, 0));
            binding.presetGrid.addView(cell);
        }
    }

    /** The eight preset wallpaper colours and the image slot. */
    public final void buildWallGrid() {
        int current = Prefs.getInt(0, "wall_color");
        for (int i = 0; i <= WALL_PICK; i++) {
            boolean pick = i == WALL_PICK;
            View cell = cell(pick ? getString(R.string.theme_wall_pick) : "", pick ? Color.TRANSPARENT : WALL_COLORS[i],
                    !pick && WALL_COLORS[i] == current && Prefs.getInt(3, "theme_background") != 8);
            cell.setOnClickListener(new ThemeCenterClickListener(this, i, 1));
            binding.wallGrid.addView(cell);
        }
    }

    /** One swatch per theme colour; the chosen index is marked. */
    public final void buildColorGrid() {
        int current = Prefs.getInt(0, "theme_color");
        for (int i = 0; i < THEME_COLORS.length; i++) {
            View cell = cell(i == 0 ? getString(R.string.theme_color_follow) : "", THEME_COLORS[i], i == current);
            cell.setOnClickListener(new ThemeCenterClickListener(this, i, 2));
            binding.colorGrid.addView(cell);
        }
    }

    /**
     * Copies the picked image into the wallpaper cache that the wallpaper view loads (theme
     * background 8, and the wall colour's source); a GIF also becomes the GIF wallpaper (wall_type
     * 1, wallpaper file 0). Then tells the screens and reapplies.
     */
    public final void applyPickedWallpaper(Uri uri) {
        File target = com.bumptech.glide.k_2.t("wallpaper_cache");
        boolean gif;
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int read = in.read(buffer);
            gif = read >= 3 && buffer[0] == 'G' && buffer[1] == 'I' && buffer[2] == 'F';
            for (; read != -1; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            if (gif) {
                java.nio.file.Files.copy(target.toPath(), app.discovery.StorageUtils.getWallpaperFile(0).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            app.callbacks.ComponentHolder.showToast(e.getMessage());
            return;
        }
        Prefs.put(0, "wall");
        Prefs.put(gif ? 1 : 0, "wall_type");
        Prefs.putInt(8, "theme_background");
        refreshTheme();
        de.e_2.b().e(new ConfigEvent(ConfigType.WALL));
        HistoryEvent.dispatch();
        recreate();
    }

    /** A square cell with a label over a colour, outlined when selected. */
    private View cell(String label, int color, boolean selected) {
        TextView cell = new TextView(this);
        int size = DisplayUtils.dpToPx(72);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        int margin = DisplayUtils.dpToPx(4);
        params.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(params);
        cell.setGravity(Gravity.CENTER);
        cell.setText(label);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DisplayUtils.dpToPx(8));
        background.setColor(color);
        background.setStroke(DisplayUtils.dpToPx(selected ? 3 : 1), selected ? 0xFFFF6F91 : 0x33000000);
        cell.setBackground(background);
        cell.setSelected(selected);
        return cell;
    }
}
