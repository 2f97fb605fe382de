/*
 * connect parses the token, builds a socket with its own manager and no automatic reconnection,
 * stores it in socket before opening it, and registers its listeners. disconnect, the
 * connect-error handler and the disconnect event all set that field back to null, so a non-null
 * socket means a connection that is open or still opening. sendMessage needs a connected socket
 * and turns the server's ack into success or failure on its callback. Failures are reported
 * through fail, which ignores a null callback.
 */
package com.mitevia.ipms.callVideo;

import android.util.Log;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.p2p.SignalingChannelInterface;
import com.intel.webrtc.p2p.WoogeenP2PException;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * P2P signaling over socket.io. The token is JSON {"host": url, "token": id}: the socket connects to
 * host with the query token=id, and id is this client's own id. Incoming "woogeen-message" events
 * {from, data} go to the observers; messages go out as "woogeen-message" {to, data}, which the server
 * acknowledges (an error text as the ack's first argument means it was not delivered).
 */
public class SocketSignalingChannel implements SignalingChannelInterface {

    private static final String TAG = "SocketSignalingChannel";
    private static final String MESSAGE_EVENT = "woogeen-message";

    /**
     * Copy-on-write, so the listener loops can iterate while observers are added or removed from
     * another thread.
     */
    private final List<SignalingChannelObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Volatile because it is written by the socket's event callbacks and read by callers on other
     * threads.
     */
    private volatile Socket socket;

    @Override
    public void addObserver(SignalingChannelObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(SignalingChannelObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void connect(String token, final ActionCallback<String> callback) {
        // A socket that is still connecting also counts, so a second connect is refused until the
        // first one ends.
        if (socket != null) {
            fail(callback, "Already connected.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        final String selfId;
        final Socket s;
        try {
            JSONObject json = new JSONObject(token);
            selfId = json.getString("token");
            IO.Options options = new IO.Options();
            // forceNew gives this channel its own connection rather than one shared per host. With
            // reconnection off, a dropped link ends in EVENT_DISCONNECT and needs a new connect
            // call.
            options.forceNew = true;
            options.reconnection = false;
            // The id is URL-encoded, so the id "a b" becomes token=a+b.
            options.query = "token=" + URLEncoder.encode(selfId, "UTF-8");
            s = IO.socket(json.getString("host"), options);
        } catch (JSONException | UnsupportedEncodingException | URISyntaxException e) {
            fail(callback, "Invalid token: " + e.getMessage(), WoogeenP2PException.Code.P2P_CONN_SERVER_UNKNOWN);
            return;
        }
        // Stored before connecting, so disconnect can cancel a connection that is still being
        // opened.
        socket = s;
        s.once(Socket.EVENT_CONNECT, args -> {
            Log.d(TAG, "connected as " + selfId);
            if (callback != null) {
                callback.onSuccess(selfId);
            }
        });
        s.once(Socket.EVENT_CONNECT_ERROR, args -> {
            String error = args.length > 0 ? String.valueOf(args[0]) : "";
            Log.e(TAG, "connect failed: " + error);
            // All listeners are removed and the socket is closed before the field is cleared, so
            // no disconnect event reaches the observers for a connection that never opened.
            s.off();
            s.close();
            socket = null;
            fail(callback, "Failed to connect server: " + error, WoogeenP2PException.Code.P2P_CONN_SERVER_UNKNOWN);
        });
        s.on(Socket.EVENT_DISCONNECT, args -> {
            // Only the server's or the network's doing: disconnect() removes this listener first.
            socket = null;
            for (SignalingChannelObserver observer : observers) {
                observer.onServerDisconnected();
            }
        });
        s.on(MESSAGE_EVENT, args -> {
            // An event whose first argument is not a JSON object is dropped with a warning; a
            // missing from or data becomes an empty string.
            if (args.length == 0 || !(args[0] instanceof JSONObject)) {
                Log.w(TAG, "unexpected message event");
                return;
            }
            JSONObject message = (JSONObject) args[0];
            String from = message.optString("from");
            String data = message.optString("data");
            for (SignalingChannelObserver observer : observers) {
                observer.onMessage(from, data);
            }
        });
        s.connect();
    }

    @Override
    public void disconnect(ActionCallback<Void> callback) {
        // Cleared first, so connect can run again once this returns.
        Socket s = socket;
        socket = null;
        if (s == null) {
            fail(callback, "Not connected.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        // Listeners are removed first, so disconnecting here never triggers onServerDisconnected.
        s.off();
        s.disconnect();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void sendMessage(String message, String targetId, final ActionCallback<Void> callback) {
        Socket s = socket;
        // A socket that is still connecting is rejected here as well.
        if (s == null || !s.connected()) {
            fail(callback, "Not connected.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("to", targetId);
            json.put("data", message);
        } catch (JSONException e) {
            fail(callback, e.getMessage(), WoogeenP2PException.Code.P2P_CODE_UNKNOWN);
            return;
        }
        // The third argument is the ack, called with the server's reply arguments.
        s.emit(MESSAGE_EVENT, new Object[]{json}, args -> {
            Object error = args.length > 0 ? args[0] : null;
            // No first argument, or a JSON null, means the message was delivered. Any other value
            // is taken as the error text; for example "offline" fails with
            // P2P_MESSAGING_TARGET_UNREACHABLE.
            if (error == null || JSONObject.NULL.equals(error)) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            } else {
                fail(callback, String.valueOf(error), WoogeenP2PException.Code.P2P_MESSAGING_TARGET_UNREACHABLE);
            }
        });
    }

    private static void fail(ActionCallback<?> callback, String message, WoogeenP2PException.Code code) {
        if (callback != null) {
            callback.onFailure(new WoogeenP2PException(message, code));
        }
    }
}
