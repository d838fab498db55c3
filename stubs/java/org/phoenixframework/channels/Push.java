// Stand-in for org.phoenixframework.channels (JavaPhoenixChannels, not served): a message sent on a
// channel, whose reply ("ok" / "error") is handed to the callbacks registered with receive().
package org.phoenixframework.channels;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Push {
    private final Map<String, List<IMessageCallback>> receiveHooks = new ConcurrentHashMap<>();
    private final Envelope envelope;

    Push(Envelope envelope) {
        this.envelope = envelope;
    }

    public Push receive(String status, IMessageCallback callback) {
        receiveHooks.computeIfAbsent(status, key -> new CopyOnWriteArrayList<>()).add(callback);
        return this;
    }

    Envelope getEnvelope() {
        return envelope;
    }

    void matchReceive(String status, Envelope reply) {
        List<IMessageCallback> callbacks = receiveHooks.get(status);
        if (callbacks != null) {
            for (IMessageCallback callback : callbacks) {
                callback.onMessage(reply);
            }
        }
    }
}
