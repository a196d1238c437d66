/* Stand-in for zxing-android-embedded's BarcodeView (its camera preview part): only the members the app uses. */
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;

import display.CameraController;

import scanner.ScannerHolder;

/**
 * The camera preview. While resumed it follows the display rotation: when the rotation differs
 * from the one the preview opened with, it closes and opens again, laid out anew.
 */
public class BarcodeView extends ViewGroup {
    /** The preview's state handler, on the main thread. */
    public final Handler i = new Handler(Looper.getMainLooper());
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

    /** Opens the preview and starts following the display rotation. */
    public void resume() {
        active = true;
        openedRotation = displayRotation();
        rotationListener.listen(getContext(), rotationCallback);
        requestLayout();
    }

    /** Closes the preview and stops following the rotation. */
    public void pause() {
        active = false;
        rotationListener.stop();
    }

    /** Reopens the preview when the display now has another rotation than it opened with. */
    public void rotationChanged() {
        if (active && displayRotation() != openedRotation) {
            pause();
            resume();
        }
    }

    private int displayRotation() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getRotation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int child = 0; child < getChildCount(); child++) {
            getChildAt(child).layout(0, 0, right - left, bottom - top);
        }
    }
}
