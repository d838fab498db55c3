package com.edmodo.app.track

/**
 * Convert an event name to string
 */
fun toName(group: String, event: String, action: String): String {
    // Parts are joined with underscores, so "a", "b", "c" gives "a_b_c".
    return "${group}_${event}_${action}"
}
