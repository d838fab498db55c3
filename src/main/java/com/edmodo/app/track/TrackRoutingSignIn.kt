package com.edmodo.app.track

abstract class TrackRoutingSignIn(category: String, element: String, action: String, name: String) : Track(category, element, action, name) {

    init {
        // Every sign-in routing event is built with trackInternal = false.
        trackInternal = false
    }

    /**
     * The name is category, element and action joined by underscores.
     */
    class WithoutRouting : TrackRoutingSignIn("signin", "without_routing", "submit", "signin_without_routing_submit"), NotInGlobalUserSender
}
