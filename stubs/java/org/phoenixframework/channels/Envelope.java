// Stand-in for org.phoenixframework.channels (JavaPhoenixChannels, not served): one Phoenix message
// (topic, event, payload, ref) as sent over the socket.
package org.phoenixframework.channels;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

public class Envelope {
    @JsonProperty
    private String topic;
    @JsonProperty
    private String event;
    @JsonProperty
    private JsonNode payload;
    @JsonProperty
    private String ref;

    public Envelope() {
    }

    public Envelope(String topic, String event, JsonNode payload, String ref) {
        this.topic = topic;
        this.event = event;
        this.payload = payload;
        this.ref = ref;
    }

    public String getTopic() {
        return topic;
    }

    public String getEvent() {
        return event;
    }

    public JsonNode getPayload() {
        return payload;
    }

    public String getRef() {
        return ref;
    }

    /**
     * The status of a reply ("ok" or "error"), or null for other messages.
     */
    String getReplyStatus() {
        JsonNode status = payload == null ? null : payload.get("status");
        return status == null ? null : status.asText();
    }

    @Override
    public String toString() {
        return "Envelope{topic='" + topic + "', event='" + event + "', payload=" + payload
                + ", ref='" + ref + "'}";
    }
}
