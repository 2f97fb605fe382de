// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.RemoteStream (not served
// by Maven Central): a stream published by another client; no frames here, so attach only checks
// its renderer.
package com.intel.webrtc.base;

import android.view.View;

import org.webrtc.MediaStream;

public class RemoteStream extends Stream {

    private final String remoteUserId;
    private MediaStream mediaStream;

    protected RemoteStream(String id, boolean video, boolean audio) {
        this(id, null, video, audio);
    }

    protected RemoteStream(String id, String remoteUserId, boolean video, boolean audio) {
        super(id, video, audio);
        this.remoteUserId = remoteUserId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public void attach(View renderer) throws WoogeenException {
        if (renderer == null) {
            throw new WoogeenException("Renderer is null.");
        }
    }

    public void setMediaStream(MediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }
}
