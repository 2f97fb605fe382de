// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.ClientConfiguration (not
// served by Maven Central): holds the ICE servers a client is given.
package com.intel.webrtc.base;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;

public class ClientConfiguration {

    private List<PeerConnection.IceServer> iceServers = new ArrayList<>();

    public void setIceServers(List<PeerConnection.IceServer> iceServers)
            throws WoogeenIllegalArgumentException {
        if (iceServers == null) {
            throw new WoogeenIllegalArgumentException("ICE servers cannot be null.");
        }
        this.iceServers = iceServers;
    }

    public List<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }
}
