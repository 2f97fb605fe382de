// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.conference.ConferenceClient
// (not served by Maven Central): the room object that SocketClient and ConferencePeerConnectionChannel
// report to. It keeps the room's state, users and remote streams; no media, no peer connections.
package com.intel.webrtc.conference;

import android.util.Log;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Tracks the room state, this client's own user, the other users and the remote streams in memory
 * only, filled through package-private callbacks; three of those callbacks have empty bodies and
 * both bandwidth getters return a fixed 0.
 */
public class ConferenceClient implements SocketClient.SocketClientObserver {

    private static final String TAG = "WooGeen-ConferenceClient";

    public interface ConferenceClientObserver {
        void onServerDisconnected();

        void onUserJoined(User user);

        void onUserLeft(User user);

        void onStreamAdded(RemoteStream stream);

        void onStreamRemoved(RemoteStream stream);

        void onMessageReceived(String sender, String message, boolean broadcast);

        void onRecorderAdded(String recorderId);

        void onRecorderRemoved(String recorderId);

        void onRecorderContinued(String recorderId);
    }

    enum RoomState {
        CONNECTED, DISCONNECTED
    }

    enum ConferenceStreamAction {
        PUBLISH, SUBSCRIBE
    }

    private RoomState state = RoomState.DISCONNECTED;
    private User self;
    private final List<User> users = new CopyOnWriteArrayList<>();
    private final List<RemoteStream> remoteStreams = new CopyOnWriteArrayList<>();

    @Override
    public void onMessage(boolean isStream, String id, String message) {
        // No peer connection channels here, so signaling for a stream has nowhere to go.
        Log.d(TAG, "signaling message for " + id + " dropped");
    }

    void onRoomDisconnect() {
        changeState(RoomState.DISCONNECTED);
        users.clear();
        remoteStreams.clear();
    }

    void onRoomConnectFailed(WoogeenException e) {
        Log.e(TAG, "connect failed: " + e.getMessage());
        changeState(RoomState.DISCONNECTED);
    }

    void onRoomConnected(User user) {
        self = user;
    }

    void changeState(RoomState state) {
        this.state = state;
    }

    void addUser(User user) {
        users.add(user);
    }

    void removeUser(User user) {
        for (User u : users) {
            if (u.getId().equals(user.getId())) {
                users.remove(u);
            }
        }
    }

    void addRemoteStream(RemoteStream stream) {
        // SocketClient may hand over null for a stream record it could not parse.
        if (stream != null) {
            remoteStreams.add(stream);
        }
    }

    RemoteStream removeRemoteStream(String streamId) {
        for (RemoteStream stream : remoteStreams) {
            if (stream.getId().equals(streamId)) {
                remoteStreams.remove(stream);
                return stream;
            }
        }
        return null;
    }

    List<RemoteStream> getRemoteStreams() {
        return remoteStreams;
    }

    void onStreamUpdated(JSONObject update) {
    }

    /**
     * Only clears local state and reports success; nothing is sent to any server, whereas the
     * SDK's leave tells the conference server that this client left.
     */
    public void leave(ActionCallback<Void> callback) {
        onRoomDisconnect();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    int getMaxAudioBw() {
        return 0;
    }

    int getMaxVideoBw() {
        return 0;
    }

    void onStreamActionSuccess(ConferenceStreamAction action, Stream stream) {
    }

    void onStreamActionFailed(ConferenceStreamAction action, Stream stream, WoogeenException e) {
        Log.e(TAG, action + " failed: " + e.getMessage());
    }

    void onStreamRemoved(RemoteStream stream) {
        remoteStreams.remove(stream);
    }

    void removePeerConnectionChannel(String streamId) {
    }
}
