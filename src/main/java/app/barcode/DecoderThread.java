package app.barcode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;

import app.callbacks.ComponentHolder;
import danmaku.DanmakuUtils;
import camera.CallbackTask;
import camera.CameraHost;

/**
 * Decode state read by DecodeHandler in mode 0 on each frame: cameraHost, reader, resultHandler,
 * resetTask and cropRect. While started, each camera frame is decoded on its own thread and the
 * next frame is asked for after it.
 */
public final class DecoderThread {

    public final Object lock;
    public final CameraHost cameraHost;
    public final DecodeHandler callback;
    public final ComponentHolder resetTask;
    public final Handler resultHandler;
    public BarcodeReader reader;
    public boolean decoding;
    public HandlerThread thread;
    public Handler handler;
    public Rect cropRect;

    /**
     * thread and handler start null and decoding false. The main-thread check runs before any
     * argument is stored.
     */
    public DecoderThread(final CameraHost cameraHost, final BarcodeReader reader, final Handler resultHandler) {
        this.decoding = false;
        this.lock = new Object();
        this.callback = new DecodeHandler(this, 0);
        this.resetTask = new ComponentHolder(this, 13);
        DanmakuUtils.ensureMainThread();
        this.cameraHost = cameraHost;
        this.reader = reader;
        this.resultHandler = resultHandler;
    }

    /** Starts the decoding thread and asks the camera for the first frame. */
    public void start() {
        DanmakuUtils.ensureMainThread();
        thread = new HandlerThread("DecoderThread");
        thread.start();
        handler = new Handler(thread.getLooper(), callback);
        decoding = true;
        cameraHost.handler.post(new CallbackTask(cameraHost, resetTask, 0));
    }

    /** Stops decoding; frames that still arrive are dropped. */
    public void stop() {
        DanmakuUtils.ensureMainThread();
        synchronized (lock) {
            decoding = false;
            handler.removeCallbacksAndMessages(null);
            thread.quit();
        }
    }
}
