// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.LocalCameraStream (not
// served by Maven Central): no capture here, so attaching and the track switches do nothing.
package com.intel.webrtc.base;

import android.view.View;

import java.util.UUID;

public class LocalCameraStream extends LocalStream {

    public LocalCameraStream(LocalCameraStreamParameters parameters) {
        super(UUID.randomUUID().toString(), parameters.video, parameters.audio);
    }

    public void attach(View renderer) throws WoogeenException {
        if (renderer == null) {
            throw new WoogeenException("Renderer is null.");
        }
    }

    public void close() {
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void enableAudio() {
    }

    public void disableAudio() {
    }
}
