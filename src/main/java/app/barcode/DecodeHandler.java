/*
 * Handler callback whose work depends on mode, with owner cast to match: mode 0 decodes camera
 * frames for a DecoderThread, mode 1 starts a CameraTask preview, mode 2 serves a ScanState, and
 * any other mode passes PendingResults to a ResultSink. In mode 0 a frame is rotated to the
 * display rotation, cut to the crop rectangle, binarized by the thread's reader and decoded. The
 * outcome and the candidate points, mapped back to frame coordinates, go to the result handler,
 * and the camera task is posted again after every frame.
 */
package app.barcode;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.solreza.app.R;

import app.callbacks.ComponentHolder;
import scan.ScanState;
import diagnostics.Diagnostics;
import camera.CameraHost;
import camera.CallbackTask;
import camera.CameraTask;
import results.PendingResult;
import results.ResultSink;

import java.util.ArrayList;

public final class DecodeHandler implements Handler.Callback {

    public final int mode;
    public final Object owner;

    public DecodeHandler(final Object owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (this.mode) {
            case 0: {
                final DecoderThread decoderThread = (DecoderThread) this.owner;
                final ComponentHolder resetTask = decoderThread.resetTask;
                final CameraHost cameraHost = decoderThread.cameraHost;
                if (msg.what == R.id.zxing_decode) {
                    final PreviewFrame previewFrame = (PreviewFrame) msg.obj;
                    final Handler resultHandler = decoderThread.resultHandler;
                    final long currentTimeMillis = System.currentTimeMillis();
                    // The crop rectangle is read from the thread on each frame, so a change to it
                    // takes effect from the next frame.
                    previewFrame.cropRect = decoderThread.cropRect;
                    BitSource source = previewFrame.source;
                    // Here byteOffset is the unrotated frame width, as PreviewFrame stores it; it
                    // is kept for mirroring the result points later.
                    final int byteOffset = source.byteOffset;
                    PlanarYUVLuminanceSource source2 = null;
                    // Without a crop rectangle nothing is decoded: source2 stays null, so the
                    // result is null and decode_failed is sent.
                    if (previewFrame.cropRect != null) {
                        final int displayRotation = previewFrame.displayRotation;
                        final byte[] data = source.data;
                        final int bitOffset = source.bitOffset;
                        // rotate the frame data to the display rotation
                        if (displayRotation != 90) {
                            // Any rotation other than 90, 180 or 270 leaves the source unchanged.
                            if (displayRotation != 180) {
                                if (displayRotation == 270) {
                                    // Reads columns bottom row first, as in the 90 case, but fills
                                    // the output from its end, which gives the opposite quarter
                                    // turn; width and height swap.
                                    final int size = byteOffset * bitOffset;
                                    final byte[] data2 = new byte[size];
                                    int n = size - 1;
                                    for (int i = 0; i < byteOffset; ++i) {
                                        for (int j = bitOffset - 1; j >= 0; --j) {
                                            data2[n] = data[j * byteOffset + i];
                                            --n;
                                        }
                                    }
                                    source = new BitSource(bitOffset, byteOffset, data2);
                                }
                            }
                            else {
                                // For 180 the bytes are reversed, byte k going to size - 1 - k,
                                // and the dimensions stay the same.
                                final int size = byteOffset * bitOffset;
                                final byte[] data3 = new byte[size];
                                int n2 = size - 1;
                                for (int k = 0; k < size; ++k) {
                                    data3[n2] = data[k];
                                    --n2;
                                }
                                source = new BitSource(byteOffset, bitOffset, data3);
                            }
                        }
                        else {
                            // For 90 each output row is one input column read from the bottom row
                            // up. In a 3-wide, 2-high frame, output byte 0 is row 1 col 0 and byte
                            // 1 is row 0 col 0, and the result is 2 wide and 3 high.
                            final byte[] data4 = new byte[byteOffset * bitOffset];
                            int n3 = 0;
                            for (int l = 0; l < byteOffset; ++l) {
                                for (int index = bitOffset - 1; index >= 0; --index) {
                                    data4[n3] = data[index * byteOffset + l];
                                    ++n3;
                                }
                            }
                            source = new BitSource(bitOffset, byteOffset, data4);
                        }
                        // copy the crop rectangle out of the rotated frame
                        final Rect cropRect = previewFrame.cropRect;
                        final byte[] data5 = source.data;
                        final int width = cropRect.width();
                        final int height = cropRect.height();
                        final int top = cropRect.top;
                        final byte[] array = new byte[width * height];
                        // The row stride is the rotated width. Example: with a rotated width of
                        // 640 and a crop at left 10, top 20, the first row is copied from offset
                        // 20 * 640 + 10 = 12810.
                        final int rowStride = source.byteOffset;
                        int offset = top * rowStride + cropRect.left;
                        for (int n4 = 0; n4 < height; ++n4) {
                            System.arraycopy(data5, offset, array, n4 * width, width);
                            offset += rowStride;
                        }
                        // The luminance source holds exactly the cropped bytes, so its data width
                        // and height equal the crop size and its window starts at 0,0.
                        source2 = new PlanarYUVLuminanceSource(array, width, height, 0, 0, width, height, false);
                    }
                    Result result = null;
                    if (source2 != null) {
                        final BarcodeReader reader = decoderThread.reader;
                        // The reader subclass decides whether the plain or the inverted luminance
                        // is binarized.
                        final BinaryBitmap bitmap2 = reader.toBitmap(source2);
                        final MultiFormatReader delegate = reader.delegate;
                        // Points are cleared first so that the list afterwards holds only
                        // candidates found in this frame.
                        reader.points.clear();
                        try {
                            if (delegate != null) {
                                result = delegate.decodeWithState(bitmap2);
                            }
                            else {
                                result = delegate.decode(bitmap2);
                            }
                        }
                        catch (Exception ex) {
                            // Any decode exception, including not finding a code, counts as no
                            // barcode in this frame.
                            result = null;
                        }
                        finally {
                            // Resets the reader's internal state after every attempt, whether it
                            // succeeded or not.
                            delegate.reset();
                        }
                    }
                    if (result != null) {
                        // The elapsed time is measured from when this frame's message began to be
                        // handled.
                        Log.d("p", "Found barcode in " + (System.currentTimeMillis() - currentTimeMillis) + " ms");
                        if (resultHandler != null) {
                            final DecodeResult obj = new DecodeResult();
                            obj.result = result;
                            obj.frame = previewFrame;
                            // The success message carries both the decoded result and the frame it
                            // came from.
                            final Message obtain = Message.obtain(resultHandler, R.id.zxing_decode_succeeded, obj);
                            obtain.setData(new Bundle());
                            obtain.sendToTarget();
                        }
                    }
                    else if (resultHandler != null) {
                        Message.obtain(resultHandler, R.id.zxing_decode_failed).sendToTarget();
                    }
                    if (resultHandler != null) {
                        final BarcodeReader reader2 = decoderThread.reader;
                        // Points are found in crop coordinates, so the crop's left and top are
                        // added at scale 1. Mirrored frames then flip x against the original
                        // width. Example: crop left 50 and x 10 give 60, or 580 for a mirrored
                        // 640-wide frame.
                        final ArrayList<ResultPoint> list = new ArrayList<>(reader2.points);
                        final ArrayList<ResultPoint> list2 = new ArrayList<>(list.size());
                        for (final ResultPoint resultPoint : list) {
                            float n6 = resultPoint.getX() * 1 + previewFrame.cropRect.left;
                            float n7 = resultPoint.getY() * 1 + previewFrame.cropRect.top;
                            if (previewFrame.mirrored) {
                                n6 = byteOffset - n6;
                            }
                            list2.add(new ResultPoint(n6, n7));
                        }
                        Message.obtain(resultHandler, R.id.zxing_possible_result_points, list2).sendToTarget();
                    }
                    // The camera task is posted after success and after failure alike, so one
                    // frame's outcome never stops the frame loop.
                    cameraHost.handler.post(new CallbackTask(cameraHost, resetTask, 0));
                    return true;
                }
                // A failed preview also posts the camera task, so frames are asked for again.
                if (msg.what == R.id.zxing_preview_failed) {
                    cameraHost.handler.post(new CallbackTask(cameraHost, resetTask, 0));
                    return true;
                }
                return true;
            }
            case 1: {
                final CameraTask cameraTask = (CameraTask)this.owner;
                // Only message 1 starts the preview; returning false for any other message lets
                // the Handler handle it itself.
                if (msg.what == 1) {
                    cameraTask.startPreview();
                    return true;
                }
                return false;
            }
            case 2: {
                if (msg.what == 0) {
                    final ScanState scanState = (ScanState)this.owner;
                    if (msg.obj == null) {
                        synchronized (scanState.lock) {
                            // always ends in a NullPointerException
                            throw null;
                        }
                    }
                    // Diagnostics are flushed, and returning false lets the Handler still handle
                    // the message itself.
                    Diagnostics.flush();
                    return false;
                }
                return false;
            }
            default: {
                final ResultSink resultSink = (ResultSink)this.owner;
                // Message 1 hands the result straight to the sink and consumes the message.
                if (msg.what == 1) {
                    resultSink.accept((PendingResult)msg.obj);
                    return true;
                }
                // Message 2 queues the result but returns false, so the Handler's own handling
                // still runs.
                if (msg.what == 2) {
                    final PendingResult item = (PendingResult)msg.obj;
                    resultSink.queue.enqueue(item);
                }
                return false;
            }
        }
    }
}
