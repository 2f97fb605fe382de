// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.RemoteScreenStream (not
// served by Maven Central): a remote screen-sharing stream.
package com.intel.webrtc.base;

public class RemoteScreenStream extends RemoteStream {

    public RemoteScreenStream(String id, String from, boolean video, boolean audio) {
        super(id, from, video, audio);
    }
}
