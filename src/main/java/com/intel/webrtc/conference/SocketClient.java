/*
 * Connects a conference room to its server over Socket.IO and relays traffic both ways.
 * connectToRoom turns a JSON token into an http or https URL, then starts a looper thread that
 * creates the socket, binds the event listeners and connects. On "connect" the token is emitted,
 * and the server's reply fills the room's users and streams. Later server events update the room
 * and are passed on to registered ConferenceClientObserver instances, some on a new thread per
 * call. Signaling messages go to SocketClientObserver instances instead, and the sendMsg overloads
 * carry outgoing traffic until disconnect clears the socket.
 */
package com.intel.webrtc.conference;

import android.os.Looper;
import android.util.Log;

import com.intel.webrtc.base.RemoteCameraStream;
import com.intel.webrtc.base.RemoteScreenStream;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.WoogeenException;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SocketClient {

	/**
	 * Receives signaling messages; when isStream is true, id is a stream id, otherwise it is a
	 * peer id.
	 */
	interface SocketClientObserver {
		void onMessage(boolean isStream, String id, String message);
	}

	public static final String PUBLISH = "publish";
	public static final String UNPUBLISH = "unpublish";
	public static final String SUBSCRIBE = "subscribe";
	public static final String UNSUBSCRIBE = "unsubscribe";
	public static final String SENDDATA = "customMessage";

	public static final String GETREGION = "getRegion";
	public static final String SETREGION = "setRegion";
	public static final String UPDATEEXTERNALOUTPUT = "updateExternalOutput";

	public static final String STARTRECORDER = "startRecorder";
	public static final String STOPRECORDER = "stopRecorder";

	public static final String ADDEXTERNALOUTPUT = "addExternalOutput";
	public static final String REMOVEEXTERNALOUTPUT = "removeExternalOutput";
	private static final String TAG = "WooGeen-SocketClient";
	/**
	 * Gets state changes and user and stream bookkeeping from the listeners, and is also the first
	 * SocketClientObserver.
	 */
	private ConferenceClient room;
	/**
	 * Assigned on the socket thread started by connectToRoom and cleared by disconnect, so it is
	 * null before connecting and after disconnecting.
	 */
	private Socket socketClient;
	/**
	 * Parsed in connectToRoom and later emitted by connectedCallback as the "token" event, so
	 * connectToRoom must run before a connection is attempted.
	 */
	private JSONObject jsonToken;
	private List<ConferenceClient.ConferenceClientObserver> observers =
        new ArrayList<ConferenceClient.ConferenceClientObserver>();
	private List<SocketClientObserver> socketClientObservers = new ArrayList<SocketClientObserver>();

	/**
	 * Registers the room as a SocketClientObserver, so signaling messages reach it unless
	 * removeSocketClientObserver drops it.
	 */
	SocketClient(ConferenceClient room) {
		this.room = room;
		socketClientObservers.add(room);
	}

	private Emitter.Listener signalingMessageErizoCallback = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			// A message carrying "streamId" is stream-scoped and reports true as isStream;
			// otherwise "peerId" is required, and a message with neither key is dropped by the
			// JSONException handler.
			try {
				if (args == null || args[0] == null) {
					Log.e(TAG, "signaling_message_erizo callback replied with unexpected message.");
					return;
				}

				JSONObject msg = (JSONObject) args[0];
				boolean isStream = msg.has("streamId");
				String id = isStream ?
		               msg.getString("streamId") : msg.getString("peerId");
				String message = msg.getString("mess");
				for (SocketClientObserver observer : socketClientObservers) {
					observer.onMessage(isStream, id, message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * The room is told first so its state changes before observers hear of it; observers are
	 * called directly on the socket callback thread, not through a new thread.
	 */
	private Emitter.Listener disconnectedCallback = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			Log.d(TAG, "onDisconnect");
			room.onRoomDisconnect();
			for (ConferenceClient.ConferenceClientObserver observer : observers) {
				observer.onServerDisconnected();
			}
		}

	};

	/**
	 * The text of args[0] becomes the failure reported to the room; observers are not notified of
	 * a failed connection.
	 */
	private Emitter.Listener connectionErrorCallback = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			String errMsg = args[0].toString();
			Log.e(TAG, "Socket.IO is not connected:" + errMsg);
			room.onRoomConnectFailed(new WoogeenException("Socket.IO connected failed: " + errMsg));
		}
	};

	/**
	 * Sends the token with an ack; the server replies with "success" plus a JSON object holding
	 * clientId, users and streams, or with another value plus an error string.
	 */
	private Emitter.Listener connectedCallback = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			Log.d(TAG, "onConnection successfully");
			socketClient.emit("token", jsonToken, new Ack() {

				@Override
				public void call(Object... args) {
					try {
						if (args == null || args[0] == null) {
							room.onRoomConnectFailed(new WoogeenException(
		                      "connect callback replied with unexpected message."));
							return;
						}
						Log.d(TAG, "args:" + args[0].toString());
						String callbackMessage = (String) args[0];
						if (callbackMessage.equals("success")) {
							JSONObject callbackData = (JSONObject) args[1];
							String selfId = callbackData.getString("clientId");
							JSONArray userJSONArray = callbackData.getJSONArray("users");
							User self = null;
							// Every listed user is added to the room, the local client included,
							// and the local one is recognised by matching clientId.
							for (int i = 0; i < userJSONArray.length(); i++) {
								User user = new User(userJSONArray.getJSONObject(i));
								room.addUser(user);
								if (user.getId().equals(selfId)) {
									self = user;
								}
							}
							// If no listed user matches clientId, the join is reported as failed
							// even though the users are already in the room.
							if (self == null) {
								room.onRoomConnectFailed(new WoogeenException(
			                      "Received message invalid. Failed to find myself information."));
								return;
							}
							// The room is marked connected and notified before the streams are
							// processed, so onStreamAdded for the initial streams always follows
							// onRoomConnected.
							room.changeState(ConferenceClient.RoomState.CONNECTED);
							room.onRoomConnected(self);

							JSONArray streamArray = callbackData.getJSONArray("streams");
							for (int i = 0; i < streamArray.length(); i++) {
								JSONObject streamInfo = streamArray.getJSONObject(i);
								// buildRemoteStream returns null for unparseable entries, which
								// are skipped here, neither added nor announced.
								RemoteStream remoteStream = buildRemoteStream(streamInfo);
								if (remoteStream == null) {
									continue;
								}
								room.addRemoteStream(remoteStream);
								for (ConferenceClient.ConferenceClientObserver observer : observers) {
									invokeOnStreamAdded(observer, remoteStream);
								}
							}
						} else {
							String errorMsg = (String) args[1];
							room.onRoomConnectFailed(new WoogeenException(
							      "Received unexpected data from server." + errorMsg));
						}
					} catch (JSONException e) {
						room.onRoomConnectFailed(new WoogeenException(
		                  "Received unexpected message from server while joining a conference."));
						e.printStackTrace();
					} catch (WoogeenException e) {
						room.onRoomConnectFailed(e);
						e.printStackTrace();
					}
				}

			});
		}
	};

	/**
	 * A socket error leaves the room with a null callback and then reports a server disconnection
	 * to each observer directly.
	 */
	private Emitter.Listener errorCallback = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			Log.d(TAG, "onError");
			room.leave(null);
			for (ConferenceClient.ConferenceClientObserver observer : observers) {
				observer.onServerDisconnected();
			}
		}

	};

	/**
	 * Expects a payload of the form {"user": {...}}; a user that cannot be parsed is only logged,
	 * and neither the room nor the observers hear of it.
	 */
	private Emitter.Listener clientLeaveCallback = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			try {
				if (args == null || args[0] == null) {
					Log.e(TAG, "client leave callback replied with unexpected message.");
					return;
				}
				JSONObject callbackMessage = (JSONObject) args[0];
				Log.d(TAG, "ClientLeave Receive event: " + callbackMessage.toString());
				JSONObject userInfoJson = callbackMessage.getJSONObject("user");
				try {
					final User user = new User(userInfoJson);
					room.removeUser(user);
					for (ConferenceClient.ConferenceClientObserver observer : observers) {
						invokeOnUserLeft(observer, user);
					}
				} catch (WoogeenException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Same payload shape as user_leave; the user is added to the room before observers are told,
	 * each on its own thread.
	 */
	private Emitter.Listener clientJoinCallback = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			if (args == null || args[0] == null) {
				Log.e(TAG, "client join callback replied with unexpected message.");
				return;
			}
			JSONObject callbackMessage = (JSONObject) args[0];
			Log.d(TAG, "ClientJoin Receive event: " + callbackMessage.toString());
			try {
				JSONObject userInfoJson = callbackMessage.getJSONObject("user");
				final User user = new User(userInfoJson);
				room.addUser(user);
				for (ConferenceClient.ConferenceClientObserver observer : observers) {
					invokeOnUserJoined(observer, user);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (WoogeenException e) {
				e.printStackTrace();
			}
		}
	};

	private Emitter.Listener messageCallback = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			if (args == null || args[0] == null) {
				Log.e(TAG, "message callback replied with unexpected message.");
				return;
			}
			JSONObject message = (JSONObject) args[0];
			Log.d(TAG, "Received custom message." + message.toString());
			for (ConferenceClient.ConferenceClientObserver observer : observers) {
				invokeOnMessageReceived(observer, message);
			}
		}

	};

	/**
	 * The stream is built before the duplicate check, so an unparseable payload is rejected even
	 * when its id is already known.
	 */
	private Emitter.Listener addStreamCallback = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			if (args == null || args[0] == null) {
				Log.e(TAG, "add stream callback replied with unexpected message.");
				return;
			}
			JSONObject messageObject = (JSONObject) args[0];
			Log.d(TAG, "Receive addStream : " + messageObject.toString());
			try {
				String streamId = messageObject.getString("id");

				RemoteStream stream = buildRemoteStream(messageObject);
				if (stream == null) {
					// Thrown only to reach the WoogeenException handler below, which logs it;
					// nothing is added.
					throw new WoogeenException("received unknown stream");
				}
				boolean isStreamExisted = false;
				// A repeated add_stream for an id the room already holds is ignored, so observers
				// are never told twice about one stream.
				for (RemoteStream item : room.getRemoteStreams()) {
					if (item.getId().equals(streamId)) {
						isStreamExisted = true;
						break;
					}
				}
				if (!isStreamExisted) {
					room.addRemoteStream(stream);
					for (ConferenceClient.ConferenceClientObserver observer : observers) {
						invokeOnStreamAdded(observer, stream);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (WoogeenException e) {
				e.printStackTrace();
			}
		}
	};

	private Emitter.Listener removeStreamCallback = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			if (args == null || args[0] == null) {
				Log.e(TAG, "remove stream callback replied with unexpected message.");
				return;
			}
			JSONObject messageObject = (JSONObject) args[0];
			Log.d(TAG, "Receive removeStream : " + messageObject.toString());
			try {
				String streamId = messageObject.getString("id");
				// The room hands back the removed stream, or null when the id is unknown, in which
				// case nothing is announced.
				RemoteStream stream = room.removeRemoteStream(streamId);
				if (stream != null) {
					// Observers are called directly on the socket callback thread here, not
					// through invokeOnStreamRemoved.
					for (ConferenceClient.ConferenceClientObserver observer : observers) {
						observer.onStreamRemoved(stream);
					}
				} else {
					Log.e(TAG, "removeStream is unknown.");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private Emitter.Listener updateStreamCallback = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			if (args == null || args[0] == null) {
				Log.e(TAG, "update stream callback replied with unexpected message.");
				return;
			}
			Log.d(TAG, "Receive updateStream");
			// The whole payload goes to the room unparsed.
			room.onStreamUpdated((JSONObject) args[0]);
		}
	};

	/**
	 * Runs after the socket is created and before connect() in connectToRoom, so the "connect" and
	 * "connect_error" events cannot fire before their listeners exist.
	 */
	private void bindCallbacks() {
		socketClient.on("add_stream", addStreamCallback)
				.on("remove_stream", removeStreamCallback)
				.on("update_stream", updateStreamCallback)
				.on("user_join", clientJoinCallback)
				.on("user_leave", clientLeaveCallback)
				.on("custom_message", messageCallback)
				.on("signaling_message_erizo", signalingMessageErizoCallback)
				.on("add_recorder", addRecorderCallback)
				.on("remove_recorder", removeRecorderCallback)
				.on("reuse_recorder", reuseRecorderCallback)
				.on("disconnect", disconnectedCallback)
				.on("connect_error", connectionErrorCallback)
				.on("connect", connectedCallback)
				.on("error", errorCallback);
	}

	void addRoomClientObserver(ConferenceClient.ConferenceClientObserver observer) {
		Log.d(TAG, "Add a RoomClientObserver for SocketClient.");
		observers.add(observer);
	}

	void removeRoomClientObserver(ConferenceClient.ConferenceClientObserver observer) {
		observers.remove(observer);
	}

	void removeSocketClientObserver(SocketClientObserver observer) {
		socketClientObservers.remove(observer);
	}

	/**
	 * Each invokeOn method starts a fresh thread per observer call, so observer code runs off the
	 * socket thread and observers are called in no guaranteed order.
	 */
	void invokeOnUserJoined(
	      final ConferenceClient.ConferenceClientObserver observer, final User user) {
		new Thread() {
			@Override
			public void run() {
				observer.onUserJoined(user);
			}
		}.start();
	}

	void invokeOnUserLeft(
	      final ConferenceClient.ConferenceClientObserver observer, final User user) {
		new Thread() {
			@Override
			public void run() {
				observer.onUserLeft(user);
			}
		}.start();
	}

	void invokeOnStreamAdded(
	      final ConferenceClient.ConferenceClientObserver observer, final RemoteStream stream) {
		new Thread() {
			@Override
			public void run() {
				observer.onStreamAdded(stream);
			}
		}.start();
	}

	void invokeOnStreamRemoved(
          final ConferenceClient.ConferenceClientObserver observer, final RemoteStream stream) {
	    new Thread() {
	        @Override
	        public void run() {
	            observer.onStreamRemoved(stream);
	        }
	    }.start();
	}

	void invokeOnMessageReceived(
	      final ConferenceClient.ConferenceClientObserver observer,
	      final JSONObject msgObject) {
		// The fields are read before the thread starts, so a message missing "from", "data" or
		// "to" is logged and no observer is called; isPublic is true only when "to" is exactly
		// "all".
		try {
			final String sender = msgObject.getString("from");
			final String message = msgObject.getString("data");
			final boolean isPublic =
			      msgObject.getString("to").equals("all");
			new Thread() {
				@Override
				public void run() {
					observer.onMessageReceived(sender, message, isPublic);
				}
			}.start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void connectToRoom(String token) throws WoogeenException {
		Log.d(TAG, "Token received.");
		final String url;
		try {
			jsonToken = new JSONObject(token);
			String host = jsonToken.getString("host");
			String protocol = "";
			if (jsonToken.getBoolean("secure")) {
				protocol = "https";
			} else {
				protocol = "http";
			}
			url = protocol + "://" + host;
		} catch (JSONException e1) {
			throw new WoogeenException("Invalid token.");
		}
		new Thread() {
			@Override
			public void run() {
				// Prepares a looper for this thread; Looper.loop() at the end then blocks and
				// keeps the thread alive while the socket is in use.
				Looper.prepare();
				Log.d(TAG, "Socket thread is started.");
				final IO.Options options = new IO.Options();
				// forceNew gives each call its own connection rather than a shared one, and
				// reconnection lets the client retry after a drop.
				options.forceNew = true;
				options.reconnection = true;
				try {
					socketClient = IO.socket(url, options);
				} catch (URISyntaxException e) {
					e.printStackTrace();
					Log.d(TAG, "Exception is in connectToRoom.");
					return;
				}
				bindCallbacks();
				socketClient.connect();
				Looper.loop();
			}
		}.start();
	}

	// Each sendMsg reads the socket once, since disconnect() may clear it from another thread.
	public void sendMsg(String eventName, JSONObject msgJSONObject)
	      throws WoogeenException {
		Socket socket = socketClient;
		if (socket == null) {
			throw new WoogeenException("Conference is disconnected.");
		}
		socket.emit(eventName, msgJSONObject);
	}

	public void sendMsg(String eventName, String msgString) throws WoogeenException {
		Socket socket = socketClient;
		if (socket == null) {
			throw new WoogeenException("Conference is disconnected.");
		}
		socket.emit(eventName, msgString);
	}

	public void sendMsg(String eventName, JSONObject msgJSONObject, Ack ack)
	      throws WoogeenException {
		Socket socket = socketClient;
		if (socket == null) {
			throw new WoogeenException("Conference is disconnected.");
		}
		socket.emit(eventName, msgJSONObject, ack);
	}

	public void sendMsg(String eventName, String msgString, Ack ack)
	      throws WoogeenException {
		Socket socket = socketClient;
		if (socket == null) {
			throw new WoogeenException("Conference is disconnected.");
		}
		socket.emit(eventName, msgString, ack);
	}

	/**
	 * Emits the JSON object and the string as two separate arguments of one event, followed by the
	 * ack.
	 */
	public void sendMsg(String eventName, JSONObject msgJSONObject,
	      String msgString, Ack ack) throws WoogeenException {
		Socket socket = socketClient;
		if (socket == null) {
			throw new WoogeenException("Conference is disconnected.");
		}
		socket.emit(eventName, msgJSONObject, msgString, ack);
	}

	/**
	 * After this runs, the sendMsg overloads throw instead of emitting; a second call does
	 * nothing.
	 */
	public void disconnect() {
		if (socketClient != null) {
			Log.d(TAG, "SocketIOClient Disconnected.");
			socketClient.disconnect();
			socketClient = null;
		}
	}

	/**
	 * Picks the stream type from the "video" field: the string "true" or "false" gives a camera
	 * stream with that video flag; an object without "device" gives a camera stream with video;
	 * device "mcu" gives a mixed stream with its resolutions and layout; "screen" gives a screen
	 * stream; any other device gives a camera stream. Parse errors are logged, not thrown.
	 */
	private RemoteStream buildRemoteStream(JSONObject messageObject) {
		RemoteStream remoteStream = null;
		try {
			String streamId = messageObject.getString("id");
			String fromId = messageObject.getString("from");
			boolean hasAudio = false;
			if (messageObject.has("audio")) {
				// Audio defaults to false when the key is absent and is true for any value other
				// than "false", so "audio": true or an object both give true.
				hasAudio = !messageObject.getString("audio").equals("false");
			}
			// When "video" holds an object, getString returns its JSON text, which matches neither
			// literal, so control falls to the object branch; a missing "video" key throws.
			if (messageObject.getString("video").equals("true") ||
					messageObject.getString("video").equals("false")) {
				boolean hasVideo = false;
				if (messageObject.getString("video").equals("true")) {
					hasVideo = true;
				}
				remoteStream = new RemoteCameraStream(streamId, fromId, hasVideo, hasAudio);
			} else {
				JSONObject videoObject = messageObject.getJSONObject("video");
				if (!videoObject.has("device")) {
					remoteStream = new RemoteCameraStream(streamId, fromId, true, hasAudio);
				} else {
					String deviceType = videoObject.getString("device");
					if (deviceType.equals("mcu")) {
						remoteStream = new RemoteMixedStream(streamId, true, hasAudio);
						JSONArray resolutionArray = videoObject.getJSONArray("resolutions");
						for (int i = 0; i < resolutionArray.length(); i++) {
							if (resolutionArray.get(i) == null) {
								break;
							}
							// Each entry must be an object with integer "height" and "width",
							// passed in that order.
							JSONObject resolutionObject = (JSONObject) resolutionArray.get(i);
							((RemoteMixedStream) remoteStream).addSupportedResolution(
									resolutionObject.getInt("height"),
									resolutionObject.getInt("width"));
						}
						String layout = videoObject.getString("layout");
						((RemoteMixedStream) remoteStream).setCurrentRegions(layout);
					} else if (deviceType.equals("screen")) {
						remoteStream = new RemoteScreenStream(streamId, fromId, true, hasAudio);
					} else {
						remoteStream = new RemoteCameraStream(streamId, fromId, true, hasAudio);
					}
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "Unexpected JSON format from MCU");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Exception happened when handling message from MCU.");
			e.printStackTrace();
		}
		return remoteStream;
	}

	/**
	 * Like the other recorder events, the id is passed to each observer directly on the socket
	 * callback thread.
	 */
	private Emitter.Listener addRecorderCallback = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			if (args == null || args[0] == null) {
				Log.e(TAG, "add recorder callback replied with unexpected message.");
				return;
			}
			JSONObject messageData = (JSONObject) args[0];
			try {
				Log.d(TAG, "Add recorder " + messageData.getString("id"));
				for (ConferenceClient.ConferenceClientObserver observer : observers) {
					observer.onRecorderAdded(messageData.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	private Emitter.Listener removeRecorderCallback = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			if (args == null || args[0] == null) {
				Log.e(TAG, "remove recorder callback replied with unexpected message.");
				return;
			}
			JSONObject messageData = (JSONObject) args[0];
			try {
				Log.d(TAG, "Remove recorder " + messageData.getString("id"));
				for (ConferenceClient.ConferenceClientObserver observer : observers) {
					observer.onRecorderRemoved(messageData.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	private Emitter.Listener reuseRecorderCallback = new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			if (args == null || args[0] == null) {
				Log.e(TAG, "remove recorder callback replied with unexpected message.");
				return;
			}
			JSONObject messageData = (JSONObject) args[0];
			try {
				Log.d(TAG, "Reuse recorder " + messageData.getString("id"));
				for (ConferenceClient.ConferenceClientObserver observer : observers) {
					observer.onRecorderContinued(messageData.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

}
