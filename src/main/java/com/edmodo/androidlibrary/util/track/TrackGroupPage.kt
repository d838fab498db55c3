/*
 * Group page events with explicit names, a group_page context set in init, and a map override that
 * lifts two keys to the top level.
 */
package com.edmodo.androidlibrary.util.track

sealed class TrackGroupPage(
    group: String,
    element: String,
    action: String,
    name: String
) : Track(group, element, action, name) {

    init {
        putString("context", "group_page")
    }

    /**
     * Works on a mutable copy of the superclass map so that keys can be added. For example,
     * properties test_variant = B becomes map[test_variant] = B, and it is dropped from the nested
     * map only if that map is a MutableMap. Absent keys change nothing.
     */
    override fun toInternalMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = super.toInternalMap().toMutableMap()

        // Move these values from the nested "properties" map to the top level.
        this.properties["for_verification"]?.let {
            map["for_verification"] = it
            (map["properties"] as? MutableMap<*, *>)?.remove("for_verification")
        }
        this.properties["test_variant"]?.let {
            map["test_variant"] = it
            (map["properties"] as? MutableMap<*, *>)?.remove("test_variant")
        }

        return map
    }

    class GroupMemberMessageButtonClick : TrackGroupPage(
        "group_page_members",
        "message_member_btn",
        "click",
        "group_page_message_member_btn_click"
    ), GroupMemberMessageSender

}
