/*
 * One class covers many unrelated roles, chosen by viewType; payload holds an object specific to
 * each role, and each method casts it to the type it expects. Those types include a view root, a
 * RendererHolder for surface and size callbacks, a HashSet of ElementIds, a separator String,
 * Resources and a k0_2 for result delivery. A method called on an instance whose payload has
 * another type fails at the cast with ClassCastException. The two surface callbacks first call
 * ensureReady and then work on the SurfaceState reached through the RendererHolder.
 */
package app.ui.binding;

import android.app.Notification;
import android.content.res.Resources;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.mpvplayer.nativebridge.MpvClient;

import com.solreza.app.R;

import element.ElementId;

import geometry.SurfaceSize;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import logging.Logger;

import playback.PlayerHolder;

import app.mpv.MpvPlayer;

import render.RendererHolder;

import app.mpv.tracks.FlagPair;

import subtitles.SubtitleList;

import app.layout.LayoutMetrics;
import surface.PlayerCallbacks;
import app.video.SurfaceState;

import text.TextViewHelper;

import timing.TimingConfig;

import fragment.PendingRequest;
import z0.k0_2;

@SuppressWarnings({"unchecked", "rawtypes"})
public class MixedBinding extends Object implements androidx.viewbinding.ViewBinding, r7.a_2, PlayerCallbacks, d.b_2 {

  // Variant-specific value; its type depends on viewType.
  public Object payload;
  // Fixed at construction; of the methods here, only getRoot reads it.
  public final int viewType;

  // Chooses a fresh payload by type code: 7 gets null, 18 a SubtitleList, 20 an empty HashSet for
  // addAllToSet, 23 a TimingConfig, 24 a SparseArray and any other code an empty HashMap.
  public MixedBinding(final int viewType) {
    this.viewType = viewType;

    switch (viewType) {
      case 7:
        this.payload = null;
        break;
      case 18:
        this.payload = SubtitleList.create();
        break;
      case 20:
        this.payload = new HashSet<>();
        break;

      case 23:
        this.payload = new TimingConfig(5, 1.0F, false, 2);
        break;
      case 24:
        this.payload = new SparseArray();
        break;

      default:
        this.payload = new HashMap<>();
    }
  }

  // Checks the icon, iconBg, subtitle and title children in turn through f_2.i; a null result for
  // any of them stops the checks.
  public static MixedBinding bind(final View view) {
    // id is reassigned before each check, so on failure it holds the child that failed, and the
    // log names that resource.
    int id = R.id.icon;
    if ((ImageView) com.bumptech.glide.f_2.i(view, R.id.icon) != null) {
      id = R.id.iconBg;
      if ((FrameLayout) com.bumptech.glide.f_2.i(view, R.id.iconBg) != null) {
        id = R.id.subtitle;
        if ((TextView) com.bumptech.glide.f_2.i(view, R.id.subtitle) != null) {
          id = R.id.title;
          if ((TextView) com.bumptech.glide.f_2.i(view, R.id.title) != null) {
            // The view becomes payload with viewType 1, which getRoot casts back to LinearLayout,
            // so the view must be a LinearLayout.
            return new MixedBinding((LinearLayout) view, 1);
          }
        }
      }
    }

    // When a child is missing, the error is logged and the caller gets null.
    Logger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;

  }

  // Packs eight values into 4-bit fields of one int, lowest field first: farLeft bits 0-3, left
  // 4-7, collapsed 8-11, expanded 12-15, back 16-19, seam 20-23, front 24-27, right 28-31. For
  // example, packFlags(1,2,3,4,5,6,7,8) gives 0x87654321, which is negative as an int because
  // right sets bit 31. A value above 15 spills into the next field.
  public static int packFlags(int farLeft, int left, int collapsed, int expanded, int back, int seam, int front, int right) {
    return farLeft | (left << 4) | ((collapsed | (expanded << 4)) << 8) | ((front | (right << 4)) << 8 | (back | (seam << 4))) << 16;
  }

  // A null element throws NullPointerException from requireNonNull; a CharSequence passes through
  // unchanged and anything else becomes its toString.
  public static CharSequence toCharSequence(final Object element) {

    Objects.requireNonNull(element);
    if (element instanceof CharSequence) {
      return (CharSequence) element;
    }
    return element.toString();
  }

