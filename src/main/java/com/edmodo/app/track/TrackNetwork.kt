package com.edmodo.app.track

/**
 * Network events set trackInternal to false, unlike the other families here, which leave that
 * flag as Track sets it.
 */
abstract class TrackNetwork : Track {

    constructor(group: String, event: String, action: String, name: String) :
            super(group, event, action, name)

    init {
        trackInternal = false
    }

    class Request : TrackNetwork("network", "request", "pause", "network_request_pause"),
            NetworkTimeSender

    class RequestTimeout : TrackNetwork("network", "request_timeout", "pause", "network_request_timeout_pause"),
            NetworkTimeSender

    /**
     * The only network event sent through ResponseSizeSender; the two pause events use
     * NetworkTimeSender instead.
     */
    class ResponseOversize : TrackNetwork("network", "response_size", "checker", "network_response_size_checker"),
            ResponseSizeSender
}
