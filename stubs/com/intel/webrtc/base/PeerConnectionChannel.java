// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.PeerConnectionChannel (not
// served by Maven Central): the base of one peer connection. There is no media engine here, so no
// offer or candidate is ever produced; stats come back at once as an empty record.
package com.intel.webrtc.base;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public abstract class PeerConnectionChannel {

    private static final List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    private static MediaCodec.VideoCodec videoCodec = MediaCodec.VideoCodec.VP8;

    protected PeerConnection peerConnection = new PeerConnection();
    protected List<IceCandidate> queuedRemoteCandidates = new ArrayList<>();
    protected List<IceCandidate> queuedLocalCandidates = new ArrayList<>();
    protected SdpObserver sdpObserver;
    protected boolean hasVideo;
    protected boolean hasAudio;

    protected static void addIceServer(PeerConnection.IceServer iceServer) {
        iceServers.add(iceServer);
    }

    protected static void setVideoCodec(MediaCodec.VideoCodec codec) {
        videoCodec = codec;
    }

    protected void publish(LocalStream stream) {
    }

    protected void createOffer() {
    }

    public void close() {
        queuedRemoteCandidates.clear();
        queuedLocalCandidates.clear();
    }

    protected void getStats() {
        onPeerConnectionStatsReady(new ConnectionStats());
    }

    protected abstract void onIceCandidates(IceCandidate candidate);

    protected abstract void onIceConnectionReceivingChanges(boolean receiving);

    protected abstract void onIceConnectionChanges(PeerConnection.IceConnectionState newState);

    protected abstract void onIceGatheringChanges(PeerConnection.IceGatheringState newState);

    protected abstract void onErrors();

    protected abstract void onSignalingChanges(PeerConnection.SignalingState newState);

    protected abstract void onAddStreams(MediaStream stream);

    protected abstract void onRemoveStreams(MediaStream stream);

    protected abstract void onDataChannels(DataChannel dataChannel);

    protected abstract void onRenegotiationNeededs();

    protected abstract void onCreateSuccesss(SessionDescription sdp);

    protected abstract void onSetSuccesss();

    protected abstract void onBufferedAmountChanges(long previousAmount);

    protected abstract void onDataChannelMessage(DataChannel.Buffer buffer);

    protected abstract void onCreateFailures();

    protected abstract void onSetFailures();

    protected abstract void onStateChanges();

    protected abstract void onPeerConnectionStatsReady(ConnectionStats stats);
}
