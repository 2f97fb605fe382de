/*
 * Client configuration for conferences. Its ICE server setter and getter pass straight to the base
 * configuration, so storage and any rejection of the list happen there.
 */
package com.intel.webrtc.conference;

import com.intel.webrtc.base.ClientConfiguration;
import com.intel.webrtc.base.WoogeenIllegalArgumentException;

import java.util.List;

import org.webrtc.PeerConnection;

public class ConferenceClientConfiguration extends ClientConfiguration {

    @Override
    public void setIceServers(List<PeerConnection.IceServer> iceServers)
            throws WoogeenIllegalArgumentException {
        super.setIceServers(iceServers);
    }

    @Override
    public List<PeerConnection.IceServer> getIceServers() {
        return super.getIceServers();
    }
}
