/*
 * Scans a bar code from the camera preview and hands its text back to the calling screen. The
 * camera is only opened once the permission dispatcher has called initPri and the preview surface
 * exists, so openCamera is called from initPri, onResume and surfaceCreated, whichever comes last.
 * Preview frames pass from onPreviewFrame to a one-thread executor, one frame at a time.
 * decodeFrame tries each frame as it is and then turned 90 degrees. The first hit sets done and
 * posts returnResult to the UI thread. closeCamera runs on pause and on surface loss.
 */
package com.google.Zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.ipms.databinding.CaptureactivityBinding;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码界面: camera preview frames are decoded with zxing; the decoded text goes back to the caller in
 * the "bar_code" extra with RESULT_CANCELED (what every caller accepts).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureActivity";

    private CaptureactivityBinding binding;
    /**
     * One reader for all frames; decode resets it after every attempt so nothing carries over from
     * one frame to the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * A single worker thread, so frames are decoded one after another and never in parallel.
     */
    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
    private Camera camera;
    /**
     * Taken from the camera's actual preview size in openCamera; the decode task needs it to read
     * the raw frame bytes.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * The camera opens only when this and hasSurface are both true.
     */
    private boolean cameraGranted;
    private boolean hasSurface;
    /**
     * Cleared in closeCamera, so after a reopen the next switchLight turns the torch on.
     */
    private boolean lightOn;
    /**
     * Set on the main thread and cleared on the decode thread, hence volatile.
     */
    private volatile boolean decoding;
    /**
     * Set once, on the first decoded code, and never cleared, so at most one result is returned.
     */
    private volatile boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CaptureactivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnOpenlight.setOnClickListener(v -> switchLight());
        binding.previewView.getHolder().addCallback(this);
        // Leads to initPri once CAMERA is held; the preview still waits for surfaceCreated.
        CaptureActivityPermissionsDispatcher.initPriWithPermissionCheck(this);
    }

    /** Called by the permission dispatcher once CAMERA is held. */
    void initPri() {
        cameraGranted = true;
        // Does nothing until the surface also exists.
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CaptureActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera that onPause released; the guard in openCamera ignores the call if
        // the camera is still open.
        openCamera();
    }

    @Override
    protected void onPause() {
        // Releases the camera before the activity leaves the foreground.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops decode tasks still queued.
        decodeExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // Stops the preview before the surface it draws on goes away.
        closeCamera();
    }

    /** Starts the preview once the permission is held and the surface exists. */
    private void openCamera() {
        // Guards against opening twice and against opening too early.
        if (camera != null || !cameraGranted || !hasSurface) {
            return;
        }
        try {
            int cameraId = findBackCamera();
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            List<String> focusModes = params.getSupportedFocusModes();
            // The mode is set only when the device lists it as supported.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
            // Reads the parameters again so the size matches what the camera will actually
            // deliver.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setDisplayOrientation(displayOrientation(cameraId));
            camera.setPreviewDisplay(binding.previewView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // The camera may be missing or held by another app.
            Log.e(TAG, "open camera failed", e);
            // Frees a half-opened camera and sets camera to null, so a later openCamera can try
            // again.
            closeCamera();
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed first so that no frame is delivered to a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            lightOn = false;
        }
    }

    private static int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // No back-facing camera, for example a device with only a front camera: falls back to
        // camera 0.
        return 0;
    }

    /** Rotation that shows the sensor image upright on the current screen. */
    private int displayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: degrees = 0;
        }
        // Example: sensor orientation 90 on a screen at ROTATION_0 gives 90; at ROTATION_270 it
        // gives (90 - 270 + 360) % 360 = 180. Adding 360 keeps the result from going negative.
        return (info.orientation - degrees + 360) % 360;
    }

    /** Turns the torch on or off. */
    private void switchLight() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            // The flag flips only after setParameters succeeds, so on a device without a torch it
            // stays as it was.
            lightOn = !lightOn;
        } catch (RuntimeException e) {
            Log.e(TAG, "no torch", e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // One frame at a time, off the main thread; frames arriving meanwhile are dropped.
        if (decoding || done) {
            return;
        }
        // Set before the task is queued, so frames arriving meanwhile see it and return at once.
        decoding = true;
        // Local copies for the lambda, taken when the frame arrives.
        int width = previewWidth;
        int height = previewHeight;
        decodeExecutor.execute(() -> {
            try {
                decodeFrame(data, width, height);
            } finally {
                // Cleared even if decoding throws, so scanning goes on with later frames.
                decoding = false;
            }
        });
    }

    /**
     * Decodes one preview frame (NV21; only its Y plane is read). On success the text is returned
     * to the caller and the screen finishes.
     *
     * @return whether a code was found
     */
    synchronized boolean decodeFrame(byte[] data, int width, int height) {
        // Checked again under the lock, because a task queued just before done was set can still
        // run.
        if (done) {
            return false;
        }
        String text = decode(data, width, height);
        if (text == null) {
            // A bar code held across a portrait screen lies sideways in the landscape frame.
            text = decode(rotate(data, width, height), height, width);
        }
        if (text == null) {
            return false;
        }
        // Set before posting, so frames that are still in flight are ignored.
        done = true;
        final String result = text;
        runOnUiThread(() -> returnResult(result));
        return true;
    }

    private String decode(byte[] data, int width, int height) {
        // Uses the whole frame with no crop and no mirroring.
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs on success and on failure alike.
            reader.reset();
        }
    }

    /** The Y plane turned 90 degrees clockwise (the result is height wide). */
    private static byte[] rotate(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) moves to row x, column height-1-y. Example, width 4 and
                // height 3: (0,0) goes to index 2 and (1,2) goes to index 3.
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        return rotated;
    }

    private void returnResult(String text) {
        Intent intent = new Intent();
        // The caller reads the text under this key.
        intent.putExtra(SelfInfo.BAR_CODE, text);
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
