/*
 * Scans QR codes with the camera and returns the first scanned text starting with "http" to the
 * caller as an "address" result extra, then finishes. A ScanController built in initViews follows
 * the activity lifecycle: pause, resume and permission results are passed to it, and onDestroy
 * tears down its timer and handler. Each onResume sets the barcode view for one decode, with this
 * activity as the listener. A result without the prefix sets it up again for the next scan. System
 * bars are applied again on create, on configuration change and when the window gains focus.
 */
package com.solreza.app.ui.activity;

import app.discovery.TimeFormats;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.lifecycle.BaseActivity;

import barcode.BarcodeResultListener;
import app.barcode.DecodeResult;
import barcode.ScanController;

import app.ui.binding.ComponentWrapper;

import timeline.TimelineController;

import com.bumptech.glide.f_2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.solreza.app.R;

import androidx.viewbinding.ViewBinding;

import decoding.DecoderSettings;

import util.Lists;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends BaseActivity implements BarcodeResultListener {

    /**
     * binding.second is the DecoratedBarcodeView that both initViews and onResume read.
     */
    public ComponentWrapper binding;
    public ScanController scanController;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_scan, null, false);
        DecoratedBarcodeView scanner = (DecoratedBarcodeView) f_2.i(view, R.id.scanner);
        if (scanner != null) {
            return binding = new ComponentWrapper((FrameLayout) view, scanner, 0);
        }
        Logger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.scanner)));
        return null;
    }

    @Override
    public final void initViews(Bundle savedState) {
        DecoratedBarcodeView scanner = (DecoratedBarcodeView) binding.second;
        scanController = new ScanController(this, scanner);
        BarcodeView barcodeView = ((DecoratedBarcodeView) binding.second).getBarcodeView();
        // Limits decoding to QR codes only.
        Object[] formats = {BarcodeFormat.QR_CODE};
        ArrayList list = new ArrayList<>(1);
        Object format = formats[0];
        List formatList = Lists.of(format);
        DecoderSettings settings = new DecoderSettings(2, false);
        settings.formats = formatList;
        // The settings object is installed as the view's decoder factory, so it applies to all
        // later decodes.
        barcodeView.setDecoderFactory(settings);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TimeFormats.applySystemBars(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TimeFormats.applySystemBars(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Requires initViews to have created the controller; it sets the destroyed flag, cancels
        // the timer and drops any pending handler callbacks and messages.
        ScanController controller = scanController;
        controller.destroyed = true;
        controller.timer.cancel();
        controller.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        scanController.pause();
    }

    @Override
    public final void onRequestPermissionsResult(int req, String[] perm, int[] res) {
        super.onRequestPermissionsResult(req, perm, res);
        // Passes the request code and grant results on so the controller can react to the camera
        // permission answer.
        scanController.onPermissionResult(req, res);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The controller resumes first, then the view is set up for a single decode.
        scanController.resume();
        DecoratedBarcodeView scanner = (DecoratedBarcodeView) binding.second;
        BarcodeView barcodeView = scanner.c;
        TimelineController callback = new TimelineController(11, scanner, this, false);
        // Decode a single result, then start the decoder
        barcodeView.H = 2;
        // The callback holds both the scanner view and this activity as the result listener.
        barcodeView.I = callback;
        barcodeView.j();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus reapplies the bars; losing focus does nothing.
        if (hasFocus) TimeFormats.applySystemBars(this);
    }

    @Override
    public final void onBarcodeResult(DecodeResult res) {
        Result barcode = res.result;
        // The "http" prefix also accepts "https". Any other text is ignored: the screen stays open
        // and scanning goes on.
        if (!barcode.getText().startsWith("http")) {
            DecoratedBarcodeView scanner = (DecoratedBarcodeView) binding.second;
            BarcodeView barcodeView = scanner.c;
            // The view ends a single scan after this callback returns, so the next one starts after it.
            barcodeView.post(() -> {
                barcodeView.H = 2;
                barcodeView.I = new TimelineController(11, scanner, this, false);
                barcodeView.j();
            });
            return;
        }
        // -1 is RESULT_OK; the scanned text is returned under the "address" extra.
        setResult(-1, new Intent().putExtra("address", barcode.getText()));
        finish();
    }
}
