/* Stand-in for Glide (the entry class) under its shortened name: loads images into image views on a small thread pool, with the app's module and an in-memory cache. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.FeatureFlags;

/**
 * The image loader: set up once from the app's module, it fetches each request's model off the
 * main thread, decodes and fits it, and shows it in the request's view unless a later request or a
 * clear replaced it.
 */
public class c_2 {
    private static volatile c_2 instance;

    public final Context context;
    public final q_2 registry = new q_2();
    /** The context requests read the registry and log level from. */
    public final m_2 glideContext;
    /** The application's request manager. */
    public final v_2 applicationManager;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "glide-source");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Decoded images by request key. */
    private final LruCache<List<Object>, Bitmap> memory = new LruCache<List<Object>, Bitmap>(32 * 1024 * 1024) {
        @Override
        protected int sizeOf(List<Object> key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The request each view shows now; a result for another request is dropped. */
    private final Map<ImageView, Object> active = new WeakHashMap<>();

    private c_2(Context context, l_2 builder, j_2 module) {
        this.context = context;
        this.glideContext = new m_2(context, builder.e, () -> registry, builder.k, builder.m, builder.a, builder.p, builder.c, new FeatureFlags(), builder.l);
        s7.f_2 lifecycle = new s7.f_2();
        s1.j_2 treeNode = new s1.j_2() {
        };
        s7.ManagerFactory factory = module == null ? null : module.managerFactory();
        this.applicationManager = factory != null
                ? factory.build(this, lifecycle, treeNode, context)
                : new v_2(this, lifecycle, treeNode, context);
    }

    /** The request manager for {@code context}: the application's. */
    public static v_2 c(Context context) {
        return get(context).applicationManager;
    }

    /**
     * The loader, set up on first use: the app's module (the generated
     * com.bumptech.glide.GeneratedAppGlideModuleImpl, when the app has one) sets the builder's
     * options and registers its components.
     */
    public static c_2 get(Context context) {
        if (instance == null) {
            synchronized (c_2.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    j_2 module = null;
                    try {
                        module = (j_2) Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl")
                                .getDeclaredConstructor(Context.class).newInstance(app);
                    } catch (ClassNotFoundException e) {
                        // No app module: the defaults stay.
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("The app's Glide module could not be made", e);
                    }
                    l_2 builder = new l_2();
                    if (module != null) {
                        module.e(app, builder);
                    }
                    c_2 glide = new c_2(app, builder, module);
                    if (module != null) {
                        module.N(app, glide, glide.registry);
                    }
                    instance = glide;
                }
            }
        }
        return instance;
    }

    /** Cancels the target's request and empties its view. */
    void clear(t_2 target) {
        synchronized (active) {
            active.remove(target.view);
        }
        // Glide's clear hands the target the request's placeholder through onLoadCleared; this
        // stub always leaves the view with no drawable.
        target.view.setImageDrawable(null);
    }

    /** Shows the placeholder, then loads the request and shows its result or failure. */
    void load(s_2 request, t_2 target) {
        final ImageView view = target.view;
        final s_2 options = (s_2) request.clone();
        final Object token = new Object();
        synchronized (active) {
            active.put(view, token);
        }
        view.setImageDrawable(options.placeholderId != 0 ? context.getDrawable(options.placeholderId) : null);
        int fit = options.fit;
        if (fit == v7.a_2.FIT_NONE && !options.dontTransform && options.transformations.isEmpty()) {
            fit = fitOf(view.getScaleType());
        }
        // Glide waits for the view to be laid out before reading its size; here a view not yet
        // measured gives 0, and transform then skips fitting to size.
        final int width = options.overrideWidth != -1 ? options.overrideWidth : view.getWidth();
        final int height = options.overrideHeight != -1 ? options.overrideHeight : view.getHeight();
        final List<Object> key = Arrays.asList(options.model, options.signature, width, height, fit, options.transformations);
        final int finalFit = fit;
        Bitmap cached = options.model instanceof Integer ? null : memory.get(key);
        if (cached != null) {
            deliver(options, view, token, cached, null);
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = null;
            f7.u_2 failure = null;
            try {
                if (options.model instanceof Integer) {
                    Drawable drawable = context.getDrawable((Integer) options.model);
                    main.post(() -> deliverDrawable(options, view, token, drawable));
                    return;
                }
                byte[] bytes = fetch(options.model);
                // Glide's decoder downsamples to the target size while decoding and applies the
                // EXIF orientation; this stub decodes at full size, ignores EXIF, and scales
                // afterwards.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    throw new IOException("Not an image: " + options.model);
                }
                bitmap = transform(bitmap, options, finalFit, width, height);
                memory.put(key, bitmap);
            } catch (Exception e) {
                failure = new f7.u_2("Failed to load resource " + options.model, e);
            }
            final Bitmap result = bitmap;
            final f7.u_2 error = failure;
            main.post(() -> deliver(options, view, token, result, error));
        });
    }

    private boolean isCurrent(ImageView view, Object token) {
        synchronized (active) {
            return active.get(view) == token;
        }
    }

    private void deliver(s_2 request, ImageView view, Object token, Bitmap bitmap, f7.u_2 error) {
        if (!isCurrent(view, token)) {
            return;
        }
        if (error != null) {
            if (glideContext.i <= Log.WARN) {
                Log.w("Glide", "Load failed for " + request.model, error);
            }
            boolean handled = false;
            for (v7.f_2 listener : request.listeners) {
                handled |= listener.h(error);
            }
            if (!handled) {
                int id = request.errorId != 0 ? request.errorId : request.placeholderId;
                view.setImageDrawable(id != 0 ? context.getDrawable(id) : null);
            }
            return;
        }
        if (request.transcodeClass == Bitmap.class) {
            for (v7.f_2 listener : request.listeners) {
                listener.b(bitmap);
            }
            // The view always gets the bitmap after the listeners run; in Glide, a listener whose
            // onResourceReady returns true keeps the resource from reaching the target.
            view.setImageBitmap(bitmap);
        } else {
            deliverDrawable(request, view, token, new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    private void deliverDrawable(s_2 request, ImageView view, Object token, Drawable drawable) {
        if (!isCurrent(view, token)) {
            return;
        }
        for (v7.f_2 listener : request.listeners) {
            listener.b(drawable);
        }
        view.setImageDrawable(drawable);
    }

    /** The bytes of the model: an http(s) URL, a file, a file, content or resource URI, or bytes. */
    private byte[] fetch(Object model) throws IOException {
        if (model == null) {
            throw new IOException("Received null model");
        }
        if (model instanceof byte[]) {
            return (byte[]) model;
        }
        if (model instanceof File) {
            return Files.readAllBytes(((File) model).toPath());
        }
        String text = model.toString();
        if (text.startsWith("http://") || text.startsWith("https://")) {
            if (registry.networkLoader != null) {
                return registry.networkLoader.fetch(text);
            }
            try (InputStream in = new URL(text).openStream()) {
                return readAll(in);
            }
        }
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(text);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return Files.readAllBytes(new File(scheme == null ? text : uri.getPath()).toPath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("No content at " + uri);
            }
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int fitOf(ImageView.ScaleType scaleType) {
        switch (scaleType) {
            case CENTER_CROP:
                return v7.a_2.FIT_CENTER_CROP;
            case CENTER_INSIDE:
                return v7.a_2.FIT_CENTER_INSIDE;
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
                return v7.a_2.FIT_CENTER;
            default:
                return v7.a_2.FIT_NONE;
        }
    }

    /** Fits the image to the size as {@code fit} says, then applies the request's transformations. */
    private static Bitmap transform(Bitmap bitmap, v7.a_2 options, int fit, int width, int height) {
        if (options.dontTransform) {
            return bitmap;
        }
        if (width > 0 && height > 0) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            switch (fit) {
                case v7.a_2.FIT_CENTER_CROP:
                    bitmap = centerCrop(bitmap, width, height);
                    break;
                case v7.a_2.FIT_CENTER_INSIDE:
                    if (w > width || h > height) {
                        bitmap = fitCenter(bitmap, width, height);
                    }
                    break;
                case v7.a_2.FIT_CENTER:
                    bitmap = fitCenter(bitmap, width, height);
                    break;
                case v7.a_2.FIT_CIRCLE_CROP:
                    bitmap = circleCrop(bitmap, Math.min(width, height));
                    break;
                default:
                    break;
            }
        }
        for (m7.e_2 transformation : options.transformations) {
            bitmap = transformation.transform(bitmap, width, height);
        }
        return bitmap;
    }

    private static Bitmap centerCrop(Bitmap source, int width, int height) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private static Bitmap fitCenter(Bitmap source, int width, int height) {
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        return Bitmap.createScaledBitmap(source, w, h, true);
    }

    private static Bitmap circleCrop(Bitmap source, int size) {
        Bitmap square = centerCrop(source, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }
}
