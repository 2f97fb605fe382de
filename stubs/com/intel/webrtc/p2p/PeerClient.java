// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.p2p.PeerClient (not served by
// Maven Central): a p2p chat client that really talks to its peers through the signaling channel it
// is given, but carries no media: publishing only announces the stream to the peer.
//
// Each signaling message is the text of a JSON object sent to one peer:
//   {"type":"chat-invitation"}, {"type":"chat-accepted"}, {"type":"chat-denied"}, {"type":"chat-closed"},
//   {"type":"stream-type","data":{"streamId":id,"video":bool,"audio":bool}} (a stream was published),
//   {"type":"stream-removed","data":{"streamId":id}} (it was unpublished),
//   {"type":"data","data":text} (a chat message).
package com.intel.webrtc.p2p;

import android.util.Log;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ConnectionStats;
import com.intel.webrtc.base.LocalStream;
import com.intel.webrtc.base.RemoteCameraStream;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.WoogeenException;
import com.intel.webrtc.base.WoogeenIllegalArgumentException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one ChatState per peer id in chats and the streams that peers announced in remoteStreams;
 * each public call checks that state, then sends a small JSON message through sendSignal, and
 * state errors reach the callback as WoogeenP2PException codes. Incoming text arrives through
 * channelObserver and is parsed by onSignalingMessage, which updates the same two maps and
 * notifies every observer; a message that does not fit the sender's current state is ignored.
 * disconnect and a lost server connection both empty both maps and clear connected.
 */
public class PeerClient {

    private static final String TAG = "WooGeen-PeerClient";

    public interface PeerClientObserver {
        void onInvited(String remoteId);

        void onAccepted(String remoteId);

        void onDenied(String remoteId);

        void onChatStarted(String remoteId);

        void onChatStopped(String remoteId);

        void onStreamAdded(RemoteStream stream);

        void onStreamRemoved(RemoteStream stream);

        void onDataReceived(String remoteId, String message);

        void onServerDisconnected();
    }

    /** INVITED: this client invited the peer; PENDING: the peer invited this client. */
    private enum ChatState {
        INVITED, PENDING, STARTED
    }

    /**
     * Stored but never read, so no ICE servers or video codec are applied, while the SDK uses them
     * to set up its peer connections.
     */
    private final PeerClientConfiguration configuration;
    private final SignalingChannelInterface signalingChannel;
    private final List<PeerClientObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<String, ChatState> chats = new ConcurrentHashMap<>();
    // Remote streams by stream id.
    private final Map<String, RemoteStream> remoteStreams = new ConcurrentHashMap<>();
    private volatile boolean connected = false;

    public PeerClient(PeerClientConfiguration configuration, SignalingChannelInterface signalingChannel) {
        this.configuration = configuration;
        this.signalingChannel = signalingChannel;
        signalingChannel.addObserver(channelObserver);
    }

