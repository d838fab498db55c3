// Stand-in for org.phoenixframework.channels (JavaPhoenixChannels, not served): a Phoenix socket
// over OkHttp's WebSocket. Messages pushed before the socket opens are sent once it is open.
package org.phoenixframework.channels;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class Socket {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String endpointUri;
    private final OkHttpClient httpClient = new OkHttpClient();
    private final List<Channel> channels = new CopyOnWriteArrayList<>();
    private final List<IErrorCallback> errorCallbacks = new CopyOnWriteArrayList<>();
    private final List<String> sendBuffer = new ArrayList<>();
    private final AtomicInteger refCounter = new AtomicInteger();

    private volatile WebSocket webSocket;
    private boolean open;
    private boolean reconnectOnFailure = true;

    public Socket(String endpointUri) throws IOException {
        this.endpointUri = endpointUri;
    }

    public void connect() throws IOException {
        disconnect();
        // ws:// and wss:// are written as http(s):// for OkHttp's request builder.
        String url = endpointUri.replaceFirst("^ws:", "http:").replaceFirst("^wss:", "https:");
        webSocket = httpClient.newWebSocket(new Request.Builder().url(url).build(), new Listener());
    }

    public void disconnect() throws IOException {
        if (webSocket != null) {
            webSocket.close(1001, "Disconnected by client");
            webSocket = null;
        }
        synchronized (sendBuffer) {
            open = false;
        }
    }

    public boolean isConnected() {
        return webSocket != null;
    }

    public void reconectOnFailure(boolean reconnectOnFailure) {
        this.reconnectOnFailure = reconnectOnFailure;
    }

    public Socket onError(IErrorCallback callback) {
        errorCallbacks.add(callback);
        return this;
    }

    public Channel chan(String topic, JsonNode payload) {
        Channel channel = new Channel(topic, payload, this);
        channels.add(channel);
        return channel;
    }

    public void removeAllChannels() {
        channels.clear();
    }

    String makeRef() {
        return String.valueOf(refCounter.incrementAndGet());
    }

    void push(Envelope envelope) throws IOException {
        String text = MAPPER.writeValueAsString(envelope);
        synchronized (sendBuffer) {
            if (open && webSocket != null) {
                webSocket.send(text);
            } else {
                sendBuffer.add(text);
            }
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (sendBuffer) {
                open = true;
                for (String text : sendBuffer) {
                    socket.send(text);
                }
                sendBuffer.clear();
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            Envelope envelope;
            try {
                envelope = MAPPER.readValue(text, Envelope.class);
            } catch (IOException e) {
                return;
            }
            for (Channel channel : channels) {
                if (channel.getTopic().equals(envelope.getTopic())) {
                    channel.trigger(envelope);
                }
            }
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            if (socket == webSocket) {
                webSocket = null;
                synchronized (sendBuffer) {
                    open = false;
                }
                triggerChannelEvent(ChannelEvent.CLOSE);
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            if (socket != webSocket) {
                return;
            }
            webSocket = null;
            synchronized (sendBuffer) {
                open = false;
            }
            for (IErrorCallback callback : errorCallbacks) {
                callback.onError(String.valueOf(t.getMessage()));
            }
            triggerChannelEvent(ChannelEvent.ERROR);
            if (reconnectOnFailure) {
                try {
                    connect();
                } catch (IOException ignored) {
                    // Reported above; nothing more to do.
                }
            }
        }

        private void triggerChannelEvent(ChannelEvent event) {
            for (Channel channel : channels) {
                channel.trigger(new Envelope(channel.getTopic(), event.getPhxEvent(), null, null));
            }
        }
    }
}
