// Stands in for the Intel CS for WebRTC Android SDK's
// com.intel.webrtc.base.LocalCameraStreamParameters (not served by Maven Central): camera capture
// settings; the camera list comes from the platform.
package com.intel.webrtc.base;

import android.hardware.Camera;

public class LocalCameraStreamParameters {

    public enum CameraType {
        FRONT, BACK
    }

    final boolean video;
    final boolean audio;
    int width;
    int height;
    int cameraId;

    public LocalCameraStreamParameters(boolean video, boolean audio) {
        this.video = video;
        this.audio = audio;
    }

    /** One entry per camera of the device, in camera id order. */
    public static CameraType[] getCameraList() {
        int count = Camera.getNumberOfCameras();
        CameraType[] types = new CameraType[count];
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            types[i] = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? CameraType.FRONT : CameraType.BACK;
        }
        return types;
    }

    public void setResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }
}
