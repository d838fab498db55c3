/*
 * Base for Discover events that reshapes the map built by Track, so that a for_verification
 * property ends up at the top level rather than inside the nested properties map.
 */
package com.edmodo.androidlibrary.util.track

 abstract class TrackDiscoverData(group: String, event: String, action: String, name: String)
    : Track(group, event, action, name) {

    // Moves "for_verification" from the nested properties map to the top level.
    override fun toInternalMap(): MutableMap<String, Any> {
        val map = super.toInternalMap().toMutableMap()
        val verification = properties["for_verification"]
        if (verification != null) {
            map["for_verification"] = verification
            // If the nested properties entry is not a MutableMap, the value is still copied to the
            // top level but is also left in place below.
            val properties = map["properties"] as? MutableMap<String, Any>
            if (properties != null) {
                properties.remove("for_verification")
            }
        }
        return map
    }
}
