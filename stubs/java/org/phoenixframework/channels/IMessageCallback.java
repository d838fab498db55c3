// Stand-in for org.phoenixframework.channels (JavaPhoenixChannels, not served): callback for a
// channel event or a reply.
package org.phoenixframework.channels;

public interface IMessageCallback {
    void onMessage(Envelope envelope);
}
