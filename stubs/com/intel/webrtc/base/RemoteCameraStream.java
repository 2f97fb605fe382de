// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.RemoteCameraStream (not
// served by Maven Central): a remote camera stream.
package com.intel.webrtc.base;

public class RemoteCameraStream extends RemoteStream {

    public RemoteCameraStream(String id, String from, boolean video, boolean audio) {
        super(id, from, video, audio);
    }
}