  // Stores a changed size in the shared SurfaceState, forwards it to the client as the
  // android-surface-size property when possible, and then has the MpvPlayer publish its state.
  @Override
  public void onSizeChanged(final SurfaceSize size) {
    ((RendererHolder) this.payload).ensureReady();

    final SurfaceState state = (SurfaceState) ((RendererHolder) this.payload).state;
    // An equal size returns here, so neither the property nor publishState is touched when nothing
    // changed.
    if (state.surfaceSize.equals(size)) {
      return;
    }
    state.surfaceSize = size;

    // The property is sent only while the player is ready and both size fields are above zero;
    // otherwise the size only sits in state, where setSurface resends it after a successful
    // attach.
    if (state.player.isReady() && state.surfaceSize.a > 0 && state.surfaceSize.b > 0) {
      state.client.setPropertyString("android-surface-size", state.surfaceSize.toString());
    }
    ((MpvPlayer) ((PlayerHolder) ((RendererHolder) payload).playerHolder).player).publishState();
  }

  // Attaches, swaps or clears the output surface held in SurfaceState, and returns whether the
  // change was carried out.
  @Override
  public boolean setSurface(final Surface surface) {
    boolean ok;

    ((RendererHolder) this.payload).ensureReady();

    final SurfaceState state = ((SurfaceState) ((RendererHolder) this.payload).state);
    final MpvClient client = state.client;
    final PlayerHolder player = state.player;
    // An invalid surface counts as null, so passing a released surface acts as a clear.
    Surface validSurface = (surface != null && surface.isValid()) ? surface : null;

    final Surface oldSurface = state.surface;
    // This keeps the default pair when the surface is unchanged or a client call fails, and its
    // first value then decides the return.
    FlagPair surfaceFlags = SurfaceState.defaultFlags;

    perform:
    {
      if (oldSurface != validSurface) {
        // replace means one surface is swapped for another, clear means a surface goes to none,
        // and both false means a first attach from none.
        boolean replace = (oldSurface != null) && (validSurface != null);
        boolean clear = (oldSurface != null) && (validSurface == null);

        // Detaching is tried only while the player is ready; if it fails, state.surface keeps the
        // old surface.
        if (clear && player.isReady()) {
          ok = client.detachSurface();
          if (!ok) {
            break perform;
          }
        }

        if (!(validSurface == null)) {
          if (player.isReady()) {
            // A first attach uses attachSurface and a swap uses replaceSurface; on success the
            // stored size is sent again and force-window is set to yes.
            ok = !replace ? client.attachSurface(validSurface) : client.replaceSurface(validSurface);

            if (ok && player.isReady() && state.surfaceSize.a > 0 && state.surfaceSize.b > 0) {
              state.client.setPropertyString("android-surface-size", state.surfaceSize.toString());
            }

            if (ok) {
              client.setPropertyString("force-window", "yes");
            }
          } else {
            // With the player not ready, the surface is only recorded in state and nothing is
            // attached to the client here.
            ok = true;
          }

          if (!ok) {
            break perform;
          }
        }

        state.surface = validSurface;
        // Example: old null and new valid with a successful attach gives (true, false); old valid
        // and new null gives (true, true).
        surfaceFlags = new FlagPair(true, replace || clear);
      }
    }

    if (!surfaceFlags.first) {
      return false;
    }
    // Only a replace or a clear flags the MpvPlayer's renderState; a first attach leaves it
    // untouched.
    if (surfaceFlags.second) {
      final LayoutMetrics layout = ((MpvPlayer) ((PlayerHolder) ((RendererHolder) payload).playerHolder).player).renderState;
      layout.sizeValid = false;
      layout.layoutDirty = true;
    }
    return true;
  }

  // Runs the task through the MpvPlayer's runOnHandler, whereas runOnPlayerThread posts it to the
  // PlayerHolder instead.
  @Override
  public void postToPlayer(final Runnable runnable) {
    ((MpvPlayer) ((PlayerHolder) ((RendererHolder) this.payload).playerHolder).player).runOnHandler(runnable);
  }

