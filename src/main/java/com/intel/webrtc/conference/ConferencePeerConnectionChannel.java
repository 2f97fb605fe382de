/*
 * Runs one WebRTC peer connection for a single conference stream, either publishing a local stream
 * or subscribing to a remote one, and sends every signaling message through the socket client
 * tagged with the stream id. sendOffer creates an offer; onCreateSuccesss sends it and keeps it as
 * localDesc; the server's answer arriving in onMessage is kept as remoteDesc, after which the
 * local description is set, and onSetSuccesss then applies the remote one. ICE candidates in both
 * directions are queued until the remote description is applied. The state field goes from READY
 * to CONNECTED when ICE connects and back to READY on close, and the room is told of success,
 * failure and removal.
 */
package com.intel.webrtc.conference;

import android.util.Log;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ConnectionStats;
import com.intel.webrtc.base.LocalStream;
import com.intel.webrtc.base.MediaCodec;
import com.intel.webrtc.base.PeerConnectionChannel;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenException;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

class ConferencePeerConnectionChannel extends PeerConnectionChannel {
    private final static String TAG = "WooGeen-ConferencePeerConnectionChannel";
    private SocketClient socketClient;
    private Stream stream = null;
    private ConferenceClient room;
    private boolean isLocal;
    /**
     * READY is the only state in which sendOffer acts, and CONNECTED is the only state in which
     * close does anything.
     */
    private PCState state;
    /**
     * Set only in onSetSuccesss once the answer is applied; until then candidates from either side
     * are queued instead of used or sent.
     */
    private boolean remoteDescriptionSet = false;
    /**
     * The offer as sent, kept unapplied until the answer arrives.
     */
    private SessionDescription localDesc = null;
    private SessionDescription remoteDesc = null;
    /**
     * Non-null while a stats request is pending, which limits callers to one request at a time.
     */
    private ActionCallback<ConnectionStats> statsCallback = null;

    enum PCState {
        CONNECTED, READY
    }

    private ConferencePeerConnectionChannel(SocketClient sClient, ConferenceClient room) {
        this.socketClient = sClient;
        this.room = room;
        state = PCState.READY;
    }

    /**
     * A publishing channel takes its audio and video flags from the local stream itself.
     */
    ConferencePeerConnectionChannel(SocketClient sClient, ConferenceClient room, LocalStream stream) {
        this(sClient, room);
        isLocal = true;
        this.stream = stream;
        hasVideo = stream.hasVideo();
        hasAudio = stream.hasAudio();
    }

    ConferencePeerConnectionChannel(SocketClient sClient, ConferenceClient room, RemoteStream stream) {
        this(sClient, room);
        this.stream = stream;
        isLocal = false;
    }

    ConferencePeerConnectionChannel(SocketClient sClient, ConferenceClient room,
                                    RemoteStream stream, boolean hasVideo, boolean hasAudio) {
        this(sClient, room);
        this.stream = stream;
        isLocal = false;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
    }

    /**
     * Static wrappers that let package code reach the base class's static setters.
     */
    static void addIceServerInternal(PeerConnection.IceServer iceServer) {
        addIceServer(iceServer);
    }

    static void setVideoCodecInternal(MediaCodec.VideoCodec videoCodec) {
        setVideoCodec(videoCodec);
    }

    /**
     * Returns an empty string once close has set stream to null.
     */
    public String getStreamId() {
        return stream != null ? stream.getId() : "";
    }

    /**
     * Ignored unless READY, so a connected channel never sends a second offer. Only a publishing
     * channel publishes its stream before the offer is created.
     */
    public void sendOffer() {
        if (this.state != PCState.READY) {
            return;
        }
        Log.d(TAG, "sendOffer");
        if (isLocal) {
            super.publish((LocalStream) stream);
        }
        super.createOffer();
    }

    @Override
    public void close() {
        // In READY this is a no-op, so repeated calls, or a failure before ICE connects, skip
        // super.close and keep the stream.
        if (this.state == PCState.CONNECTED) {
            Log.d(TAG, "StreamId=" + this.stream.getId() + " dispose");
            super.close();
            stream = null;
            changeState(PCState.READY);
        }
    }

