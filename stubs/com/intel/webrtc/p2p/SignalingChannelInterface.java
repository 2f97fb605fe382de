// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.p2p.SignalingChannelInterface
// (not served by Maven Central): the signaling transport a PeerClient is given. The app implements it
// (com.mitevia.ipms.callVideo.SocketSignalingChannel).
package com.intel.webrtc.p2p;

import com.intel.webrtc.base.ActionCallback;

public interface SignalingChannelInterface {

    interface SignalingChannelObserver {
        /** A message sent to this client by the peer fromId. */
        void onMessage(String fromId, String message);

        /** The connection to the signaling server was lost. */
        void onServerDisconnected();
    }

    void addObserver(SignalingChannelObserver observer);

    void removeObserver(SignalingChannelObserver observer);

    /** Connects with the given token; on success the callback gets this client's id. */
    void connect(String token, ActionCallback<String> callback);

    void disconnect(ActionCallback<Void> callback);

    void sendMessage(String message, String targetId, ActionCallback<Void> callback);
}
