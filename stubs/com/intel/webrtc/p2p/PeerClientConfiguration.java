// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.p2p.PeerClientConfiguration
// (not served by Maven Central): ICE servers and preferred video codec of a PeerClient.
package com.intel.webrtc.p2p;

import com.intel.webrtc.base.ClientConfiguration;
import com.intel.webrtc.base.MediaCodec;

public class PeerClientConfiguration extends ClientConfiguration {

    private MediaCodec.VideoCodec videoCodec = MediaCodec.VideoCodec.VP8;

    public void setVideoCodec(MediaCodec.VideoCodec videoCodec) {
        this.videoCodec = videoCodec;
    }
}
