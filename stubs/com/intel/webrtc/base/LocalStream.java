// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.LocalStream (not served by
// Maven Central): a stream captured on this device.
package com.intel.webrtc.base;

public class LocalStream extends Stream {

    protected LocalStream(String id, boolean video, boolean audio) {
        super(id, video, audio);
    }
}