  // Reads payload as Resources; a null first argument returns null, and otherwise a new m7.d_2 is
  // built from the resources and that argument.
  @Override
  public f7.y_2 d(final f7.y_2 tDeferredRecycleResource, final d7.h_2 centerCrop) {
    final Resources resources = (Resources) this.payload;
    return tDeferredRecycleResource == null ? null : new m7.d_2(resources, tDeferredRecycleResource);
  }

  // Needs a HashSet payload, as the viewType 20 constructor creates; each entry must be an
  // Integer, and a null entry throws NullPointerException on unboxing.
  public void addAllToSet(final List list) {
    for (int i = 0; i < list.size(); i++) {
      ElementId element = new ElementId(((Integer) list.get(i)).intValue());
      ((HashSet) this.payload).add(element);
    }
  }

  // Hands the task to the PlayerHolder's post, unlike postToPlayer, which goes through the
  // MpvPlayer.
  @Override
  public void runOnPlayerThread(final Runnable runnable) {
    ((PlayerHolder) ((RendererHolder) this.payload).playerHolder).post(runnable);
  }

  // pollLast on payload's D supplies the request. If there is none, or c finds nothing for its
  // fragmentId, a warning is logged and the result is dropped; otherwise requestCode, resultCode
  // and data are passed to H on the object found.
  @Override
  public void g(final Object result) {
    final activityresult.ActivityResult activityResult = (activityresult.ActivityResult) result;
    final k0_2 fragmentManager = (k0_2) this.payload;
    final PendingRequest launchedFragment = fragmentManager.D.pollLast();
    if (launchedFragment == null) {
      Log.w("FragmentManager", "No Activities were started for result for " + this);
      return;
    }
    String who = launchedFragment.fragmentId;
    int requestCode = launchedFragment.requestCode;
    final z0.u_2 fragment = fragmentManager.c.d(who);
    if (fragment == null) {
      Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
      return;
    } else {
      fragment.H(requestCode, activityResult.resultCode, activityResult.data);
      return;
    }
  }

  // viewType 0 casts payload to FrameLayout; every other code casts it to LinearLayout, which is
  // the form bind produces.
  @Override
  public View getRoot() {
    switch (this.viewType) {
      case 0:
        return (FrameLayout) this.payload;
      default:
        return (LinearLayout) this.payload;
    }

  }

  // Writes the first element, then payload as the separator before each later one. With payload ",
  // " and items a, b and c, the buffer receives "a, b, c"; an empty iterator adds nothing.
  public void appendJoined(final StringBuilder buffer, final Iterator iterator) {

    try {
      if (iterator.hasNext()) {
        ((Appendable) buffer).append(toCharSequence(iterator.next()));
        while (iterator.hasNext()) {
          ((Appendable) buffer).append((CharSequence) ((String) this.payload));
          ((Appendable) buffer).append(toCharSequence(iterator.next()));
        }
      }
    } catch (IOException e) {
      // StringBuilder's append never throws IOException, so this catch exists only to satisfy the
      // Appendable signature.
      throw new AssertionError((Object) e);
    }
  }

  // Joins the parts using payload as the separator; an empty list gives an empty string.
  public String joinToString(final List parts) {
    final Iterator iterator = parts.iterator();
    final StringBuilder stringBuilder = new StringBuilder();
    this.appendJoined(stringBuilder, iterator);
    return stringBuilder.toString();
  }

  // Stores payload as given for any viewType; bind uses this constructor with a LinearLayout and
  // code 1.
  public MixedBinding(final Object payload, final int viewType) {
    this.viewType = viewType;
    this.payload = payload;
  }

  // Only viewType is set here, so payload keeps Java's default of null.
  public MixedBinding(final int viewType, final boolean b) {
    this.viewType = viewType;
  }

  // Code 14: payload is the separator that appendJoined reads, and getClass throws
  // NullPointerException on a null string before it is stored.
  public MixedBinding(final String string) {
    this.viewType = 14;
    string.getClass();
    this.payload = string;
  }


  // Code 13: payload wraps the given TextView in a TextViewHelper.
  public MixedBinding(final TextView view) {
    this.viewType = 13;
    this.payload = new TextViewHelper(view);
  }



  // Code 19: payload is the notification, and a null notification is rejected by getClass before
  // it is stored.
  public MixedBinding(final Notification notification) {
    this.viewType = 19;
    notification.getClass();
    this.payload = notification;
  }


}