    public void addObserver(PeerClientObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(PeerClientObserver observer) {
        observers.remove(observer);
    }

    public void connect(String token, final ActionCallback<String> callback) {
        if (connected) {
            fail(callback, WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        signalingChannel.connect(token, new ActionCallback<String>() {
            @Override
            public void onSuccess(String selfId) {
                connected = true;
                if (callback != null) {
                    callback.onSuccess(selfId);
                }
            }

            @Override
            public void onFailure(WoogeenException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /** Peers still in a chat are told it is closed before the channel disconnects. */
    public void disconnect(ActionCallback<Void> callback) {
        if (!connected) {
            fail(callback, WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        for (String peerId : chats.keySet()) {
            sendSignal(peerId, "chat-closed", null, null);
        }
        chats.clear();
        remoteStreams.clear();
        connected = false;
        signalingChannel.disconnect(callback);
    }

    public void invite(String peerId, ActionCallback<Void> callback) {
        if (!connected || chats.get(peerId) == ChatState.STARTED) {
            fail(callback, WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        chats.put(peerId, ChatState.INVITED);
        sendSignal(peerId, "chat-invitation", null, callback);
    }

    /** Accepting starts the chat at once: there is no media connection to wait for. */
    public void accept(final String peerId, final ActionCallback<Void> callback) {
        ChatState state = chats.get(peerId);
        if (state == null || state == ChatState.STARTED) {
            fail(callback, WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        sendSignal(peerId, "chat-accepted", null, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                chats.put(peerId, ChatState.STARTED);
                if (callback != null) {
                    callback.onSuccess(null);
                }
                for (PeerClientObserver observer : observers) {
                    observer.onChatStarted(peerId);
                }
            }

            @Override
            public void onFailure(WoogeenException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    public void deny(String peerId, ActionCallback<Void> callback) {
        if (chats.get(peerId) != ChatState.PENDING) {
            fail(callback, WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        chats.remove(peerId);
        sendSignal(peerId, "chat-denied", null, callback);
    }

    public void stop(String peerId, ActionCallback<Void> callback) {
        if (chats.remove(peerId) == null) {
            fail(callback, WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        dropRemoteStreams(peerId);
        sendSignal(peerId, "chat-closed", null, callback);
    }

    /**
     * The options argument is never read here, so a bandwidth limit set on it has no effect.
     */
    public void publish(LocalStream stream, String peerId, PublishOptions options,
                        ActionCallback<Void> callback) {
        if (stream == null) {
            if (callback != null) {
                callback.onFailure(new WoogeenIllegalArgumentException("Stream is null."));
            }
            return;
        }
        if (chats.get(peerId) != ChatState.STARTED) {
            fail(callback, WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("streamId", stream.getId());
            data.put("video", stream.hasVideo());
            data.put("audio", stream.hasAudio());
        } catch (JSONException e) {
            fail(callback, WoogeenP2PException.Code.P2P_CODE_UNKNOWN);
            return;
        }
        sendSignal(peerId, "stream-type", data, callback);
    }

    public void unpublish(LocalStream stream, String peerId, ActionCallback<Void> callback) {
        if (stream == null || chats.get(peerId) != ChatState.STARTED) {
            fail(callback, WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("streamId", stream.getId());
        } catch (JSONException e) {
            fail(callback, WoogeenP2PException.Code.P2P_CODE_UNKNOWN);
            return;
        }
        sendSignal(peerId, "stream-removed", data, callback);
    }

    /** Sends a chat message; the peer must be in a chat with this client (invited or started). */
    public void send(String message, String peerId, ActionCallback<Void> callback) {
        if (!connected || chats.get(peerId) == null) {
            fail(callback, WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        sendSignal(peerId, "data", message, callback);
    }

    /** Without media there is nothing to measure: a started chat reports an empty record. */
    public void getConnectionStats(String peerId, LocalStream stream,
                                   ActionCallback<ConnectionStats> callback) {
        if (chats.get(peerId) != ChatState.STARTED) {
            fail(callback, WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        callback.onSuccess(new ConnectionStats());
    }

    private void sendSignal(String peerId, String type, Object data, ActionCallback<Void> callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("type", type);
            if (data != null) {
                message.put("data", data);
            }
        } catch (JSONException e) {
            fail(callback, WoogeenP2PException.Code.P2P_CODE_UNKNOWN);
            return;
        }
        signalingChannel.sendMessage(message.toString(), peerId, callback);
    }

    private static void fail(ActionCallback<?> callback, WoogeenP2PException.Code code) {
        if (callback != null) {
            callback.onFailure(new WoogeenP2PException(code));
        }
    }

    private void dropRemoteStreams(String peerId) {
        for (RemoteStream stream : remoteStreams.values()) {
            if (peerId.equals(stream.getRemoteUserId())) {
                remoteStreams.remove(stream.getId());
            }
        }
    }

    private void onSignalingMessage(String fromId, String text) {
        String type;
        JSONObject message;
        try {
            message = new JSONObject(text);
            type = message.getString("type");
        } catch (JSONException e) {
            Log.w(TAG, "Unreadable message from " + fromId + ": " + text);
            return;
        }
        ChatState state = chats.get(fromId);
        switch (type) {
            case "chat-invitation":
                chats.put(fromId, ChatState.PENDING);
                for (PeerClientObserver observer : observers) {
                    observer.onInvited(fromId);
                }
                break;
            case "chat-accepted":
                if (state == null || state == ChatState.STARTED) {
                    break;
                }
                chats.put(fromId, ChatState.STARTED);
                for (PeerClientObserver observer : observers) {
                    observer.onAccepted(fromId);
                }
                for (PeerClientObserver observer : observers) {
                    observer.onChatStarted(fromId);
                }
                break;
            case "chat-denied":
                if (state == ChatState.INVITED) {
                    chats.remove(fromId);
                    for (PeerClientObserver observer : observers) {
                        observer.onDenied(fromId);
                    }
                }
                break;
            case "chat-closed":
                if (chats.remove(fromId) != null) {
                    dropRemoteStreams(fromId);
                    for (PeerClientObserver observer : observers) {
                        observer.onChatStopped(fromId);
                    }
                }
                break;
            case "stream-type": {
                JSONObject data = message.optJSONObject("data");
                if (state != ChatState.STARTED || data == null) {
                    break;
                }
                RemoteStream stream = new RemoteCameraStream(data.optString("streamId"), fromId,
                        data.optBoolean("video", true), data.optBoolean("audio", true));
                remoteStreams.put(stream.getId(), stream);
                for (PeerClientObserver observer : observers) {
                    observer.onStreamAdded(stream);
                }
                break;
            }
            case "stream-removed": {
                JSONObject data = message.optJSONObject("data");
                RemoteStream stream = data == null ? null : remoteStreams.get(data.optString("streamId"));
                if (stream == null || !fromId.equals(stream.getRemoteUserId())) {
                    break;
                }
                remoteStreams.remove(stream.getId());
                for (PeerClientObserver observer : observers) {
                    observer.onStreamRemoved(stream);
                }
                break;
            }
            case "data":
                if (state != null) {
                    String data = message.optString("data");
                    for (PeerClientObserver observer : observers) {
                        observer.onDataReceived(fromId, data);
                    }
                }
                break;
            default:
                Log.d(TAG, "Ignored message of type " + type + " from " + fromId);
                break;
        }
    }

    private final SignalingChannelInterface.SignalingChannelObserver channelObserver =
            new SignalingChannelInterface.SignalingChannelObserver() {
                @Override
                public void onMessage(String fromId, String message) {
                    onSignalingMessage(fromId, message);
                }

                @Override
                public void onServerDisconnected() {
                    connected = false;
                    chats.clear();
                    remoteStreams.clear();
                    for (PeerClientObserver observer : observers) {
                        observer.onServerDisconnected();
                    }
                }
            };
}
