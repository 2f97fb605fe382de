/*
 * Tests the scan screen with synthetic camera frames. frame() builds an NV21 preview buffer, plain
 * white or with a QR code drawn in the middle. The test grants the camera permission, registers a
 * back camera and starts the activity. It then fires surfaceCreated to open the camera and feeds a
 * blank frame first, then a frame with a code. The blank frame must leave the activity running,
 * and the code frame must finish it with the text in the bar_code extra.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.Zxing.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

/** The scan screen: camera preview frames decoded with zxing, the text returned as bar_code. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    /** An NV21 preview frame: white, with the QR code of the text in the middle when there is one. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes,
        // e.g. 640x480 gives 307200 + 153600 = 460800.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, 0, width * height, (byte) 255);
        // Luma 255 is white, and chroma 128 is neutral, giving a colourless frame.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        if (text != null) {
            // The code's side is half the frame height, e.g. 240 for a 480-row frame, which fits
            // the frame in both directions.
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height / 2, height / 2);
            // Centring offsets, e.g. width 640 and a 240-wide code give left = 200.
            int left = (width - qr.getWidth()) / 2, top = (height - qr.getHeight()) / 2;
            for (int y = 0; y < qr.getHeight(); y++) {
                for (int x = 0; x < qr.getWidth(); x++) {
                    // A dark module sets its luma byte to 0 at the row-major index.
                    if (qr.get(x, y)) nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    @Test
    public void decodesAPreviewFrameAndReturnsTheCodeAsBarCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // The shadow camera needs this info registered before the activity opens camera 0.
        ShadowCamera.addCameraInfo(0, back);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)).setup().get();
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // The fake surface holder does not call back by itself, so surfaceCreated is fired by hand
        // to let the activity open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = Backend.field(capture, "camera");
        // Frames are built at the preview size the activity configured, so their length matches
        // what it decodes.
        Camera.Size size = camera.getParameters().getPreviewSize();

        shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
        // Waits until the decoding flag reads false, so the blank frame has been handled before
        // the activity is checked to be still open.
        Backend.waitFor(() -> {
            try {
                return !(Boolean) Backend.field(capture, "decoding");
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so the reflection error is
                // rethrown as an assertion failure.
                throw new AssertionError(e);
            }
        });
        assertFalse(capture.isFinishing());

        shadowOf(camera).invokePreviewCallback(frame("1300123456789012", size.width, size.height));
        Backend.waitFor(capture::isFinishing);
        // The decoded text must come back unchanged in the bar_code extra.
        assertEquals("1300123456789012", shadowOf(capture).getResultIntent().getStringExtra("bar_code"));
    }
}
