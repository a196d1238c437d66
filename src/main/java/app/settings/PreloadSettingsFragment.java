/*
 * Shows and edits the player's preload settings: the on/off switch, next-episode preloading,
 * thread count, cache size and time. refreshValues reads every value from PlayerSettings or Prefs
 * into the labels and then runs refreshVisibility. PreloadClickListener toggles a flag or opens a
 * dialog for each row. applyPreloadValue clamps, stores and displays one numeric value.
 */
package app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;

import androidx.viewbinding.ViewBinding;
import app.discovery.StorageUtils;
import app.lifecycle.BaseFragment;
import logging.Logger;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.ui.binding.MainLayoutBinding;

public class PreloadSettingsFragment extends BaseFragment {
  public MainLayoutBinding binding;

  @Override
  public void onHiddenChanged(boolean hidden) {
    // The labels are re-read from preferences whenever the fragment is shown again.
    if (!hidden) {
      refreshValues();
    }
  }

  @Override
  public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
    // The id variable keeps the last id tried. The first of the ten children found missing is
    // logged by resource name, and null is returned.
    View view = inflater.inflate(R.layout.fragment_setting_preload,
        container, false);
    int id;
    id = R.id.preload;
    LinearLayoutCompat preload = (LinearLayoutCompat) com.bumptech.glide.f_2.i(view, id);
    if (preload != null) {
      id = R.id.preloadNext;
      LinearLayoutCompat preloadNext = (LinearLayoutCompat) com.bumptech.glide.f_2.i(view, id);
      if (preloadNext != null) {
        id = R.id.preloadNextText;
        MaterialTextView preloadNextText = (MaterialTextView) com.bumptech.glide.f_2.i(view, id);
        if (preloadNextText != null) {
          id = R.id.preloadSize;
          LinearLayoutCompat preloadSize = (LinearLayoutCompat) com.bumptech.glide.f_2.i(view, id);
          if (preloadSize != null) {
            id = R.id.preloadSizeText;
            MaterialTextView preloadSizeText = (MaterialTextView) com.bumptech.glide.f_2.i(view, id);
            if (preloadSizeText != null) {
              id = R.id.preloadText;
              MaterialTextView preloadText = (MaterialTextView) com.bumptech.glide.f_2.i(view, id);
              if (preloadText != null) {
                id = R.id.preloadThread;
                LinearLayoutCompat preloadThread = (LinearLayoutCompat) com.bumptech.glide.f_2.i(view, id);
                if (preloadThread != null) {
                  id = R.id.preloadThreadText;
                  MaterialTextView preloadThreadText = (MaterialTextView) com.bumptech.glide.f_2.i(view, id);
                  if (preloadThreadText != null) {
                    id = R.id.preloadTime;
                    LinearLayoutCompat preloadTime = (LinearLayoutCompat) com.bumptech.glide.f_2.i(view, id);
                    if (preloadTime != null) {
                      id = R.id.preloadTimeText;
                      MaterialTextView preloadTimeText = (MaterialTextView) com.bumptech.glide.f_2.i(view, id);
                      if (preloadTimeText != null) {
                        binding = new MainLayoutBinding((LinearLayoutCompat) view,
                            preload, preloadNext, preloadNextText, preloadSize, preloadSizeText,
                            preloadText, preloadThread, preloadThreadText,
                            preloadTime, preloadTimeText);
                        return binding;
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
    String resName = view.getResources().getResourceName(id);
    Logger.error("Missing required view with ID: ".concat(resName));
    return null;
  }

  /**
   * The rows get click kinds 0 to 4 in order; PreloadClickListener maps 0 and 1 to toggles and
   * maps 2, 3 and 4 to dialog types 1, 2 and 0.
   */
  @Override
  public void bindListeners() {
    ((LinearLayoutCompat) binding.layoutToolbaricon).setOnClickListener(new PreloadClickListener(this, 0));
    ((LinearLayoutCompat) binding.toolbarBack).setOnClickListener(new PreloadClickListener(this, 1));
    ((LinearLayoutCompat) binding.mainContainer).setOnClickListener(new PreloadClickListener(this, 2));
    ((LinearLayoutCompat) binding.gifts).setOnClickListener(new PreloadClickListener(this, 3));
    ((LinearLayoutCompat) binding.sheetActionGrid).setOnClickListener(new PreloadClickListener(this, 4));
  }

  @Override
  public void setupViews() {
    refreshValues();
  }

  public final void refreshValues() {
    ((MaterialTextView) binding.primaryText)
        .setText(PlayerSettings.getOnOffText(PlayerSettings.isPreloadEnabled()));
    ((MaterialTextView) binding.textBadge)
        .setText(PlayerSettings.getOnOffText(Prefs.getBoolean("preload_next_episode", false)));
    Context ctx = requireContext();
    int threads = PlayerSettings.getPreloadThreads();
    // Thread count and time are formatted through string resources, with the number as the only
    // argument.
    Object[] threadArgs = { threads };
    ((MaterialTextView) binding.profite).setText(
        ctx.getString(R.string.player_preload_threads_value, threadArgs));
    // The size preference is in megabytes and is turned into bytes with long arithmetic: the 4096
    // MB maximum is 4,294,967,296 bytes, which is past the int range.
    long sizeBytes = (long) PlayerSettings.getPreloadSize() * 1024 * 1024;
    ((MaterialTextView) binding.textPlaceholder).setText(StorageUtils.formatSize(sizeBytes));
    int time = PlayerSettings.getPreloadTime();
    Object[] timeArgs = { time };
    ((MaterialTextView) binding.toolbarLabelBtn).setText(ctx.getString(
        R.string.player_preload_time_value, timeArgs));
    refreshVisibility();
  }

  /**
   * Type 0 stores threads clamped to 1–10, type 1 stores size in MB clamped to 128–4096, and type
   * 2 stores time clamped to 20–120; any other type does nothing. Example: a value of 0 for
   * threads stores 1, and a value of 5000 for size stores 4096.
   */
  public final void applyPreloadValue(int type, int value) {
    if (type == 0) {
      int val = Math.min(10, Math.max(value, 1));
      Prefs.put((int) val, "preload_threads");
      // The label shows the value read back from PlayerSettings rather than the clamped local.
      int v = PlayerSettings.getPreloadThreads();
      Object[] args = { v };
      Context ctx = requireContext();
      ((MaterialTextView) binding.profite).setText(
          ctx.getString(R.string.player_preload_threads_value, args));
      return;
    }
    if (type == 1) {
      int val = Math.min(4096, Math.max(value, 128));
      Prefs.put((int) val, "preload_size");
      long bytes = (long) PlayerSettings.getPreloadSize() * 1024 * 1024;
      ((MaterialTextView) binding.textPlaceholder).setText(StorageUtils.formatSize(bytes));
    } else if (type == 2) {
      int val = Math.min(120, Math.max(value, 20));
      Prefs.put((int) val, "preload_time");
      int time = PlayerSettings.getPreloadTime();
      Object[] args = { time };
      Context ctx = requireContext();
      ((MaterialTextView) binding.toolbarLabelBtn).setText(
          ctx.getString(R.string.player_preload_time_value, args));
    }
  }

  /**
   * Visibility 0 means shown and 8 means gone. The preload time row needs only preload on, and the
   * other three rows also need engine 0.
   */
  public final void refreshVisibility() {
    boolean defaultEngine;
    // The main switch row is never hidden here; each call sets the other four rows from the
    // current preference and engine.
    defaultEngine = PlayerSettings.getPlayerEngine() == 0;
    boolean enabled = PlayerSettings.isPreloadEnabled();
    int v;
    ((LinearLayoutCompat) binding.gifts).setVisibility(enabled ? 0 : 8);
    v = (!enabled || !defaultEngine) ? 8 : 0;
    ((LinearLayoutCompat) binding.toolbarBack).setVisibility(v);
    v = (!enabled || !defaultEngine) ? 8 : 0;
    ((LinearLayoutCompat) binding.mainContainer).setVisibility(v);
    v = (!enabled || !defaultEngine) ? 8 : 0;
    ((LinearLayoutCompat) binding.sheetActionGrid).setVisibility(v);
  }
}
