/*
 * A Runnable whose kind picks its work; kind 19 reaches the preview through owner, which must be a
 * ScannerHolder whose view is a BarcodeView.
 */
package app.callbacks;

import com.journeyapps.barcodescanner.BarcodeView;

import scanner.ScannerHolder;

/**
 * Work posted by the QR scanner. Kind 19, the one built, tells the camera preview that the
 * display rotation changed.
 */
public final class RotationTask implements Runnable {
    public final Object owner;
    public final int kind;

    public RotationTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19:
                ((BarcodeView) ((ScannerHolder) owner).view).rotationChanged();
                return;
            // Any other kind throws when run, so a task built with an unsupported kind fails
            // loudly instead of doing nothing.
            default:
                throw new UnsupportedOperationException("RotationTask kind " + kind);
        }
    }
}
