/* Stand-in for zxing-android-embedded's BarcodeView (its camera preview part): only the members the app uses. */
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.barcode.DecodeResult;
import app.barcode.DecoderThread;

import camera.CameraHost;

import com.solreza.app.R;

import decoding.DecoderSettings;

import display.CameraController;

import scanner.ScannerHolder;

import timeline.TimelineController;

/**
 * The camera preview. While resumed it follows the display rotation: when the rotation differs
 * from the one the preview opened with, it closes and opens again, laid out anew. While decoding
 * ({@link #H} not 0, started by {@link #j()}) a decoder thread reads its frames, and each barcode
 * found goes to the callback {@link #I}; in mode 2 the first one ends the decoding once the
 * callback has returned.
 */
public class BarcodeView extends ViewGroup {
    /** The preview's state handler, on the main thread; it also gets the decoder's results. */
    public final Handler i = new Handler(Looper.getMainLooper(), this::onDecoderMessage);
    /** The decode mode: 0 none, 1 every barcode, 2 the first one only. */
    public int H;
    /** Told the decoded barcodes (a scan result callback). */
    public TimelineController I;
    private DecoderSettings decoderSettings = new DecoderSettings(0, false);
    private CameraHost camera;
    private DecoderThread decoderThread;
    private final CameraController rotationListener = new CameraController();
    private final ScannerHolder rotationCallback = new ScannerHolder(this);
    /** Whether the preview is open. */
    private boolean active;
    /** The display rotation the preview opened with. */
    private int openedRotation = -1;

    public BarcodeView(Context context) {
        super(context);
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDecoderFactory(DecoderSettings settings) {
        decoderSettings = settings;
    }

    /** Starts decoding the preview's frames, when the preview is open and a decode mode is set. */
    public void j() {
        stopDecoding();
        if (H == 0 || camera == null) return;
        decoderThread = new DecoderThread(camera, decoderSettings.createReader(), i);
        decoderThread.cropRect = CameraHost.frameRect();
        decoderThread.start();
    }

    private void stopDecoding() {
        if (decoderThread != null) {
            decoderThread.stop();
            decoderThread = null;
        }
    }

    private boolean onDecoderMessage(Message message) {
        if (message.what == R.id.zxing_decode_succeeded && H != 0 && I != null) {
            I.barcodeResult((DecodeResult) message.obj);
            if (H == 2) {
                H = 0;
                I = null;
                stopDecoding();
            }
        }
        return true;
    }

    /** Opens the camera and the preview and starts following the display rotation. */
    public void resume() {
        if (camera == null) camera = new CameraHost();
        active = true;
        openedRotation = displayRotation();
        rotationListener.listen(getContext(), rotationCallback);
        requestLayout();
    }

    /** Closes the preview and the camera and stops following the rotation. */
    public void pause() {
        active = false;
        rotationListener.stop();
        stopDecoding();
        if (camera != null) {
            camera.close();
            camera = null;
        }
    }

    /** Reopens the preview when the display now has another rotation than it opened with. */
    public void rotationChanged() {
        if (active && displayRotation() != openedRotation) {
            pause();
            resume();
            j();
        }
    }

    private int displayRotation() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getRotation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int child = 0; child < getChildCount(); child++) {
            // Every child fills the whole view in this stub, whereas the library's CameraPreview
            // lays its surface out to the scaled preview rectangle once that is known.
            getChildAt(child).layout(0, 0, right - left, bottom - top);
        }
    }
}
