/*
 * Base for all Discover events: it passes null as Track's fifth argument and appends
 * "for_verification" to the inherited top properties.
 */
package com.edmodo.app.track

abstract class TrackDiscoverData(group: String, event: String, action: String, name: String) :
        Track(group, event, action, name, null) {

    override fun getInternalTopProperties(): List<String> {
        return super.getInternalTopProperties() + "for_verification"
    }
}
