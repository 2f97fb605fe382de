/*
 * Stand-in for the gates' video-intercom system: its p2p signaling relay (a socket.io server on
 * 127.0.0.1, netty-socketio) and the gate peers (the intercom panels that call the attendant). Not
 * part of the app: tests and tries start it and drive the gates.
 *
 * Usage (plain JVM or Robolectric, in-process):
 *   IntercomServer intercom = new IntercomServer();
 *   intercom.start();
 *   parkingServer.setCallParam(intercom.getUrl(), ...);    // WsSelParkCallParam's "server"
 *   IntercomServer.Gate gate = intercom.gate("D01");       // the gate goes on line (the push's doorId)
 *   ... gate.getReceived() contains "chat-invitation"       // the app called it
 *   gate.accept(); gate.send("hello"); gate.hangUp();
 *   intercom.stop();
 *
 * Relay: a client connects with the query token=<its id>. The event "woogeen-message" {to, data} is
 * passed to the client whose id is `to` as "woogeen-message" {from, data} and acknowledged with no
 * argument, or with an error text when no client has that id.
 *
 * Gate: a socket.io client of the relay under the gate's id. Each data is the JSON text of the Intel
 * p2p client's messages ({"type":"chat-invitation"|"chat-accepted"|"chat-denied"|"chat-closed"|
 * "stream-type"|"stream-removed"|"data", "data":...}); the gate keeps the types it received, chat
 * messages as "data:<text>", and answers the last peer that wrote to it.
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class IntercomServer {

    private static final String EVENT = "woogeen-message";

    private final Map<String, SocketIOClient> clients = new ConcurrentHashMap<>();
    private final List<Gate> gates = new ArrayList<>();
    private SocketIOServer server;
    private int port;

    public synchronized void start() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> {
            String id = client.getHandshakeData().getSingleUrlParam("token");
            if (id != null) clients.put(id, client);
        });
        server.addDisconnectListener(client -> clients.values().remove(client));
        server.addEventListener(EVENT, Map.class, (client, message, ack) -> {
            SocketIOClient target = clients.get(String.valueOf(message.get("to")));
            if (target == null) {
                ack.sendAckData("target not on line: " + message.get("to"));
                return;
            }
            Map<String, Object> out = new HashMap<>();
            out.put("from", client.getHandshakeData().getSingleUrlParam("token"));
            out.put("data", message.get("data"));
            target.sendEvent(EVENT, out);
            ack.sendAckData();
        });
        server.start();
    }

    public synchronized void stop() {
        for (Gate g : gates) g.socket.close();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The signaling server's address, as WsSelParkCallParam hands it to the app. */
    public String getUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** Ids of the clients on line (the app connects under its own id). */
    public List<String> getOnline() {
        return new ArrayList<>(clients.keySet());
    }

    /** Brings the gate with this id on line; returns once the relay has it. */
    public synchronized Gate gate(String id) throws Exception {
        Gate g = new Gate(id);
        gates.add(g);
        long end = System.currentTimeMillis() + 10000;
        while (!clients.containsKey(id)) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("gate " + id + " not on line");
            Thread.sleep(20);
        }
        return g;
    }

    /** A gate's intercom panel: a peer of the relay. */
    public class Gate {
        private final Socket socket;
        private final List<String> received = new CopyOnWriteArrayList<>();
        private volatile String peer;

        Gate(String id) throws Exception {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.reconnection = false;
            options.query = "token=" + id;
            socket = IO.socket(getUrl(), options);
            socket.on(EVENT, args -> {
                JSONObject message = (JSONObject) args[0];
                peer = message.optString("from");
                try {
                    JSONObject signal = new JSONObject(message.optString("data"));
                    String type = signal.getString("type");
                    received.add("data".equals(type) ? "data:" + signal.optString("data") : type);
                } catch (JSONException e) {
                    received.add("unreadable:" + message.optString("data"));
                }
            });
            CountDownLatch connected = new CountDownLatch(1);
            socket.once(Socket.EVENT_CONNECT, args -> connected.countDown());
            socket.connect();
            if (!connected.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("gate " + id + " cannot connect");
        }

        /** What the gate received: message types, chat messages as "data:<text>". */
        public List<String> getReceived() {
            return new ArrayList<>(received);
        }

        /** The id of the peer that last wrote to the gate (the app's). */
        public String getPeer() {
            return peer;
        }

        /** Accepts the peer's invitation: the chat starts. */
        public void accept() throws JSONException {
            signal(new JSONObject().put("type", "chat-accepted"));
        }

        public void send(String text) throws JSONException {
            signal(new JSONObject().put("type", "data").put("data", text));
        }

        public void hangUp() throws JSONException {
            signal(new JSONObject().put("type", "chat-closed"));
        }

        private void signal(JSONObject signal) throws JSONException {
            socket.emit(EVENT, new JSONObject().put("to", peer).put("data", signal.toString()));
        }
    }
}
