// Stand-in for org.phoenixframework.channels (JavaPhoenixChannels, not served): callback for a
// socket failure.
package org.phoenixframework.channels;

public interface IErrorCallback {
    void onError(String reason);
}
