/*
 * Two load paths share failedKeys. The view path hands the URL to Glide with an
 * ImageReadyListener. The callback path fetches and decodes the bytes itself on imageExecutor,
 * then posts the drawable to the main thread. Either way, an empty URL or one already in
 * failedKeys skips the network: the view path shows the error drawable, and the callback path
 * returns without calling back.
 */
package app.discovery;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.t_2;
import com.solreza.app.R;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the app's pictures (posters, avatars, icons) into image views through Glide, and shows the
 * error image where one fails.
 */
public final class ImageLoader {
    /** The images whose load failed; they show the error image without being fetched again. */
    public static final Set<String> failedKeys = ConcurrentHashMap.newKeySet();

    private ImageLoader() {
    }

    /**
     * Loads {@code url} into {@code view}, described by {@code name}; with {@code fadeIn} the error
     * image fades in.
     */
    public static void load(ImageView view, String name, String url, boolean fadeIn) {
        // Set before branching, so the error image carries the same description as a loaded one.
        view.setContentDescription(name);
        if (TextUtils.isEmpty(url) || failedKeys.contains(url)) {
            handleLoadFailure(view, url, fadeIn);
            return;
        }
        ((ImageRequestBuilder) c_2.c(view.getContext()).s(url))
                .M(new ImageReadyListener(view, url, url, fadeIn))
                .K(view);
    }

    /**
     * Loads {@code url}'s picture off the main thread and hands it to {@code callback} on the main
     * thread; a picture that cannot be had is not handed on.
     */
    public static void load(android.content.Context context, String url,
            java.util.function.Consumer<android.graphics.drawable.Drawable> callback) {
        if (TextUtils.isEmpty(url) || failedKeys.contains(url)) {
            return;
        }
        ExecutorHolder.imageExecutor.execute(() -> {
            try (okhttp3.Response response = network.HttpClientHolder.newGetCall(url, url).execute()) {
                android.graphics.Bitmap bitmap = response.isSuccessful()
                        ? android.graphics.BitmapFactory.decodeStream(response.body().byteStream()) : null;
                // A non-2xx response and bytes BitmapFactory can't decode are both remembered as
                // failures, and the callback is never called.
                if (bitmap == null) {
                    failedKeys.add(url);
                    return;
                }
                android.graphics.drawable.Drawable drawable =
                        new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap);
                com.solreza.app.App.post(() -> callback.accept(drawable));
            } catch (java.io.IOException e) {
                failedKeys.add(url);
            }
        });
    }

    /** Cancels the view's load and empties it. */
    public static void clear(ImageView view) {
        c_2.c(view.getContext()).o(new t_2(view));
    }

    /** Shows the error image in place of {@code url}'s picture. */
    public static void handleLoadFailure(ImageView view, String url, boolean fadeIn) {
        view.setImageResource(R.drawable.ic_image_error);
        if (fadeIn) {
            // Starting from alpha 0 makes the error image fade in over 150 ms.
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(150L).start();
        }
    }
}
