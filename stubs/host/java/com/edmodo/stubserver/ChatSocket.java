/*
 * The stand-in server's chat socket (the Phoenix channels server that ChatWebSocketClient talks
 * to), on a loopback port of its own next to ApiServer: a user joins the channel
 * "user_chat:<user id>" with the access token of the connection URL, and every message created
 * through ChatApi is pushed as "chat:new_message" to the channels of its room's members. The app
 * is pointed at it through its pipeman server path (DebugSettings of the "localhost" env).
 */
package com.edmodo.stubserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class ChatSocket extends WebSocketServer {

    private final ApiServer api;
    private final CountDownLatch started = new CountDownLatch(1);
    /** The signed-in user of each connection (from its access token), and the users who joined their channel. */
    private final Map<WebSocket, Long> users = new ConcurrentHashMap<>();
    private final Map<WebSocket, Long> joined = new ConcurrentHashMap<>();

    private ChatSocket(ApiServer api) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.api = api;
        setReuseAddr(true);
    }

    /** Starts the chat socket of a server and returns it once it listens. */
    public static ChatSocket start(ApiServer api) throws InterruptedException {
        ChatSocket socket = new ChatSocket(api);
        socket.start();
        socket.started.await();
        ChatApi.pushMessage = socket::push;
        return socket;
    }

    /** Stops the socket; new messages are no longer pushed. */
    public void close() throws InterruptedException {
        ChatApi.pushMessage = null;
        stop();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getQuery();
        String token = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("access_token=")) token = pair.substring("access_token=".length());
        }
        Store.User user;
        synchronized (api.store) {
            user = api.store.userOfToken(token);
        }
        if (user == null) {
            conn.close(4001, "Invalid access token");
        } else {
            users.put(conn, user.id);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        try {
            JsonNode envelope = ApiServer.JSON.readTree(text);
            String topic = envelope.path("topic").asText();
            if (!"phx_join".equals(envelope.path("event").asText())) return;
            boolean own = topic.equals("user_chat:" + users.get(conn));
            if (own) joined.put(conn, users.get(conn));
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("status", own ? "ok" : "error");
            payload.put("response", own ? Map.of() : Map.of("reason", "unauthorized"));
            conn.send(envelope(topic, "phx_reply", payload, envelope.path("ref").asText()));
        } catch (Exception e) {
            conn.close(1003, "Invalid message");
        }
    }

    /** Pushes a new chat message (the JSON ChatApi serves) to the channels of its room's members. */
    private void push(Map<String, Object> message) {
        List<Long> members;
        synchronized (api.store) {
            members = ChatApi.memberIds(api.store, StreamApi.toLong(message.get("chat_room_id")));
        }
        joined.forEach((conn, userId) -> {
            if (members.contains(userId) && conn.isOpen()) {
                conn.send(envelope("user_chat:" + userId, "chat:new_message", Map.of("message", message), null));
            }
        });
    }

    private static String envelope(String topic, String event, Object payload, String ref) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("topic", topic);
        json.put("event", event);
        json.put("payload", payload);
        json.put("ref", ref);
        try {
            return ApiServer.JSON.writeValueAsString(json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
        joined.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }
}
