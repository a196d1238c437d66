/*
 * Binds one slider row: a LinearLayoutCompat root with a Slider plus title and value text, the
 * unit the other bindings nest. bind passes each of three resource ids with the root to f_2.i, in
 * order, and casts the result. On the first null result it logs that id's resource name and
 * returns null; otherwise it returns the new binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.f_2;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;

import androidx.viewbinding.ViewBinding;
import logging.Logger;

public final class SliderRowBinding implements ViewBinding {
   @NonNull
   public final LinearLayoutCompat rootView;
   @NonNull
   public final Slider slider;
   @NonNull
   public final MaterialTextView title;
   @NonNull
   public final MaterialTextView value;
   public SliderRowBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final Slider slider, @NonNull final MaterialTextView title,
      @NonNull final MaterialTextView value) {
    this.rootView = rootView;
    this.slider = slider;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @Nullable
  public static SliderRowBinding bind(@NonNull final View rootView) {
    int id;
    // The labelled block lets any null result jump straight to the logging below; only the success
    // path returns from inside it.
    missingId: {
      final LinearLayoutCompat rootView2 = (LinearLayoutCompat) rootView;
      id = R.id.slider;
      final Slider slider = (Slider) f_2.i(rootView, R.id.slider);
      if (slider == null) {
        break missingId;
      }

      id = R.id.title;
      final MaterialTextView title = (MaterialTextView) f_2.i(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      final MaterialTextView value = (MaterialTextView) f_2.i(rootView, R.id.value);
      if (value == null) {
        break missingId;
      }

      return new SliderRowBinding(rootView2, slider, title, value);
    }
    // id always holds the id being tried when a break happens. Example: slider and title resolve
    // but value is null, so id is R.id.value and its resource name is logged.
    final String missingId = rootView.getResources().getResourceName(id);
    Logger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