    protected void onMessage(String message) {
        try {
            // Malformed JSON or a missing key throws JSONException, and the message is dropped
            // after a stack trace.
            JSONObject jsonMsg = new JSONObject(message);
            String msgType = (String) jsonMsg.get("type");
            if (msgType.equals("candidate")) {
                JSONObject jsonCandi = jsonMsg.getJSONObject("candidate");
                IceCandidate candidate = new IceCandidate(jsonCandi.getString("sdpMid"), jsonCandi
                        .getInt("sdpMLineIndex"), jsonCandi.getString("candidate"));
                // Candidates that arrive before the answer is applied wait in the queue that
                // onSetSuccesss flushes.
                if (remoteDescriptionSet) {
                    peerConnection.addIceCandidate(candidate);
                } else {
                    this.queuedRemoteCandidates.add(candidate);
                }
            } else if (msgType.equalsIgnoreCase("answer")) {
                String sdp = jsonMsg.getString("sdp");
                // A nonzero room limit inserts b=AS under the first matching media line; 0 means
                // no limit. For example a limit of 64 turns "a=mid:audio\r\n" into
                // "a=mid:audio\r\nb=AS:64\r\n"; the new line takes the SDP's own ending.
                if (room.getMaxAudioBw() != 0) {
                    sdp = sdp.replaceFirst("a=mid:audio(\r?\n)",
                            "a=mid:audio$1b=AS:" + room.getMaxAudioBw() + "$1");
                }
                if (room.getMaxVideoBw() != 0) {
                    sdp = sdp.replaceFirst("a=mid:video(\r?\n)",
                            "a=mid:video$1b=AS:" + room.getMaxVideoBw() + "$1");
                }
                // Unescapes JSON-style slashes: the regex matches a backslash followed by a slash,
                // so "a\/b" becomes "a/b".
                sdp = sdp.replaceAll("\\\\" + "/", "/");
                // The answer is not applied yet. The local offer is set first, and its success
                // callback then applies remoteDesc.
                this.remoteDesc = new SessionDescription(
                        SessionDescription.Type.fromCanonicalForm(msgType), sdp);
                peerConnection.setLocalDescription(sdpObserver, localDesc);
            } else if (msgType.equals("offer")) {
                Log.d(TAG, "Receiving an OFFER is unexpected.");
            } else if (msgType.equals("bye")) {
                // Goes through close, so a bye received before the channel connects changes
                // nothing.
                close();
            } else if (msgType.equals("ready")) {
                Log.d(TAG, "Peer connection is ready");
            } else {
                Log.d(TAG, "Receiving an unexpected message." + message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeating the current state does nothing, so the log shows only real changes.
     */
    void changeState(PCState state) {
        if (this.state == state) {
            return;
        }
        Log.d(TAG, "Change State=" + state);
        this.state = state;
    }

    /**
     * Wraps a message as {"streamId": id, "msg": original}; stream must not be null.
     */
    private JSONObject composeMsg(JSONObject originalMsg) throws JSONException {
        JSONObject modifiedMsg = new JSONObject();
        modifiedMsg.put("streamId", this.stream.getId());
        modifiedMsg.put("msg", originalMsg);
        return modifiedMsg;
    }

    @Override
    public void onIceCandidates(IceCandidate candi) {
        if (remoteDescriptionSet) {
            JSONObject jMsg = new JSONObject();
            JSONObject jIceCandi = new JSONObject();
            try {
                jIceCandi.put("sdpMLineIndex", candi.sdpMLineIndex);
                jIceCandi.put("sdpMid", candi.sdpMid);
                // Adds the "a=" prefix when it is missing, e.g. "candidate:1 1 udp ..." becomes
                // "a=candidate:1 1 udp ...", and leaves prefixed values as they are.
                if (candi.sdp.indexOf("a=") != 0) {
                    jIceCandi.put("candidate", "a=" + candi.sdp);
                } else {
                    jIceCandi.put("candidate", candi.sdp);
                }
                jMsg.put("type", "candidate");
                jMsg.put("candidate", jIceCandi);
                socketClient.sendMsg("signaling_message", composeMsg(jMsg), "", null);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (WoogeenException e) {
                e.printStackTrace();
            }
        } else {
            // Held back until the remote description is applied, then sent by onSetSuccesss.
            queuedLocalCandidates.add(candi);
        }
    }

    @Override
    public void onIceConnectionReceivingChanges(boolean receiving) {
    }

    @Override
    public void onIceConnectionChanges(PeerConnection.IceConnectionState newState) {
        // On failure, the room hears of a failed publish or subscribe and drops the channel only
        // if the channel had connected; close runs either way and is a no-op in READY.
        if (newState == PeerConnection.IceConnectionState.FAILED) {
            if (this.state == PCState.CONNECTED) {
                room.onStreamActionFailed(isLocal ? ConferenceClient.ConferenceStreamAction.PUBLISH
                        : ConferenceClient.ConferenceStreamAction.SUBSCRIBE, stream, new WoogeenException(
                        "Ice connection state failed, please check your network condition."));
                room.removePeerConnectionChannel(stream.getId());
            }
            close();
        }
        // Reaching ICE CONNECTED is what moves the channel to CONNECTED and reports the action as
        // successful.
        if (newState == PeerConnection.IceConnectionState.CONNECTED) {
            changeState(PCState.CONNECTED);
            if (isLocal) {
                room.onStreamActionSuccess(ConferenceClient.ConferenceStreamAction.PUBLISH, stream);
            } else {
                room.onStreamActionSuccess(ConferenceClient.ConferenceStreamAction.SUBSCRIBE, stream);
            }
        }
    }

    @Override
    public void onIceGatheringChanges(PeerConnection.IceGatheringState newState) {
    }

    @Override
    public void onErrors() {
        // Removal from the room happens only for a connected channel, matching the FAILED branch
        // above.
        if (this.state == ConferencePeerConnectionChannel.PCState.CONNECTED) {
            room.removePeerConnectionChannel(this.getStreamId());
        }
        this.close();
    }

    @Override
    public void onSignalingChanges(PeerConnection.SignalingState newState) {
    }

    @Override
    public void onAddStreams(MediaStream mediastream) {
        Log.d(TAG, "audio"+ mediastream.audioTracks.size()
            + "  video" + mediastream.videoTracks.size());
        // Anything other than exactly one audio and one video track is only logged, and handling
        // continues.
        if (mediastream.audioTracks.size() != 1 || mediastream.videoTracks.size() != 1) {
            Log.d(TAG, "Weird-looking stream: " + this.stream);
        }
        // Only a subscribing channel holds a RemoteStream to attach the incoming media to.
        if (!isLocal) {
            ((RemoteStream) this.stream).setMediaStream(mediastream);
        }
        room.onStreamActionSuccess(ConferenceClient.ConferenceStreamAction.SUBSCRIBE, this.stream);
    }

    /**
     * Assumes a subscribing channel, because the stream is cast to RemoteStream. Its media is
     * detached before the room is told it was removed.
     */
    @Override
    public void onRemoveStreams(MediaStream mediastream) {
        ((RemoteStream) this.stream).setMediaStream(null);
        room.onStreamRemoved((RemoteStream) stream);
    }

    @Override
    public void onDataChannels(DataChannel dc) {
    }

    @Override
    public void onRenegotiationNeededs() {
    }

    @Override
    public void onCreateSuccesss(SessionDescription originalSdp) {
        try {
            JSONObject jMsg = new JSONObject();
            // Removes only CRLF-terminated google-ice option lines; a line ending in a bare LF
            // stays.
            SessionDescription sdp = new SessionDescription(originalSdp.type, originalSdp.description
                            .replaceAll("a=ice-options:google-ice\r\n", ""));
            // The type name is lowercased with a fixed locale, e.g. OFFER becomes "offer".
            jMsg.put("type", sdp.type.toString().toLowerCase(Locale.US));
            jMsg.put("sdp", sdp.description);
            socketClient.sendMsg("signaling_message", composeMsg(jMsg), "", null);
            // Stored only after the send succeeds, so if either call throws, localDesc keeps its
            // previous value.
            localDesc = sdp;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (WoogeenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetSuccesss() {
        if (peerConnection.getRemoteDescription() == null) {
            // Local description is set; now apply the remote answer.
            peerConnection.setRemoteDescription(sdpObserver, remoteDesc);
        } else {
            // We've just set the answer as the remote description.
            // Lets send the queued local and remote candidates.
            remoteDescriptionSet = true;

            // Remote candidates are applied before local ones are sent, and each queue is cleared
            // so nothing is applied or sent twice.
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates.clear();
            for (IceCandidate candidate : queuedLocalCandidates) {
                JSONObject jMsg = new JSONObject();
                JSONObject jIceCandi = new JSONObject();
                try {
                    jIceCandi.put("sdpMLineIndex", candidate.sdpMLineIndex);
                    jIceCandi.put("sdpMid", candidate.sdpMid);
                    if (candidate.sdp.indexOf("a=") != 0) {
                        jIceCandi.put("candidate", "a=" + candidate.sdp);
                    } else {
                        jIceCandi.put("candidate", candidate.sdp);
                    }
                    jMsg.put("type", "candidate");
                    jMsg.put("candidate", jIceCandi);
                    socketClient.sendMsg("signaling_message", composeMsg(jMsg), "", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (WoogeenException e) {
                    e.printStackTrace();
                }
            }
            queuedLocalCandidates.clear();
        }
    }

    @Override
    public void onBufferedAmountChanges(long previousAmount) {
    }

    @Override
    public void onDataChannelMessage(DataChannel.Buffer buffer) {
    }

    @Override
    public void onCreateFailures() {
        // Failing to create the offer closes the channel, which does nothing unless it had
        // connected.
        close();
    }

    @Override
    public void onSetFailures() {
        // Returning to READY lets sendOffer run again after a description fails to apply.
        changeState(PCState.READY);
    }

    @Override
    public void onStateChanges() {
    }

    /**
     * A second request while one is pending fails at once with null; the pending callback is left
     * in place.
     */
    public void getStats(ActionCallback<ConnectionStats> cb) {
        if (statsCallback != null) {
            Log.d(TAG, "Last getStats() is still under going, please try it later");
            cb.onFailure(null);
        } else {
            statsCallback = cb;
            super.getStats();
        }
    }

    @Override
    public void onPeerConnectionStatsReady(ConnectionStats stats) {
        // Stats that arrive with no pending request are dropped.
        if (statsCallback == null) {
            Log.d(TAG, "There is no statsCallback to get StatsReport");
            return;
        }

        // A null report counts as failure. Either way the callback is then cleared so a new
        // request can start.
        if (stats == null) {
            statsCallback.onFailure(null);
        } else {
            statsCallback.onSuccess(stats);
        }

        // reset statsCallback since getStats is a asynchronize call.
        statsCallback = null;
    }
}
