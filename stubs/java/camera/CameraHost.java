/* Stand-in for zxing-android-embedded's CameraInstance and the camera behind it: a camera is a device, so this one films a still image (the scene a test or a caller puts in front of it) and gives it as luminance preview frames. */
package camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;

import app.barcode.PreviewFrame;
import app.callbacks.ComponentHolder;

/**
 * The open camera: on its own thread it answers each preview request with one 640 by 480 frame
 * of {@link #scene}, about twenty frames a second.
 */
public class CameraHost {

    /** What the camera sees; a plain grey field while nothing is in front of it. */
    public static volatile Bitmap scene;

    /** Milliseconds between two frames. */
    private static final long FRAME_INTERVAL_MS = 50;

    private final HandlerThread thread = new HandlerThread("camera");
    /** The camera thread's handler; requests for frames run on it. */
    public final Handler handler;
    private volatile boolean open = true;

    public CameraHost() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Gives the next frame to callback (a decoder's preview callback) once the frame interval is past. */
    public void requestPreview(ComponentHolder callback) {
        // The frame comes a fixed 50 ms after each request, not when camera hardware delivers one.
        handler.postDelayed(() -> {
            if (open) callback.onPreview(frame());
        }, FRAME_INTERVAL_MS);
    }

    /** Stops the camera and its thread. */
    public void close() {
        open = false;
        thread.quitSafely();
    }

    /** The preview frames' size. */
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;

    /** The frames' rectangle. */
    public static android.graphics.Rect frameRect() {
        return new android.graphics.Rect(0, 0, WIDTH, HEIGHT);
    }

    /** One frame: the luminance of the scene centred on a grey field, row by row, upright. */
    private static PreviewFrame frame() {
        byte[] luminance = new byte[WIDTH * HEIGHT];
        java.util.Arrays.fill(luminance, (byte) 0x80);
        Bitmap image = scene;
        if (image != null) {
            // Frames are always 640 by 480: a larger scene keeps only its top-left part, and a
            // smaller one sits centred on grey.
            int width = Math.min(image.getWidth(), WIDTH);
            int height = Math.min(image.getHeight(), HEIGHT);
            int left = (WIDTH - width) / 2;
            int top = (HEIGHT - height) / 2;
            int[] pixels = new int[width * height];
            image.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[y * width + x];
                    luminance[(top + y) * WIDTH + left + x] = (byte) ((Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000);
                }
            }
        }
        return new PreviewFrame(luminance, WIDTH, HEIGHT, 0, 0);
    }
}
