/*
 * Implements the camera preview callback, so it can be registered to receive preview frames from a
 * Camera.
 */
package com.google.Zxing.camera;

import android.hardware.Camera;

public class PlateCallback implements Camera.PreviewCallback {
    private boolean isStopReg;
    private byte[] lock = new byte[0];

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }

}
