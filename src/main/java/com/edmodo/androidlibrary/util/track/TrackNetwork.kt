package com.edmodo.androidlibrary.util.track

/**
 * Network events call trackInternal = false, unlike the other families, and they set no context.
 */
sealed class TrackNetwork(
    group: String,
    element: String,
    action: String
) : Track(group, element, action) {

    init {
        trackInternal = false
    }

    class Request : TrackNetwork("network", "request", "pause"), NetworkTimeSender
    class RequestTimeout : TrackNetwork("network", "request_timeout", "pause"), NetworkTimeSender

    /**
     * This event is sent with the "checker" action and reports the size through
     * ResponseSizeSender.
     */
    class ResponseOversize : TrackNetwork("network", "response_size", "checker"), ResponseSizeSender
}
