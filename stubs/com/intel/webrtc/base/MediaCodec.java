// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.MediaCodec (not served by
// Maven Central): codec names.
package com.intel.webrtc.base;

public class MediaCodec {

    public enum VideoCodec {
        VP8
    }

    public enum AudioCodec {
        PCMU
    }
}
