// Stands in for libwebrtc's org.webrtc.PeerConnection (not served by Maven Central): no media engine
// here, so it only keeps the descriptions it is given and accepts every candidate.
package org.webrtc;

public class PeerConnection {

    private SessionDescription remoteDescription;

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        return true;
    }

    /**
     * Neither set call notifies its observer; libwebrtc calls onSetSuccess or onSetFailure.
     */
    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        remoteDescription = sdp;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }
}
