/*
 * The scanner sees whatever bitmap CameraHost.scene holds, and qr() renders the code each test
 * places there. ScanActivity finishes with the scanned text in its result only when that text is a
 * link. One test runs the whole path: DeviceDialog's scan button, the scan, and the result handed
 * back to the dialog, which then lists a LanDevice served on 127.0.0.1. The other test shows that
 * codes which are not links keep the screen open.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.dialog.DeviceDialog;
import app.prefs.Prefs;

import camera.CameraHost;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solreza.app.Start;
import com.solreza.app.bean.Device;

import fi.iki.elonen.NanoHTTPD;

import server.LanDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The QR scanner, opened from the device dialog, on the camera's stand-in, which films the image the test renders. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /** A QR code of text, four pixels a module, on a white field. */
    private static Bitmap qr(String text) throws Exception {
        // A true bit in the matrix is a dark module; asking for 240×240 makes the writer scale the
        // code up to fill that size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        // The bitmap matches the matrix size exactly, so every pixel below is set from one matrix
        // cell.
        Bitmap image = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return image;
    }

    private static ActivityController<ScanActivity> open() {
        // The camera permission is granted before setup, since the activity is created with no
        // prompt to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(ScanActivity.class).setup();
    }

    @After
    public void clearScene() {
        // The scene is static, so clearing it stops a later test's camera from seeing this test's
        // code.
        CameraHost.scene = null;
    }

    @Test
    public void theDeviceDialogsScanButtonReadsAnAddressAndListsTheDeviceThere() throws Exception {
        // Points lan_ip at loopback, the address the LanDevice below listens on.
        Prefs.putString("lan_ip", "127.0.0.1");
        // Port 0 lets the system choose a free port; baseUrl then reports the address actually in
        // use.
        LanDevice device = new LanDevice("127.0.0.1", 0, "Tablet");
        device.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            // The code holds the device's base URL, so the scanned text is the address the dialog
            // will query.
            CameraHost.scene = qr(device.baseUrl());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            DeviceDialog dialog = new DeviceDialog();
            dialog.p0(host.x0(), null);
            Start.idle(300, () -> false);
            dialog.binding.scanButton.performClick();
            // The scan button only records a start-for-result on the host, so the test builds
            // ScanActivity itself from that same intent.
            Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
            ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
            Start.idle(15000, activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The scan result is handed back to the host by hand, which delivers it to the dialog.
            shadowOf(host).receiveResult(scan, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
            Start.idle(5000, () -> listed(dialog).contains("Tablet"));
            assertTrue(listed(dialog).contains("Tablet"));
        } finally {
            // The device server is stopped in finally, so a failed assertion does not leave it
            // running.
            device.stop();
        }
    }

    private static java.util.List<String> listed(DeviceDialog dialog) {
        // The adapter's current list is cast through a raw List to read each device's name.
        return ((java.util.List<Device>) (java.util.List) dialog.deviceAdapter.differ.currentList).stream().map(Device::getName).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void framesWithoutALinkLeaveTheScreenOpen() throws Exception {
        ScanActivity activity = open().get();
        com.journeyapps.barcodescanner.BarcodeView preview =
                ((com.journeyapps.barcodescanner.DecoratedBarcodeView) activity.binding.second).getBarcodeView();
        Start.idle(600, () -> false);
        assertFalse(activity.isFinishing());
        assertEquals(2, preview.H);

        // A code that is not a link is ignored: the screen stays and the next single scan reads a link.
        CameraHost.scene = qr("hello");
        // A scene of "hello" decodes but is not a link, so after a second and a half the screen is
        // still open.
        Start.idle(1500, () -> false);
        assertFalse(activity.isFinishing());
        CameraHost.scene = qr("http://localhost:9978/");
        Start.idle(15000, activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The result's "address" extra holds the scanned link exactly as encoded.
        assertEquals("http://localhost:9978/", shadowOf(activity).getResultIntent().getStringExtra("address"));
    }
}
