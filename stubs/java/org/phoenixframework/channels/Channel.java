// Stand-in for org.phoenixframework.channels (JavaPhoenixChannels, not served): a topic on the
// socket; join() sends phx_join, on() binds callbacks to the events that arrive for the topic.
package org.phoenixframework.channels;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Channel {
    private final Socket socket;
    private final String topic;
    private final JsonNode payload;
    private final Map<String, List<IMessageCallback>> bindings = new ConcurrentHashMap<>();
    private final Map<String, Push> pushes = new ConcurrentHashMap<>();

    Channel(String topic, JsonNode payload, Socket socket) {
        this.topic = topic;
        this.payload = payload;
        this.socket = socket;
    }

    public String getTopic() {
        return topic;
    }

    public Push join() throws IllegalStateException, IOException {
        // Phoenix expects an object as the join payload, so a null payload is sent as {}.
        JsonNode joinPayload = payload != null ? payload : JsonNodeFactory.instance.objectNode();
        Push push = new Push(new Envelope(topic, ChannelEvent.JOIN.getPhxEvent(), joinPayload, socket.makeRef()));
        pushes.put(push.getEnvelope().getRef(), push);
        socket.push(push.getEnvelope());
        return push;
    }

    public Channel on(String event, IMessageCallback callback) {
        bindings.computeIfAbsent(event, key -> new CopyOnWriteArrayList<>()).add(callback);
        return this;
    }

    /**
     * Hands an incoming message of this topic to the push it replies to, then to the callbacks
     * bound to its event.
     */
    void trigger(Envelope envelope) {
        if (ChannelEvent.REPLY.getPhxEvent().equals(envelope.getEvent()) && envelope.getRef() != null) {
            Push push = pushes.remove(envelope.getRef());
            if (push != null) {
                push.matchReceive(envelope.getReplyStatus(), envelope);
            }
        }
        List<IMessageCallback> callbacks = bindings.get(envelope.getEvent());
        if (callbacks != null) {
            for (IMessageCallback callback : callbacks) {
                callback.onMessage(envelope);
            }
        }
    }
}
