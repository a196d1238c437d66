package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import camera.CameraHost;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solreza.app.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The QR scanner on the camera's stand-in, which films the image the test renders. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /** A QR code of text, four pixels a module, on a white field. */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap image = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return image;
    }

    private static ActivityController<ScanActivity> open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(ScanActivity.class).setup();
    }

    @After
    public void clearScene() {
        CameraHost.scene = null;
    }

    @Test
    public void aScannedLinkIsReturnedAsTheAddress() throws Exception {
        CameraHost.scene = qr("http://127.0.0.1:9978/device");
        ScanActivity activity = open().get();
        Start.idle(5000, activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("http://127.0.0.1:9978/device", shadowOf(activity).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void framesWithoutALinkLeaveTheScreenOpen() throws Exception {
        ScanActivity activity = open().get();
        com.journeyapps.barcodescanner.BarcodeView preview =
                ((com.journeyapps.barcodescanner.DecoratedBarcodeView) activity.binding.second).getBarcodeView();
        Start.idle(600, () -> false);
        assertFalse(activity.isFinishing());
        assertEquals(2, preview.H);

        // A code that is not a link ends the single scan and is ignored: the screen stays.
        CameraHost.scene = qr("hello");
        Start.idle(3000, () -> preview.H == 0);
        assertEquals(0, preview.H);
        assertFalse(activity.isFinishing());
    }
}
