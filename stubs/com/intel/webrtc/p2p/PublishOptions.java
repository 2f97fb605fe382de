// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.p2p.PublishOptions (not served
// by Maven Central): options of PeerClient.publish.
package com.intel.webrtc.p2p;

public class PublishOptions {

    private int maximumVideoBandwidth;

    public void setMaximumVideoBandwidth(int maximumVideoBandwidth) {
        // The value is only stored; PeerClient.publish in this stub never reads its options.
        this.maximumVideoBandwidth = maximumVideoBandwidth;
    }
}
